/*
 * Lists sentences from the application's database in a RecyclerView and swaps the list as the user
 * searches. Typing in the search box runs searchSentences on the text, and clearing it reloads a
 * random set. Tapping a suggestion chip runs searchSentencesByPrefix on that word. Each of the
 * three load methods builds a new LinearLayoutManager and SentenceAdapter and replaces the ones on
 * the list, so no list state carries over between loads.
 */
package com.app.spanishdictionary.dtc_activity

import adapters.SentenceAdapter
import adapters.WordSuggestionAdapter
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import appconfig.ViewIds
import com.app.spanishdictionary.DutchApplicationClass
import com.translate.englishtodutchdictionary.R
import app.dictionary.SnackbarHelper

class DTC_SentensesActivity : AppCompatActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_sentense)

        findViewById<EditText>(ViewIds.searchEditText).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // An empty box hides the clear button and falls back to random sentences. Any
                // other text shows the button and searches for that text.
                if (s != null && s.isEmpty()) {
                    findViewById<ImageView>(ViewIds.clearButton).visibility = View.GONE
                    loadAllSentences()
                } else {
                    findViewById<ImageView>(ViewIds.clearButton).visibility = View.VISIBLE
                    loadSentencesMatching(s.toString())
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        findViewById<ImageView>(ViewIds.clearButton).setOnClickListener {
            // Clearing the text fires onTextChanged with an empty sequence, and that is what
            // reloads the random list.
            findViewById<EditText>(ViewIds.searchEditText).getText().clear()
        }

        // Fills the list once at start, before any text is typed.
        loadAllSentences()

        setupBackButton()
        setupSuggestions()
        // Each tap fetches a fresh random set and then confirms it with a snackbar.
        findViewById<ImageView>(ViewIds.randomButton).setOnClickListener { view ->
            loadAllSentences()
            SnackbarHelper.show(
                this@DTC_SentensesActivity,
                view,
                "Load Random Sentence Successfully !"
            )
        }


    }


    private fun setupSuggestions() {
        val suggestions = java.util.ArrayList<String>()

        // Entries keep their trailing spaces and are lowercased on tap, so "WHO " is searched as
        // "who ".
        suggestions.add("How ")
        suggestions.add("What ")
        suggestions.add("I")
        suggestions.add("WHO ")
        suggestions.add("Happy")
        suggestions.add("It")
        suggestions.add("Wh")
        suggestions.add("This")
        val adapter = WordSuggestionAdapter(
            suggestions, this@DTC_SentensesActivity
        ) { item, position ->
            loadSentencesByWord(item.toLowerCase())
        }
        val suggestionsList =
            findViewById<RecyclerView>(ViewIds.suggestionsList)
        // The safe call skips wiring when the layout has no such view.
        suggestionsList?.adapter = adapter
    }

    fun getDutchApp(context: Context): DutchApplicationClass {
        // Throws ClassCastException when the application object is of a different class.
        return context.applicationContext as DutchApplicationClass
    }

    fun loadAllSentences() {
        val app = getDutchApp(this@DTC_SentensesActivity)
        val sentences =
            app.database?.getRandomSentences()!!

        val sentenceList =
            findViewById<RecyclerView>(ViewIds.sentenceList)
        // The layout manager is given the application context, while the adapter below receives
        // the activity.
        sentenceList?.layoutManager = LinearLayoutManager(
            getDutchApp(this@DTC_SentensesActivity)
        )
        sentenceList?.setHasFixedSize(true)
        sentenceList?.adapter =
            SentenceAdapter(sentences, this)
    }

    /**
     * Prefix search used by the suggestion chips; apart from the query it matches
     * loadAllSentences.
     */
    fun loadSentencesByWord(word: String) {
        val app = getDutchApp(this@DTC_SentensesActivity)
        val sentences =
            app.database?.searchSentencesByPrefix(word)!!

        val sentenceList =
            findViewById<RecyclerView>(ViewIds.sentenceList)
        sentenceList?.layoutManager = LinearLayoutManager(
            getDutchApp(this@DTC_SentensesActivity)
        )
        sentenceList?.setHasFixedSize(true)
        sentenceList?.adapter =
            SentenceAdapter(sentences, this)
    }

    /**
     * Search used by the text box on every change, so each character typed runs one database query
     * and builds a new adapter.
     */
    fun loadSentencesMatching(word: String) {
        val app = getDutchApp(this@DTC_SentensesActivity)
        val sentences =
            app.database?.searchSentences(word)!!

        val sentenceList =
            findViewById<RecyclerView>(ViewIds.sentenceList)
        sentenceList?.layoutManager = LinearLayoutManager(
            getDutchApp(this@DTC_SentensesActivity)
        )
        sentenceList?.setHasFixedSize(true)
        sentenceList?.adapter =
            SentenceAdapter(sentences, this)
    }

    private fun setupBackButton() {
        findViewById<RelativeLayout>(ViewIds.backLayout).setOnClickListener {


            // Calls the superclass back handling directly, so any onBackPressed override in this
            // class would be bypassed.
            super.onBackPressed()
        }
    }
}

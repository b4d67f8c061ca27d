/*
 * Runs the app's home screen. It shows one random entry from each of two database lookups, a
 * random quote parsed from a bundled JSON asset and live search suggestions, and it links to the
 * learning, translation, example, detail and favourite screens while loading ads. onCreate builds
 * the helpers and the TextToSpeech engine, then setupViews fills the word cards, starts the quote
 * load in the background, wires the click and search listeners and loads ads. Every view lookup
 * goes through findCachedView and its viewCache. currentWord is shared between showDutchWord and
 * the click listeners that read it later.
 */
package com.app.spanishdictionary.dtc_activity

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.spanishdictionary.DutchApplicationClass
import com.app.spanishdictionary.view.CustomSquareLayout
import com.google.gson.Gson
import com.translate.englishtodutchdictionary.R
import adapters.WordAdapter
import java.util.Locale
import java.util.Random
import app.dictionary.AdBanner
import app.dictionary.AdHelper
import app.dictionary.DebugLog
import app.dictionary.ReviewHelper
import app.dictionary.ShareHelper
import app.dictionary.SnackbarHelper
import app.dictionary.ViewUtils
import dutch_model.AuthorEntry
import model.WordEntry
import dutch_model.QuoteList

/**
 * Implements OnInitListener so the activity can pass itself to the TextToSpeech constructor and
 * get the engine's status in onInit.
 */
class DutHomeActivity : AppCompatActivity() , TextToSpeech.OnInitListener {

    /**
     * Created in onCreate; speak dereferences it with !!, so speaking before onCreate would throw.
     */
    private var tts: TextToSpeech? = null
    private val TAG : String = "DatabaseContext"

    // Helpers
    private var bannerAds: AdBanner? = null
    private var layoutHelper: AdHelper? = null
    private var shareHelper: ShareHelper? = null
    private var reviewHelper: ReviewHelper? = null

    /**
     * Replaced on every showDutchWord call; listeners read it when clicked, so they always use the
     * latest entry rather than the one shown when they were set.
     */
    private var currentWord: WordEntry? = null
    /**
     * Holds only non-null views, so an id missing from the layout is looked up again with
     * findViewById on every call.
     */
    private val viewCache = mutableMapOf<Int, View>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // Initialize helpers
        layoutHelper = AdHelper(this)
        bannerAds = AdBanner(this)
        shareHelper = ShareHelper(this)
        tts = TextToSpeech(this, this)
        reviewHelper = ReviewHelper(this)

        // Must follow setContentView, because every lookup in setupViews needs the inflated
        // layout.
        setupViews()
    }
    override fun onDestroy() {
        // Shutdown TTS
        if (tts != null) {
            // Stops any utterance and then releases the engine before the activity is destroyed.
            tts!!.stop()
            tts!!.shutdown()
        }

        super.onDestroy()
    }

    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            // A missing or unsupported language is only logged; later speak calls still go to the
            // engine.
            val result = tts!!.setLanguage(Locale.US)
            if (result == TextToSpeech.LANG_MISSING_DATA
                || result == TextToSpeech.LANG_NOT_SUPPORTED
            ) {
                Log.e("TTS", "The Language specified is not supported!")
            }
        } else {
            Log.e("TTS", "Initilization Failed!")
        }
    }
    override fun onResume() {
        // Loads a fresh interstitial each time the screen returns to the foreground, for example
        // after one of the screens that showInterstitial opens.
        layoutHelper?.loadInterstitial()
        super.onResume()
    }

    fun setupViews() {
        // loadQuote returns at once; the quote text arrives later in onPostExecute, after the
        // listeners below are set.
        refreshWords()
        loadQuote()
        setupClickListeners()

        (findCachedView(R.id.actv_search) as? EditText)?.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Empty text hides the clear button, drops focus and hides the suggestion list;
                // s?.length!! throws if the text is null.
                if (s?.length!! > 0) {
                    (findCachedView(R.id.btn_clear_search) as ImageView).visibility = View.VISIBLE
                } else {
                    (findCachedView(R.id.btn_clear_search) as ImageView).visibility = View.GONE
                    (findCachedView(R.id.actv_search) as EditText).clearFocus()
                    (findCachedView(R.id.recyclerview) as RecyclerView).visibility = View.GONE
                }
            }
            override fun afterTextChanged(text: Editable?) {
                Log.e("view", "=>$text")
                // Each non-empty edit runs a fresh suggestion query. The list is animated in only
                // when it is GONE, so further typing just swaps the adapter. Empty text animates
                // the list out, forces it to GONE and hides the keyboard.
                if (text?.length!! > 0) {
                    showSearchResults(text.toString())
                    if ((findCachedView(R.id.recyclerview) as RecyclerView).visibility == View.GONE) {
                        ViewUtils.AnimationHelper.animateShow(this@DutHomeActivity, findCachedView(R.id.recyclerview) as RecyclerView, findCachedView(R.id.container_animation) as ScrollView)
                    }
                } else {
                    (findCachedView(R.id.actv_search) as EditText).clearFocus()
                    ViewUtils.AnimationHelper.animateHide(this@DutHomeActivity,findCachedView(R.id.recyclerview) as RecyclerView, findCachedView(R.id.container_animation) as ScrollView)
                    (findCachedView(R.id.recyclerview) as RecyclerView).visibility = View.GONE
                    hideKeyboard()
                }
            }
        })

        // A layout missing one of these containers makes its cast throw; the catch only prints the
        // error, so the rest of setup is unaffected.
        try {
            bannerAds?.load()
            layoutHelper?.loadInterstitial()
            layoutHelper?.loadNativeAd(findCachedView(R.id.navdrawerlay) as LinearLayout)
            layoutHelper?.loadBanner(findCachedView(R.id.lay2) as LinearLayout)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun findCachedView(viewId: Int): View? {
        // The first lookup of an id calls findViewById; later lookups return the stored view for
        // as long as the activity lives.
        var view = viewCache[viewId]
        if (view == null) {
            view = findViewById(viewId)
            if (view != null) {
                viewCache[viewId] = view
            }
        }
        return view
    }

    /**
     * Casts the application context, so it throws ClassCastException unless the app runs with
     * DutchApplicationClass.
     */
    fun Context.dutchApp(): DutchApplicationClass {
        return applicationContext as DutchApplicationClass
    }

    fun showEnglishWord() { 
        // The !! throws if the database is null or returns no word.
        val randomWord = dutchApp().database?.getRandomWord()!!
        (findCachedView(R.id.tv_word) as TextView).text = randomWord.word
        (findCachedView(R.id.tv_word_meaning) as TextView).text = randomWord.explanations?.replace("[s]", "\n")?.replace("[/]", "\n")
        (findCachedView(R.id.tv_word_meaning) as TextView).let {view ->
            view.setOnClickListener {
                // Speaks the raw explanation text that extractWord finds between the first "]" and
                // the first "[/]", not the text shown.
                speak(extractWord(randomWord.explanations!!))
            }
        }
        (findCachedView(R.id.iv_fav) as TextView).let {view ->
            view.setOnClickListener {
                // Marks the captured random word as a favourite by its id with the flag "1".
                dutchApp().database?.updateFavorite(randomWord.id!!,"1")
                SnackbarHelper.show(this, it, "Favourited Successfully")
            }
        }
        DebugLog.log("explanation","=>" + randomWord.explanations?.split("\u0002")?.get(0) + " :: " + randomWord.explanations)
    }

    fun showDutchWord() {
        // Can be null; the !! on its explanations below then throws.
        currentWord = dutchApp().database?.getRandomGermanWord()
        (findCachedView(R.id.tv_word_German) as? TextView)?.text = currentWord?.word?.replace("[s]", "\n")?.replace("[/]", "\n")
        DebugLog.log("HINDI :","::"+currentWord?.word +" :: "+ currentWord?.engExplanations+" :: "+currentWord?.explanations)
        (findCachedView(R.id.tv_word_German_tranlate) as? TextView)?.text = currentWord?.explanations!!.split("\u0002")[0]
        (findCachedView(R.id.tv_word_German_tranlate) as TextView).let {view ->
            view.setOnClickListener {
                // Reads currentWord at click time, so after a refresh it speaks the newer entry.
                speak(currentWord?.explanations!!.split("\u0002")[0])
            }
        }
        (findCachedView(R.id.iv_fav_German) as TextView).let {view ->
            view.setOnClickListener {
            }
        }
        DebugLog.log("explanation","=>" + currentWord?.explanations!!.split("\u0002")[0] + " :: " + currentWord?.explanations)
    }
    fun refreshWords() {
        // Refreshes both cards; the feedback views call the two methods separately to refresh just
        // one.
        showEnglishWord()
        showDutchWord()
    }

    fun speak(speak : String) {
        Log.e("speak", "=>"+speak)
        // The four-argument speak overload exists from API 21, so older devices speak nothing.
        // QUEUE_FLUSH drops any utterance still queued.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            tts!!.speak(speak, TextToSpeech.QUEUE_FLUSH, null,"")
            Log.e("speak", "IN=>"+speak)
        }
    }

    fun showSearchResults(str: String) {
        // Builds a new layout manager and adapter on every call, replacing the previous results.
        val suggestedWords = dutchApp().database?.suggestWords(str)!!
        (findCachedView(R.id.recyclerview) as? RecyclerView)?.layoutManager = LinearLayoutManager(dutchApp())
        (findCachedView(R.id.recyclerview) as? RecyclerView)?.setHasFixedSize(true)
        (findCachedView(R.id.recyclerview) as? RecyclerView)?.adapter = WordAdapter(suggestedWords, this)
    }

    fun extractWord(str: String): String {
        return try {
            // Example: "[s]casa[/]" gives start 3 and end 7, so "casa". If "[/]" is missing, end
            // is -1. If the first "]" lies inside "[/]" itself, start passes end. Either way
            // substring throws and the fallback text is returned.
            val start = str.indexOf("]") + 1
            val end = str.indexOf("[/]")
            str.substring(start, end)
        } catch (e: Exception) {
            "this Word Can't be Speaking"
        }
    }
    fun loadQuote() {
        // doInBackground runs off the main thread to read and parse the asset; onPostExecute runs
        // on the main thread, where the TextView may be changed.
        object : AsyncTask<String, String, String>() {

            override fun onPreExecute() {
                super.onPreExecute()
                Log.e("qoutes", "=>PreExe")
            }

            override fun doInBackground(vararg params: String): String {
                Log.e("qoutes", "=>doInBackground")
                // Reads all of q.json as UTF-8; use closes the reader even if reading fails.
                val jsonString = application?.assets?.open("q.json")?.bufferedReader(Charsets.UTF_8)
                        .use { it?.readText() }

                val gson = Gson()
                // An empty quotes list makes nextInt(0) throw IllegalArgumentException in the
                // background task.
                val quoteList = gson.fromJson(jsonString, QuoteList::class.java)
                // The index is drawn from the whole parsed quote list.
                val position = Random().nextInt(quoteList.quotes.size)
                val quoteData = quoteList.quotes[position]
                val authorName = findAuthorName(quoteList.authors, quoteData.authorId)
                // Result shape: opening quote string, quote text, closing quote string, then a new
                // line with "-" and the author's name.
                return getString(R.string.left_qotes) + quoteData.text + getString(R.string.right_qotes) + " \n-" + authorName
            }

            override fun onPostExecute(result: String) {
                // This is executed in main thread
                super.onPostExecute(result)
                (findCachedView(R.id.tv_quote) as TextView).text = result
                Log.e("qoutes", "=>$result")
            }
        }.execute()
    }

    /**
     * Linear scan that returns the first author whose id matches; with no match it returns "", so
     * the quote ends with a bare "-".
     */
    fun findAuthorName(authorlist: List<AuthorEntry>, str: String): String {
        for (author in authorlist) {
            if (author.id == str) {
                return author.name
            }
        }
        return ""
    }
    fun hideKeyboard() {
        // HIDE_NOT_ALWAYS leaves the keyboard open if the user opened it explicitly.
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow((findCachedView(R.id.actv_search) as? EditText)?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    fun setupClickListeners() {
        (findCachedView(R.id.cb_learn_all) as CustomSquareLayout).setOnClickListener {
            // The "selection" extra is sent as the string "false" here and "true" for the
            // selected-words button.
            startActivity(Intent(this, DTC_LearnWordsActivity::class.java).putExtra("selection","false"))
            layoutHelper?.showInterstitial()
        }
        (findCachedView(R.id.btn_learn_selected) as CustomSquareLayout).setOnClickListener {
            startActivity(Intent(this, DTC_LearnWordsActivity::class.java).putExtra("selection","true"))
            ViewUtils.AnimationHelper.animateTransition(this)
            layoutHelper?.showInterstitial()
        }

        (findCachedView(R.id.btn_clear_search) as ImageView).setOnClickListener {
            (findCachedView(R.id.actv_search) as EditText).text.clear()
            hideKeyboard()
            // Loads a banner into navdrawerlay, the container that setupViews filled with a native
            // ad.
            layoutHelper?.loadBanner(findCachedView(R.id.navdrawerlay) as LinearLayout)
            ViewUtils.AnimationHelper.animateTransition(this)

        }

        (findCachedView(R.id.btn_translate) as CustomSquareLayout).setOnClickListener {
            startActivity(Intent(this, DTC_TransActivity::class.java))
            ViewUtils.AnimationHelper.animateTransition(this)
            layoutHelper?.showInterstitial()
        }

        (findCachedView(R.id.btn_examples) as CustomSquareLayout).setOnClickListener {
            startActivity(Intent(this, DTC_SentensesActivity::class.java))
            layoutHelper?.showInterstitial()
        }

        (findCachedView(R.id.rl_next) as RelativeLayout).setOnClickListener {
            val i = Intent(this, DTC_DetailActivity::class.java)
            // Sends the text currently shown in tv_word, which showEnglishWord set.
            val strtext = (findCachedView(R.id.tv_word) as TextView).text?.toString()!!
            i.putExtra("selectedword", strtext)
            startActivity(i)
            layoutHelper?.showInterstitial()
        }
        (findCachedView(R.id.rl_hindi) as RelativeLayout).setOnClickListener {
            val i = Intent(this, DTC_DetailActivity::class.java)
            val strtext = currentWord?.explanations!!.split("\u0002")[0]
            DebugLog.log("hindi Click", "::$strtext")
            i.putExtra("selectedword", strtext)
            startActivity(i)
            layoutHelper?.showInterstitial()

        }

        (findCachedView(R.id.btn_favorite) as CustomSquareLayout).setOnClickListener {
            startActivity(Intent(this, DutFavoriteActivity::class.java))
            layoutHelper?.showInterstitial()
        }

        (findCachedView(R.id.tv_word) as TextView).setOnClickListener {
            extractWord((findCachedView(R.id.tv_word) as TextView).text?.toString()!!)
            layoutHelper?.showInterstitial()
        }

        (findCachedView(R.id.tv_feedback_a) as TextView).setOnClickListener {
            showDutchWord()

        }

        (findCachedView(R.id.iv_eng_feedback) as TextView).setOnClickListener {
            showEnglishWord()
        }

        (findCachedView(R.id.btn_share) as CustomSquareLayout).setOnClickListener {
            // Each click creates a new ShareHelper instead of using the shareHelper field.
            ShareHelper(this).shareApp()
        }

        (findCachedView(R.id.btn_copy) as ImageView).setOnClickListener {
            val message = (findCachedView(R.id.tv_quote) as? TextView)?.text?.toString()
            ShareHelper(this).copyText(message, it)
        }

        (findCachedView(R.id.iv_speak) as ImageView).setOnClickListener {
            val message = (findCachedView(R.id.tv_quote) as? TextView)?.text?.toString()
            ShareHelper(this).shareText(message)
        }

        (findCachedView(R.id.cb_share_quote) as CustomSquareLayout).setOnClickListener {
            val message = "${getString(R.string.app_name)}\n${ShareHelper.appLink(this)}"
            ShareHelper(this).shareText(message)
        }

        (findCachedView(R.id.cb_rate_us) as CustomSquareLayout).setOnClickListener {
            ShareHelper(this).rateApp()
        }
    }

    override fun onBackPressed() {
        // Pops only when more than one entry is on the back stack; with zero or one entry the exit
        // dialog is shown instead.
        if (supportFragmentManager?.backStackEntryCount!! > 1) {
            supportFragmentManager?.popBackStack()
            return
        }
        showExitDialog()
    }

    fun showExitDialog() {
        // Builds a cancellable, title-less dialog with a transparent window background. "No"
        // dismisses it, "Yes" calls finishAffinity to close this activity and those below it with
        // the same affinity, and the feedback button shares the app.
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_layout)

        dialog.findViewById<TextView>(R.id.dialog_no)?.setOnClickListener {
            dialog.dismiss()
        }
        dialog.findViewById<TextView>(R.id.dialog_yes)?.setOnClickListener {
            finishAffinity()
        }
        dialog.findViewById<TextView>(R.id.dialog_feedback)?.setOnClickListener {
            shareHelper?.shareApp()
        }
        dialog.show()
    }
}

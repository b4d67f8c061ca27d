/*
 * Drives the detail screen from a launched home screen. The tests cover opening the home word,
 * laying out meanings and examples, speaking, toggling the favourite, sharing, leaving, and the
 * favourites list that opens entries. detail() opens DTC_DetailActivity with the word in the
 * "selectedword" extra, the same way WordAdapter does.
 */
package app

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.AppFlow.click
import app.AppFlow.started
import com.app.spanishdictionary.DutchApplicationClass
import com.app.spanishdictionary.dtc_activity.DTC_DetailActivity
import com.translate.englishtodutchdictionary.R
import model.WordEntry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import translator.DetailFragment

@RunWith(RobolectricTestRunner::class)
class DetailTest {
    /**
     * Built once per test instance, so every test starts with the app fully launched and the
     * splash already handed over.
     */
    private val home = AppFlow.home()
    private val db = DutchApplicationClass.instance.database

    private fun detail(word: String) =
        AppFlow.open(Intent(home, DTC_DetailActivity::class.java).putExtra("selectedword", word)).also { AppFlow.idle() }

    private fun text(screen: Activity, id: Int) = screen.findViewById<TextView>(id).text.toString()

    private fun shown(screen: Activity, id: Int) = screen.findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun homeOpensTheWordThatSpeaksBecomesFavouriteSharesAndGoesBack() {
        // The home word is chosen at random; the screen opened next must show the same word.
        val word = text(home, R.id.tv_word)
        click(home, R.id.rl_next)
        assertEquals(word, text(AppFlow.next()!!, R.id.wordText))
        val cat = detail("cat")
        // The meaning is laid out from its markup: the Dutch word, then each English sense on its
        // own line.
        assertEquals("de kat\na cat\na small furry animal often kept as a pet", text(cat, R.id.meaningText))
        assertEquals(2, cat.findViewById<RecyclerView>(R.id.examplesList).adapter!!.itemCount)
        // Exactly one view in the ad slot shows the banner replaced whatever the container held.
        assertEquals(1, cat.findViewById<ViewGroup>(R.id.adContainer).childCount)
        click(cat, R.id.wordSpeakButton)
        assertEquals("cat", AppFlow.spoken())
        click(cat, R.id.explainSpeakButton)
        // The explanation button speaks only the first English phrase, not the whole meaning.
        assertEquals("a cat", AppFlow.spoken())
        click(cat, R.id.favouriteButton)
        assertTrue(shown(cat, R.id.unfavouriteButton) && !shown(cat, R.id.favouriteButton))
        assertTrue(AppFlow.shown(cat).contains("Favourited Successfully"))
        // A newly opened detail must read the favourite state back from the database, not just
        // from the button that was tapped.
        assertTrue(shown(detail("cat"), R.id.unfavouriteButton))
        click(cat, R.id.unfavouriteButton)
        // No favourites existed before, so unfavouriting must empty the database's list as well.
        assertTrue(shown(detail("cat"), R.id.favouriteButton) && db.favoriteWords.isEmpty())
        click(cat, R.id.shareButton)
        // The shared text is the word, " :: ", the meaning, then a space and a line break.
        assertEquals("cat :: " + text(cat, R.id.meaningText) + " \n", started().getStringExtra(Intent.EXTRA_TEXT))
        click(cat, R.id.backButton)
        // Back finishes this activity rather than starting another screen.
        assertTrue(cat.isFinishing)
    }

    @Test
    fun meaningIsLaidOutFromItsMarkupAndExamplesSplitOnSemicolons() {
        val hello = detail("hello")
        assertEquals("hallo", text(hello, R.id.meaningText))
        // "hello" has a single meaning with no line breaks and no examples, so the examples block
        // is hidden.
        assertTrue(!shown(hello, R.id.examplesLayout))
        assertEquals("bedankt\nthank you", text(detail("thanks"), R.id.meaningText))
        // Unknown words fall back to some random word that must find itself again.
        val fallback = text(detail("zebra"), R.id.wordText)
        assertEquals(fallback, db.findWordById(fallback).word)
        val fragment = (hello as AppCompatActivity).supportFragmentManager.fragments.single() as DetailFragment
        // Empty pieces between semicolons are dropped, so "one;;two;" gives two examples, not
        // four.
        fragment.showExamples(WordEntry("1", "a", "b", "one;;two;", "0"))
        assertEquals(2, hello.findViewById<RecyclerView>(R.id.examplesList).adapter!!.itemCount)
        // A NULL meaning must show as empty text.
        db.writableDatabase.execSQL("UPDATE engWords SET explanations = NULL WHERE engWords = ?", arrayOf("hello"))
        assertEquals("", text(detail("hello"), R.id.meaningText))
    }

    @Test
    fun favouritesListTheFavouriteWordsAndOpenThem() {
        // The home word is made a favourite, then a second favourite is inserted directly, so the
        // list must hold exactly these two.
        click(home, R.id.iv_fav)
        db.insertWord(WordEntry("42", "goedemorgen", "good morning", "", "1"))
        val marked = text(home, R.id.tv_word)
        click(home, R.id.btn_favorite)
        val favourites = AppFlow.next()!!
        val list = favourites.findViewById<RecyclerView>(R.id.rv_favorites)
        // Rows also show other text, such as meanings, so only the two words are picked out.
        assertEquals(setOf(marked, "goedemorgen"), AppFlow.texts(list).filter { it == marked || it == "goedemorgen" }.toSet())
        assertEquals(2, list.adapter!!.itemCount)
        // Row order is not fixed, so the word that is started may be either one.
        list.getChildAt(0).performClick()
        assertTrue(started().getStringExtra("selectedword") in setOf(marked, "goedemorgen"))
    }
}

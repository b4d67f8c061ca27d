/*
 * Exercises the home screen as a user would: the English card with its meaning, speech, favourite
 * and shuffle; the Dutch card with its translation and detail link; prefix search; the quote's
 * copy and share actions; the exit dialog; and the phrase extraction used for speech. Each test
 * gets a freshly launched home screen from AppFlow and works out its expected values from the
 * shared database.
 */
package app

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.AppFlow.click
import app.AppFlow.idle
import app.AppFlow.shown
import app.AppFlow.started
import com.app.spanishdictionary.DutchApplicationClass
import com.app.spanishdictionary.dtc_activity.DTC_DetailActivity
import com.app.spanishdictionary.dtc_activity.DutHomeActivity
import com.translate.englishtodutchdictionary.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    /**
     * The cast gives the tests access to extractWord on the home screen.
     */
    private val home = AppFlow.home() as DutHomeActivity
    private val db = DutchApplicationClass.instance.database

    private fun text(id: Int) = home.findViewById<TextView>(id).text.toString()

    @Test
    fun englishWordWithMeaningSpeaksChangesAndBecomesFavourite() {
        val word = db.findWordById(text(R.id.tv_word))
        assertEquals(word.word, text(R.id.tv_word))
        // The meaning swaps each [s] and [/] marker for a line break and, unlike WordAdapter, does
        // not trim the result.
        assertEquals(word.explanations.replace("[s]", "\n").replace("[/]", "\n"), text(R.id.tv_word_meaning))
        click(home, R.id.tv_word_meaning)
        // Tapping the meaning speaks the phrase extractWord pulls from the raw markup, not the
        // displayed text.
        assertEquals(home.extractWord(word.explanations), AppFlow.spoken())
        click(home, R.id.iv_fav)
        assertTrue(db.favoriteWords.any { it.word == word.word })
        assertTrue(shown(home).contains("Favourited Successfully"))
        // Each shuffle picks at random, so twenty tries are taken and at least one must differ
        // from the first word.
        val seen = (1..20).map { click(home, R.id.iv_eng_feedback); text(R.id.tv_word) }
        assertTrue(seen.any { it != word.word })
    }

    @Test
    fun dutchWordWithTranslationSpeaksChangesAndOpensItsDetail() {
        val shown = text(R.id.tv_word_German)
        val translation = text(R.id.tv_word_German_tranlate)
        assertTrue(shown.isNotEmpty() && !translation.contains("\u0002"))
        assertEquals(translation, db.findWordById(translation).word)
        click(home, R.id.tv_word_German_tranlate)
        assertEquals(text(R.id.tv_word_German_tranlate), AppFlow.spoken())
        click(home, R.id.rl_hindi)
        // The Dutch card opens the detail of its English translation, not of the Dutch word.
        assertEquals(text(R.id.tv_word_German_tranlate), started().getStringExtra("selectedword"))
        val seen = (1..20).map { click(home, R.id.tv_feedback_a); text(R.id.tv_word_German) }
        assertTrue(seen.any { it != shown })
    }

    @Test
    fun searchListsWordsByPrefixOpensOneAndHidesWhenEmptied() {
        val search = home.findViewById<EditText>(R.id.actv_search)
        val list = home.findViewById<RecyclerView>(R.id.recyclerview)
        search.setText("ca")
        // Idling lets the search triggered by typing post its rows.
        idle()
        // Keeping only three-letter texts drops the meaning lines of the rows.
        assertEquals(listOf("car", "cat"), AppFlow.texts(list).filter { it.length == 3 }.sorted())
        list.getChildAt(0).performClick()
        val detail = started()
        assertEquals(DTC_DetailActivity::class.java.name, detail.component!!.className)
        assertTrue(detail.getStringExtra("selectedword") in listOf("car", "cat"))
        // Clearing must both empty the field and hide the list again.
        click(home, R.id.btn_clear_search)
        assertEquals("", search.text.toString())
        assertNotEquals(android.view.View.VISIBLE, list.visibility)
    }

    @Test
    fun quoteWithAuthorCopiesAndShares() {
        // The quote loads after start-up, so the test waits for it instead of reading it at once.
        AppFlow.waitFor { text(R.id.tv_quote).isNotEmpty() }
        val quote = text(R.id.tv_quote)
        // Format: the quote in curly quotes, a space and a line break, then a dash and an author
        // name starting with a capital.
        assertTrue(quote, Regex("“.+” \n-[A-Z].+").matches(quote))
        click(home, R.id.btn_copy)
        val clipboard = home.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(quote, clipboard.primaryClip!!.getItemAt(0).text)
        click(home, R.id.iv_speak)
        // The iv_speak button shares the quote text rather than speaking it.
        assertEquals(quote, started().getStringExtra(Intent.EXTRA_TEXT))
        click(home, R.id.cb_share_quote)
        // Sharing the app ends with the store link built from the package name.
        assertTrue(started().getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("details?id=" + home.packageName))
        click(home, R.id.cb_rate_us)
        // Rating opens the store app's scheme for this package, not a web page.
        assertEquals("market://details?id=" + home.packageName, started().dataString)
    }

    @Test
    fun backAsksBeforeLeaving() {
        // Back does not finish at once; it shows a dialog with no, feedback and yes choices.
        home.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<TextView>(R.id.dialog_no).performClick()
        // "No" only dismisses the dialog and leaves the screen open.
        assertFalse(dialog.isShowing)
        home.onBackPressed()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.dialog_feedback).performClick()
        // Feedback starts a SEND intent.
        assertEquals(Intent.ACTION_SEND, started().action)
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.dialog_yes).performClick()
        // "Yes" finishes the home activity.
        assertTrue(home.isFinishing)
    }

    @Test
    fun extractWordTakesThePhraseOrAFallback() {
        // The phrase between [s] and [/] is spoken. Without both markers, extractWord returns a
        // fixed fallback, as "hallo[/]" shows.
        assertEquals("a cat", home.extractWord("de kat[s]a cat[/]a pet"))
        assertEquals("this Word Can't be Speaking", home.extractWord("hallo"))
        assertEquals("this Word Can't be Speaking", home.extractWord("hallo[/]"))
    }
}

/*
 * Tests the translate screen, whose only fragment is a TranslatorFragment, opened from home with
 * btn_translate; expected results follow TranslateServer's glossary. translate() types the text,
 * presses a direction button, waits until the progress view is gone and returns the result field.
 * says() looks for a string resource among the messages shown; voice() reads the language last set
 * on the last TextToSpeech. The tests cover a full round, leaving during a request, swapping,
 * refusals and parsing the reply.
 */
package app

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.AppFlow.click
import app.AppFlow.started
import com.app.spanishdictionary.DutchApplicationClass
import com.app.spanishdictionary.dtc_activity.DutHomeActivity
import com.translate.englishtodutchdictionary.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech
import translator.TranslatorFragment

@RunWith(RobolectricTestRunner::class)
class TranslatorTest {
    private val screen = AppFlow.home().let { click(it, R.id.btn_translate); AppFlow.next() as AppCompatActivity }
    /**
     * single() fails the test unless the activity holds exactly one fragment.
     */
    private val fragment = screen.supportFragmentManager.fragments.single() as TranslatorFragment

    private fun view(id: Int) = screen.findViewById<TextView>(id)

    private fun translate(text: String, button: Int): String {
        view(R.id.et_main).text = text
        click(screen, button)
        // The reply arrives off the main thread, so the result is read only once the progress view
        // is gone.
        AppFlow.waitFor { screen.findViewById<View>(R.id.progress_main).visibility == View.GONE }
        return view(R.id.et_translation).text.toString()
    }

    private fun says(message: Int) = AppFlow.shown(screen).contains(screen.getString(message))

    /**
     * This gives the Locale's language code, such as "nl".
     */
    private fun voice() = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).currentLanguage.language

    @Test
    fun translatesBothWaysCopiesSharesSavesSpeaksAndLeaves() {
        // The server lowercases "Good morning" and finds the whole phrase in its glossary, giving
        // "goedemorgen" rather than a word-by-word "goed ochtend".
        assertEquals("goedemorgen", translate("Good morning", R.id.btn_dutch))
        click(screen, R.id.et_translation)
        // Tapping the result speaks it, in Dutch for a Dutch result.
        assertEquals("goedemorgen" to "nl", AppFlow.spoken() to voice())
        // With tl "en" the lookup runs from the Dutch column, so "goedemorgen" maps back to "good
        // morning".
        assertEquals("good morning", translate("goedemorgen", R.id.btn_english))
        click(screen, R.id.iv_copy_temp)
        val clipboard = screen.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Copy joins the source and the translation with a newline.
        assertEquals("goedemorgen\ngood morning", clipboard.primaryClip!!.getItemAt(0).text)
        click(screen, R.id.iv_share_temp)
        assertEquals("goedemorgen\ngood morning", started().getStringExtra(Intent.EXTRA_TEXT))
        click(screen, R.id.btn_share)
        // btn_share sends a different format from iv_share_temp: "source :: translation " followed
        // by a newline.
        assertEquals("goedemorgen :: good morning \n", started().getStringExtra(Intent.EXTRA_TEXT))
        click(screen, R.id.btn_add_fav)
        assertTrue(says(R.string.add_fav) && !view(R.id.btn_add_fav).isEnabled)
        // single() also checks that exactly one favourite was saved; word holds the source text
        // and explanations the translation.
        val saved = DutchApplicationClass.instance.database.favoriteWords.single()
        assertEquals("goedemorgen" to "good morning", saved.word to saved.explanations)
        click(screen, R.id.et_translation)
        // After the English round, the result is spoken in English.
        assertEquals("good morning" to "en", AppFlow.spoken() to voice())
        click(screen, R.id.iv_delete)
        assertEquals("", view(R.id.et_main).text.toString())
        click(screen, R.id.web)
        assertEquals(Intent.ACTION_VIEW, started().action)
        click(screen, R.id.dictionary)
        assertEquals(Intent.ACTION_VIEW, started().action)
        assertEquals(1, screen.findViewById<android.view.ViewGroup>(R.id.fl_adplaceholder).childCount)
        click(screen, R.id.rl_home)
        assertEquals(DutHomeActivity::class.java.name, started().component!!.className)
    }

    @Test
    fun leavingBeforeTheReplyReleasesSpeechAndDropsTheReply() {
        val tts = ShadowTextToSpeech.getLastTextToSpeechInstance()
        view(R.id.et_main).text = "Good morning"
        screen.findViewById<View>(R.id.btn_dutch).performClick()
        // commitNow removes the fragment at once, while the request is still in flight.
        screen.supportFragmentManager.beginTransaction().remove(fragment).commitNow()
        AppFlow.idle()
        // The reply is posted to the main looper once it arrives, and then run.
        repeat(200) { if (shadowOf(Looper.getMainLooper()).isIdle) Thread.sleep(10) }
        // The second idle runs the reply posted in the meantime; the test passes only if handling
        // it after removal throws nothing.
        AppFlow.idle()
        // Removing the fragment must shut down the TextToSpeech it created.
        assertTrue(shadowOf(tts).isShutdown)
    }

    @Test
    fun swapFlipsTheHighlightedLanguage() {
        val white = screen.getColor(R.color.white)
        // English starts out highlighted in white.
        assertEquals(white, view(R.id.btn_english).currentTextColor)
        click(screen, R.id.rl_swipe)
        // One swap moves the white highlight to Dutch and takes it off English; a second swap
        // moves it back.
        assertEquals(white, view(R.id.btn_dutch).currentTextColor)
        assertFalse(view(R.id.btn_english).currentTextColor == white)
        click(screen, R.id.rl_swipe)
        assertEquals(white, view(R.id.btn_english).currentTextColor)
    }

    @Test
    fun emptyTextAndNoNetworkAreRefused() {
        // An empty input is refused with the no_string message.
        click(screen, R.id.btn_translate)
        assertTrue(says(R.string.no_string))
        click(screen, R.id.btn_add_fav)
        // With nothing translated, adding a favourite saves nothing.
        assertTrue(DutchApplicationClass.instance.database.favoriteWords.isEmpty())
        // A null active network makes the next translate show network_error instead of calling
        // out.
        shadowOf(screen.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        view(R.id.et_main).text = "hello"
        click(screen, R.id.btn_translate)
        assertTrue(says(R.string.network_error))
    }

    @Test
    fun parseTranslationReadsTheFirstSentenceOrGivesNothing() {
        // The result is the first element of the first sentence array; a null reply or an empty
        // sentence list gives "".
        assertEquals("hallo", fragment.parseTranslation("""[[["hallo","hello",null]],null,"en"]"""))
        assertEquals("", fragment.parseTranslation("null"))
        assertEquals("", fragment.parseTranslation("[[]]"))
    }
}

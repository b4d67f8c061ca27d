/*
 * A single test walks the example-sentences screen, opened from home with btn_examples: it
 * searches, clears, picks a suggestion, loads random sentences and leaves. sentences() takes the
 * list's texts in pairs and keeps the first of each, so it relies on each sentence being followed
 * by its translation. count() reads the adapter, not the views.
 */
package app

import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.AppFlow.click
import app.AppFlow.idle
import com.app.spanishdictionary.dtc_activity.DTC_SentensesActivity
import com.translate.englishtodutchdictionary.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SentencesTest {
    private val screen = AppFlow.home().let { click(it, R.id.btn_examples); AppFlow.next() as DTC_SentensesActivity }
    private val search = screen.findViewById<EditText>(R.id.searchEditText)

    private val list = screen.findViewById<RecyclerView>(R.id.sentenceList)

    /** The English sentences on the screen, each followed by its translation. */
    private fun sentences() = AppFlow.texts(list).chunked(2).map { it[0] }

    /**
     * This counts the adapter's items rather than the rows laid out on screen.
     */
    private fun count() = list.adapter!!.itemCount

    /**
     * isShown is true only when the view and all its ancestors are visible and attached.
     */
    private fun clearShown() = screen.findViewById<android.view.View>(R.id.clearButton).isShown

    @Test
    fun searchClearChipsRandomAndBack() {
        assertEquals(10, count())
        search.setText("house")
        idle()
        // Of the ten sentences, only one matches "house".
        assertEquals(listOf("This is my house."), sentences())
        assertTrue(clearShown())
        click(screen, R.id.clearButton)
        assertEquals("", search.text.toString())
        // Clearing hides the clear button again and brings back all ten sentences.
        assertTrue(!clearShown() && count() == 10)
        // Tapping the first suggestion filters the list to its single matching sentence.
        screen.findViewById<RecyclerView>(R.id.suggestionsList).getChildAt(0).performClick()
        idle()
        assertEquals(listOf("How are you?"), sentences())
        click(screen, R.id.randomButton)
        assertEquals(10, count())
        assertTrue(AppFlow.shown(screen).contains("Load Random Sentence Successfully !"))
        click(screen, R.id.backLayout)
        assertTrue(screen.isFinishing)
    }
}

/*
 * Robolectric tests of the learn-words card deck, opened from the home screen by clicking a tile
 * and taking the next started activity. front() runs the main looper for a second, longer than a
 * card move takes, then reads the word on the topmost card. card() reads the adapter's word at a
 * position, so each check compares what is shown against the adapter's order. The tests cover next
 * and previous wrapping round, rows with a NULL explanation, and dealing a new deck before
 * leaving.
 */
package app

import android.view.View
import android.widget.TextView
import app.AppFlow.click
import com.app.spanishdictionary.DutchApplicationClass
import com.app.spanishdictionary.dtc_activity.DTC_LearnWordsActivity
import com.bakerj.infinitecards.InfiniteCardView
import com.translate.englishtodutchdictionary.R
import model.WordEntry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LearnWordsTest {
    /**
     * JUnit builds a new instance for each test method, so each test starts from a fresh home
     * screen.
     */
    private val home = AppFlow.home()

    private fun open(tile: Int): DTC_LearnWordsActivity {
        click(home, tile)
        return AppFlow.next() as DTC_LearnWordsActivity
    }

    /** The word on the card in front, once the move has run. */
    private fun front(deck: DTC_LearnWordsActivity): String {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val cards = deck.findViewById<InfiniteCardView>(R.id.cardView)
        // The card view sets translationZ to minus a card's z-index, and a smaller z-index sits
        // further front, so the largest translationZ marks the front card; !! fails the test if
        // the deck is empty.
        val top = (0 until cards.childCount).map { cards.getChildAt(it) }.maxByOrNull { it.translationZ }!!
        return top.findViewById<TextView>(R.id.tv_title).text.toString()
    }

    /**
     * i is an adapter position, not a place in the stack, so this stays fixed however the deck
     * turns.
     */
    private fun card(deck: DTC_LearnWordsActivity, i: Int) = (deck.swipablecard.getItem(i) as WordEntry).word

    @Test
    fun nextAndPreviousWrapRoundTheDeck() {
        val deck = open(R.id.cb_learn_all)
        val count = deck.swipablecard.count
        assertEquals(6, count)
        assertEquals(card(deck, 0), front(deck))
        click(deck, R.id.nextButton)
        assertEquals(card(deck, 1), front(deck))
        // After the first next the front is card 1; five more presses (count - 1) make six in all,
        // which wraps round to card 0.
        repeat(count - 1) { click(deck, R.id.nextButton) }
        assertEquals(card(deck, 0), front(deck))
        // Previous from card 0 wraps to the last card, position 5.
        click(deck, R.id.previousButton)
        assertEquals(card(deck, count - 1), front(deck))
        click(deck, R.id.previousButton)
        assertEquals(card(deck, count - 2), front(deck))
    }

    @Test
    fun wordsWithoutAnExplanationStillShow() {
        // With no WHERE clause, this clears the explanation of every row.
        DutchApplicationClass.instance.database.writableDatabase.execSQL("UPDATE engWords SET explanations = NULL")
        click(home, R.id.iv_eng_feedback)
        // The count stays at six, so rows with a NULL explanation are still dealt.
        assertEquals(6, open(R.id.cb_learn_all).swipablecard.count)
    }

    @Test
    fun selectionDealsANewDeckAndBackLeaves() {
        val deck = open(R.id.btn_learn_selected)
        val first = deck.swipablecard
        click(deck, R.id.selectionButton)
        // This checks identity, so a new adapter object must replace the old one; equal contents
        // alone would fail.
        assertNotSame(first, deck.swipablecard)
        assertEquals(card(deck, 0), front(deck))
        assertTrue(deck.findViewById<View>(R.id.adContainer).let { (it as android.view.ViewGroup).childCount } == 1)
        click(deck, R.id.backLayout)
        assertTrue(deck.isFinishing)
    }
}

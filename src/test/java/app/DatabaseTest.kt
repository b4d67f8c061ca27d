/*
 * Checks the word database through the Application's shared instance under Robolectric. It covers
 * copying the bundled file on first start, keeping favourites across a restart, storing saved
 * pairs as favourites, and matching words and sentences.
 */
package app

import com.app.spanishdictionary.DutchApplicationClass
import model.WordEntry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DatabaseTest {
    private val app = RuntimeEnvironment.getApplication() as DutchApplicationClass
    private val db = app.database

    @Test
    fun firstStartCopiesTheDatabaseAndAStartAgainKeepsItsFavourites() {
        // The file must be absent before launch, which shows the copy happens when the app starts.
        assertFalse(app.getDatabasePath("dutch").exists())
        AppFlow.home()
        assertTrue(app.getDatabasePath("dutch").exists())
        db.updateFavorite(db.findWordById("dog").id, "1")
        // Closing the database makes the next start read from disk, so the favourite must already
        // be written to the file.
        db.close()
        // A second start must not copy over the existing file, or the favourite would be lost.
        AppFlow.home()
        assertEquals(listOf("dog"), db.favoriteWords.map { it.word })
    }

    @Test
    fun aSavedPairIsStoredAsAFavourite() {
        // Tests that skip the launch call prepareDatabase themselves so the file is in place.
        db.prepareDatabase()
        db.insertWord(WordEntry("42", "goedemorgen", "good morning", "note", "1"))
        val saved = db.favoriteWords.single()
        // The inserted note "note" is expected back as empty: saving keeps the word and meaning
        // but not the second explanation.
        assertEquals(listOf("goedemorgen", "good morning", ""), listOf(saved.word, saved.explanations, saved.engExplanations))
    }

    @Test
    fun wordsMatchByPrefixAndAnUnknownWordFallsBackToARandomOne() {
        db.prepareDatabase()
        // Only words starting with "ca" match. Order is not checked, which is why the result is
        // sorted.
        assertEquals(listOf("car", "cat"), db.suggestWords("ca").map { it.word }.sorted())
        assertEquals("cat", db.findWordById("cat").word)
        val fallback = db.findWordById("zebra").word
        // An unknown word returns some random entry, so the check is only that this entry finds
        // itself again.
        assertEquals(fallback, db.findWordById(fallback).word)
    }

    @Test
    fun sentencesMatchAnywhereOrByTheirStart() {
        db.prepareDatabase()
        assertEquals(5, db.searchSentences("is").size)
        assertTrue(db.searchSentences("is").all { it.english.contains("is") })
        // "is" appears inside five sentences but starts none of them. Prefix search for "i"
        // matches the three sentences starting with "I", so it must ignore case.
        assertEquals(0, db.searchSentencesByPrefix("is").size)
        assertEquals(listOf("I am happy to see you.", "I like to read books.", "It is raining today."),
            db.searchSentencesByPrefix("i").map { it.english }.sorted())
    }
}

/*
 * Keeps the app-wide WordDatabase and a lazily built TextToSpeech on the Application object,
 * reachable through instance once onCreate has run.
 */
package com.app.spanishdictionary

import android.app.Application
import android.speech.tts.TextToSpeech
import app.dictionary.WordDatabase
import java.util.Locale

/** Holds the app's one database, opened at its first query, and speaks text. */
class DutchApplicationClass : Application() {
    lateinit var database: WordDatabase
    private var tts: TextToSpeech? = null

    override fun onCreate() {
        super.onCreate()
        // This is set before any activity starts, so screens and tests can read instance and
        // database directly.
        instance = this
        database = WordDatabase(this)
    }

    fun speak(text: String) {
        if (tts == null) {
            // The engine is built on the first speak call, and its language is set in the init
            // callback.
            tts = TextToSpeech(this) { tts?.setLanguage(Locale.US) }
        }
        // QUEUE_FLUSH cuts off anything still being spoken, so a new tap replaces the old phrase.
        tts?.speak(text, TextToSpeech.QUEUE_FLUSH, null, "")
    }

    companion object {
        lateinit var instance: DutchApplicationClass
    }
}

/*
 * Shows the favourite words from the shared database in a RecyclerView, using WordAdapter so each
 * row opens its word's detail.
 */
package com.app.spanishdictionary.dtc_activity

import adapters.WordAdapter
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.app.spanishdictionary.DutchApplicationClass
import com.translate.englishtodutchdictionary.R

/** The favourite words; a tap opens the word's detail. */
class DutFavoriteActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_favorite)
    }

    override fun onResume() {
        super.onResume()
        // The query runs on every resume, not only at creation, so a word unfavourited on the
        // detail screen is gone when the user returns.
        val favorites = (applicationContext as DutchApplicationClass).database.getFavoriteWords()
        findViewById<RecyclerView>(R.id.rv_favorites).adapter = WordAdapter(favorites, this)
    }
}

/*
 * Hosts a DetailFragment for the word in the "selectedword" extra, filling the whole content area.
 * A missing extra becomes an empty word.
 */
package com.app.spanishdictionary.dtc_activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import translator.DetailFragment

class DTC_DetailActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager restores the existing fragment, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            val word = intent.getStringExtra("selectedword") ?: ""
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, DetailFragment.newInstance(word, "")).commit()
        }
    }
}

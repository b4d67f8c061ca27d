/*
 * Hosts a TranslatorFragment as the whole content of the screen, created with two empty arguments.
 */
package com.app.spanishdictionary.dtc_activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import translator.TranslatorFragment

class DTC_TransActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only a fresh start adds the fragment; after recreation the restored one is kept.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, TranslatorFragment.newInstance("", "")).commit()
        }
    }
}

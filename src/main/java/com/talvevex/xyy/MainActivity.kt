/*
 * Fills the activity's content view with the Find fragment.
 */
package com.talvevex.xyy

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import com.talvevex.xyy.ui.find.fragment.FindFragment

/**
 * The launcher: shows the Find tab.
 */
class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Skipped on recreation, when the fragment manager restores the fragment itself, so no
        // second copy is stacked.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(android.R.id.content, FindFragment()).commit()
        }
    }
}

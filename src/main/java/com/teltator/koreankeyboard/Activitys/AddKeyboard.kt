/*
 * Shows setup instructions as two fixed lists built from string resources: seven steps in one
 * ListView and two rows in another. Each list uses the mytextview row layout, and a banner ad is
 * loaded beneath them.
 */
package com.teltator.koreankeyboard.Activitys

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.teltator.koreankeyboard.R

class AddKeyboard : AppCompatActivity() {
    lateinit var listView: ListView
    lateinit var listView2: ListView
    /**
     * Nullable, but assigned in onCreate before the adapter is created, so the !! there holds.
     */
    private var steps: Array<String>? = null

    private var rows: Array<String>? = null

    @SuppressLint("MissingPermission")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_keyboard)
        title = " Default Korean Keyboard"
        listView = findViewById(R.id.listview)
        listView2 = findViewById(R.id.listview2)

        steps = arrayOf(
            resources.getString(R.string.step1),
            resources.getString(R.string.step2),
            resources.getString(R.string.step3),
            resources.getString(R.string.step4),
            resources.getString(R.string.step5),
            resources.getString(R.string.step6),
            resources.getString(R.string.step7)
        )

        rows = arrayOf(
            resources.getString(R.string.row1),
            resources.getString(R.string.row2)
        )

        // ArrayAdapter given only a layout resource treats the whole row layout as the TextView
        // that shows each string, so mytextview's root must be a TextView.
        listView.adapter = ArrayAdapter(applicationContext, R.layout.mytextview, steps!!)
        listView2.adapter = ArrayAdapter(applicationContext, R.layout.mytextview, rows!!)
        val adView = findViewById<AdView>(R.id.adViewkeyboard)
        val adRequest: AdRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
    }
}

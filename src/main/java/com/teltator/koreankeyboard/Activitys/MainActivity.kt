/*
 * The home screen: each of four layout buttons starts its matching activity with an explicit
 * intent. Keeping the ids and destinations in one map means a new screen needs only one more pair.
 */
package com.teltator.koreankeyboard.Activitys

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.teltator.koreankeyboard.R

class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        mapOf(
            R.id.btnAddKeyboard to AddKeyboard::class.java,
            R.id.btnSetting to KeyboardSetting::class.java,
            R.id.btnTranslator to Translator::class.java,
            R.id.btnAbout to AboutUS::class.java
        ).forEach { (id, screen) ->
            findViewById<Button>(id).setOnClickListener { startActivity(Intent(this, screen)) }
        }
    }
}

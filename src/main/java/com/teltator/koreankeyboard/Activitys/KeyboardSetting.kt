/*
 * Runs the keyboard settings screen. onCreate takes a one-time snapshot of the enabled input
 * methods and syncs the sound and vibrate checkboxes with PreferenceChecker. It then stores
 * whether SoftKeyboard is the current default in KeyboardSettings.isDefaultIme. Buttons open the
 * system input method picker or the input method settings page, and the theme text and icon open
 * ThemesActivity. All setup runs in one try block, so an exception skips every step after it and
 * only prints the stack trace.
 */
package com.teltator.koreankeyboard.Activitys

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.inputmethod.InputMethodInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.settings.KeyboardSettings
import app.settings.PreferenceChecker
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.teltator.koreankeyboard.Keyboard.SoftKeyboard
import com.teltator.koreankeyboard.R

class KeyboardSetting : AppCompatActivity() {
    lateinit var install_keyboard: Button
    lateinit var btnEnableKeyboard: Button
    private var inputMethodManager: InputMethodManager? = null
    /**
     * Read once in onCreate; the logging helpers iterate this snapshot, so a keyboard enabled
     * later is not reflected until the activity is created again.
     */
    lateinit var list: List<InputMethodInfo>
    lateinit var packageLocal: String
    lateinit var enableBtnLayout: LinearLayout
    lateinit var installBtnLayout: LinearLayout
    lateinit var textViewTheme: TextView
    lateinit var imageViewTheme: ImageView


    lateinit var checkBoxSound: CheckBox
    lateinit var checkBoxVibrate: CheckBox
    /**
     * Each checkbox listener passes both flags to saveSettings, so the flag for the setting that
     * did not change supplies that setting's current value.
     */
    private var soundEnabled = false
    private var vibrateEnabled = false

    /**
     * Always returns false, whatever the user picks; the picker is only requested here and the
     * choice happens in the system dialog.
     */
    private fun showInputMethodPicker(): Boolean {
        val imeManager: InputMethodManager = applicationContext
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imeManager.showInputMethodPicker()
        return false
    }

    /**
     * Matches by substring: the enabled list is turned into one string, and any entry whose text
     * contains this app's package name makes the result true.
     */
    private fun isKeyboardEnabled(): Boolean {
        val inputMethodManager =
            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val listOfInputMethods =
            inputMethodManager.enabledInputMethodList.toString()
        val requiredInputMethodPackageName =
            applicationContext.packageName
        return listOfInputMethods.contains(requiredInputMethodPackageName)
    }

    /**
     * The default input method setting is a flattened component string. For example,
     * "com.teltator.koreankeyboard/.Keyboard.SoftKeyboard" unflattens to the full class name and
     * so equals myKb. A null setting, an unparsable string or any exception leaves the result
     * false.
     */
    private fun isDefaultKeyboard(): Boolean {
        var isThisDefault = false
        try {
            val myKb = ComponentName(this, SoftKeyboard::class.java)
            val defaultInputMethod:ComponentName? = ComponentName
                .unflattenFromString(
                    Settings.Secure.getString(
                        applicationContext.contentResolver,
                        Settings.Secure.DEFAULT_INPUT_METHOD
                    )
                )
            isThisDefault = myKb == defaultInputMethod
        } catch (ex: Exception) {
        }
        return isThisDefault
    }

    /**
     * Reads the default input method id and logs details only for the enabled entry whose id
     * equals it.
     */
    private fun logDefaultKeyboard() {
        for (inputMethod in list) {
            if (inputMethod.id == Settings.Secure.getString(
                    contentResolver,
                    Settings.Secure.DEFAULT_INPUT_METHOD
                )
            ) {
                Log.d("Hindi paka : ", inputMethod.packageName.toString() + "")
                Log.d("Hindi service : ", inputMethod.serviceName.toString() + "")
                Log.d(
                    "Hindi set : ",
                    if (inputMethod.serviceName.toString() + "" == "com.teltator.koreankeyboard.Keyboard.SoftKeyboard") "if true" else "elase false"
                )
            }
        }
    }

    /**
     * Writes one log line per enabled input method, comparing its package with packageLocal.
     */
    private fun logEnabledKeyboards() {
        for (inputMethod in list) {
            Log.d(
                "Hindi set : ",
                if (inputMethod.packageName.toString() + "" == packageLocal) "Your Keyboard Enable" else "Your Keyboard Not Enable"
            )
        }



    }

    @SuppressLint("MissingPermission")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_keyboarsetting)
        try {

            title = "Settings"

            val adView = findViewById<AdView>(R.id.adViewsetting)
            val adRequest: AdRequest = AdRequest.Builder().build()
            adView.loadAd(adRequest)

            btnEnableKeyboard = findViewById(R.id.btnEnableKeyboard)
            install_keyboard = findViewById(R.id.install_keyboard)
            // Must be set before logEnabledKeyboards runs, because reading a lateinit field before
            // it is assigned throws.
            packageLocal = packageName
            inputMethodManager =
                getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            list = inputMethodManager!!.enabledInputMethodList;
            enableBtnLayout = findViewById(R.id.enable_btn_lay)
            installBtnLayout = findViewById(R.id.install_btn_lay)
            textViewTheme = findViewById(R.id.textViewTheme)
            imageViewTheme = findViewById(R.id.imageViewTheme)

            textViewTheme.setOnClickListener {
                val intent = Intent(applicationContext, ThemesActivity::class.java)

                startActivity(intent)
            }

            imageViewTheme.setOnClickListener {
                val intent = Intent(applicationContext, ThemesActivity::class.java)

                startActivity(intent)
            }

            checkBoxSound = findViewById(R.id.checkBoxSound)
            checkBoxVibrate = findViewById(R.id.checkBoxVibrate)

            soundEnabled = PreferenceChecker.isSoundEnabled(this)
            vibrateEnabled = PreferenceChecker.isVibrateEnabled(this)

            checkBoxSound.isChecked = PreferenceChecker.isSoundEnabled(this)
            checkBoxVibrate.isChecked = PreferenceChecker.isVibrateEnabled(this)

            // Ignores isChecked and instead negates the stored sound value. For example, stored
            // true becomes false and is saved. This depends on the stored value matching the
            // checkbox, which the isChecked assignment above establishes.
            checkBoxSound.setOnCheckedChangeListener { buttonView, isChecked ->
                Log.d("jordan","sound=> $isChecked")
                soundEnabled = !PreferenceChecker.isSoundEnabled(application)
                PreferenceChecker.saveSettings(applicationContext,soundEnabled, vibrateEnabled)
            }

            checkBoxVibrate.setOnCheckedChangeListener { buttonView, isChecked ->
                vibrateEnabled = !PreferenceChecker.isVibrateEnabled(application)
                PreferenceChecker.saveSettings(applicationContext,soundEnabled, vibrateEnabled)
            }



            isKeyboardEnabled()
            logEnabledKeyboards()
            logDefaultKeyboard()

            // Set only here, so the flag reflects the default keyboard at the moment this screen
            // was created.
            KeyboardSettings.isDefaultIme = isDefaultKeyboard();

            btnEnableKeyboard.setOnClickListener {
                val isTrue = showInputMethodPicker()
                Log.d("Hindi set : ", isTrue.toString() + "")
            }

            install_keyboard.setOnClickListener {
                // Opens the system page where keyboards are enabled; btnEnableKeyboard only picks
                // among keyboards that are already enabled.
                val intent = Intent(Settings.ACTION_INPUT_METHOD_SETTINGS)
                startActivity(intent);
            }
        } catch (e: Exception) {
            // Any failure above, such as a missing view id, leaves the later listeners unattached
            // while the screen stays open.
            e.printStackTrace()
        }
    }

    companion object {

    }
}

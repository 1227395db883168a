/*
 * Shows the keyboard settings as a single preference fragment under a toolbar. getIntent and
 * isValidFragment make PreferenceActivity open SettingsFragment directly, with no headers list,
 * and accept no other fragment. setContentView inserts the toolbar above the preference list, and
 * its navigation button finishes the activity. SettingsFragment loads the sound and vibrate
 * checkboxes from PreferenceChecker and saves both flags whenever either one is clicked. Its
 * ThemeChange entry opens ThemesActivity.
 */
package com.teltator.koreankeyboard.Keyboard

import android.content.Intent
import android.os.Bundle
import android.preference.CheckBoxPreference
import android.preference.Preference
import android.preference.PreferenceActivity
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import base.BaseSettingsFragment
import app.settings.KeyboardSettings
import app.settings.PreferenceChecker
import com.teltator.koreankeyboard.Activitys.ThemesActivity
import com.teltator.koreankeyboard.R

/**
 * Settings screen that shows [SettingsFragment] below a toolbar.
 */
class ImePreferences : PreferenceActivity() {

    companion object{

        /**
         * Set only in SettingsFragment.onCreate; reading them earlier throws
         * UninitializedPropertyAccessException.
         */
        lateinit var IS_SOUND_ONpreference: CheckBoxPreference
        lateinit var IS_VIBRATE_ONpreference: CheckBoxPreference

    }

    class SettingsFragment : BaseSettingsFragment() {

        // preferences
        private var soundOn = false
        /**
         * Cached copies of both flags. Each save passes both, so onCreate must load them before
         * any click.
         */
        private var vibrateOn = false

        /**
         * overwrite the creation of the preferences to  add listeners and the event handlers
         */
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            addPreferencesFromResource(R.xml.ime_preferences)

            // These casts throw if the XML lacks these keys or gives them another preference type.
            IS_SOUND_ONpreference = findPreference("IS_SOUND_ON") as CheckBoxPreference
            IS_VIBRATE_ONpreference = findPreference("IS_VIBRATE_ON") as CheckBoxPreference
            val themeChange=findPreference("ThemeChange")

            KeyboardSettings.getDefaultInputMethod(activity)

            themeChange.onPreferenceClickListener = Preference.OnPreferenceClickListener { preference -> openThemes(preference) }

            soundOn = PreferenceChecker.isSoundEnabled(activity)
            vibrateOn = PreferenceChecker.isVibrateEnabled(activity)

            if (PreferenceChecker.isSoundEnabled(activity)) {
                IS_SOUND_ONpreference.isChecked = true
            } else {
                IS_SOUND_ONpreference.isChecked = false
            }
            if (PreferenceChecker.isVibrateEnabled(activity)) {
                IS_VIBRATE_ONpreference.isChecked = true
            } else {
                IS_VIBRATE_ONpreference.isChecked = false
            }

            //Add Setting of Sound
            IS_SOUND_ONpreference.onPreferenceClickListener = Preference.OnPreferenceClickListener { preference -> toggleSound(preference) }

            IS_VIBRATE_ONpreference.onPreferenceClickListener = Preference.OnPreferenceClickListener { preference -> toggleVibrate(preference) }


        }

        private fun openThemes(preference: Preference?): Boolean {
            startActivity(Intent(activity,ThemesActivity::class.java))
            return true
        }

        /**
         * Flips the sound flag based on the stored value, not the checkbox, then saves it with the
         * cached vibrate flag. Example: stored sound on and vibrate off gives
         * saveSettings(activity, false, false). Returning true marks the click as handled.
         */
        private fun toggleSound(preference: Preference?): Boolean {
            Log.d("kbdev","Sound click"+IS_SOUND_ONpreference.isChecked)
            if(PreferenceChecker.isSoundEnabled(activity)){
                soundOn = false
            }else{
                soundOn = true
            }

            PreferenceChecker.saveSettings(activity,soundOn,vibrateOn)

            return true
        }

        /**
         * Same flip for vibration, saved together with the cached sound flag.
         */
        private fun toggleVibrate(preference: Preference?): Boolean {
            if(PreferenceChecker.isVibrateEnabled(activity)){
                vibrateOn = false
            }else{
                vibrateOn= true
            }

            PreferenceChecker.saveSettings(activity,soundOn,vibrateOn)

            return true
        }
    }

    private fun onNavigationClick(v: View) {
        finish()
    }

    /**
     * Each call returns a copy of the launch intent with the fragment extra and the no-headers
     * flag added, so PreferenceActivity shows SettingsFragment alone.
     */
    override fun getIntent(): Intent {
        val modIntent = Intent(super.getIntent())
        modIntent.putExtra(
            PreferenceActivity.EXTRA_SHOW_FRAGMENT,
            SettingsFragment::class.java.getName()
        )
        modIntent.putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true)
        return modIntent
    }

    /**
     * Only SettingsFragment may be loaded through the fragment extra; any other name is rejected.
     */
    override fun isValidFragment(fragmentName: String): Boolean {
        return SettingsFragment::class.java.getName() == fragmentName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        // Climbs three parents from the framework list view and casts the result to LinearLayout.
        // This depends on PreferenceActivity's layout and throws if that ancestor is missing or of
        // another type.
        val content = findViewById<View>(android.R.id.list).parent.parent.parent as LinearLayout
        // attachToRoot is false so that addView controls placement; index 0 puts the bar above the
        // list.
        val bar = LayoutInflater.from(this).inflate(R.layout.settings_toolbar, content, false) as Toolbar
        content.addView(bar, 0) // add the toolbar at top
        bar.setNavigationOnClickListener { v -> onNavigationClick(v) }
    }
}

/*
 * Reads and writes two boolean flags in one private SharedPreferences file, and each flag reads
 * false until it is saved. SessionManager opens the same file through PREFS_NAME.
 */
package app.settings

import android.content.Context

/**
 * The key sound and key vibration flags, kept in the app's SharedPreferences and saved together.
 */
object PreferenceChecker {
    /**
     * This name is public because SessionManager opens the same file with it. Renaming it leaves
     * every flag and theme saved under the old name unread.
     */
    const val PREFS_NAME = "korean_keyboard"
    private const val KEY_SOUND = "key_sound"
    private const val KEY_VIBRATE = "key_vibrate"

    fun isSoundEnabled(context: Context): Boolean =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(KEY_SOUND, false)

    fun isVibrateEnabled(context: Context): Boolean =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(KEY_VIBRATE, false)

    /**
     * Both flags go through one editor and one apply call, so they are never saved apart. The new
     * values are visible in memory at once, while the disk write happens in the background.
     */
    fun saveSettings(context: Context, soundEnabled: Boolean, vibrateEnabled: Boolean) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
            .putBoolean(KEY_SOUND, soundEnabled)
            .putBoolean(KEY_VIBRATE, vibrateEnabled)
            .apply()
    }
}

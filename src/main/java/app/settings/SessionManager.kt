package app.settings

import android.content.Context

/**
 * The saved keyboard theme: its name and its row in the themes list. Row 0, "black", until one is
 * saved.
 */
class SessionManager(context: Context) {
    private val preferences =
        context.getSharedPreferences(PreferenceChecker.PREFS_NAME, Context.MODE_PRIVATE)

    var currentTheme: String
        get() = preferences.getString("current_theme", "black")!!
        set(value) = preferences.edit().putString("current_theme", value).apply()

    var selectedIndex: Int
        get() = preferences.getInt("selected_index", 0)
        set(value) = preferences.edit().putInt("selected_index", value).apply()

    /** The key preview balloon; on unless saved off. */
    fun isPreviewEnabled(): Boolean = preferences.getBoolean("preview_enabled", true)
}

/*
 * Robolectric tests that run real activities and the input method service to check that a setting
 * saved on one screen is read by the others. One test ticks vibrate in KeyboardSetting, then
 * checks the ImePreferences checkboxes and the vibration a translator key press causes. The other
 * picks theme row 1 and confirms it, then checks the keyboard's suggestion strip, a
 * SuggestionAdapter row and a translator key.
 */
package app.settings

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Vibrator
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.TextView
import app.ui.SuggestionAdapter
import com.teltator.koreankeyboard.Activitys.KeyboardSetting
import com.teltator.koreankeyboard.Activitys.ThemesActivity
import com.teltator.koreankeyboard.Activitys.Translator
import com.teltator.koreankeyboard.Keyboard.ImePreferences
import com.teltator.koreankeyboard.Keyboard.SoftKeyboard
import com.teltator.koreankeyboard.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** What one screen saves is what the other screens and the keyboard read. */
@RunWith(RobolectricTestRunner::class)
class SettingsFlowTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun vibrateTickedInSettingsIsReadByPreferencesAndTranslatorKeys() {
        // One click turns vibrate on because each Robolectric test starts with empty preferences.
        // Sound is never touched, so it stays off.
        Robolectric.buildActivity(KeyboardSetting::class.java).setup().get()
            .findViewById<CheckBox>(R.id.checkBoxVibrate).performClick()
        Robolectric.buildActivity(ImePreferences::class.java).setup()
        assertTrue(ImePreferences.IS_VIBRATE_ONpreference.isChecked)
        assertFalse(ImePreferences.IS_SOUND_ONpreference.isChecked)
        Robolectric.buildActivity(Translator::class.java).setup().get()
            .findViewById<View>(R.id.button_1).performClick()
        // The shadow Vibrator records the duration of its last vibrate call, and a translator key
        // press is expected to ask for 40 ms.
        assertEquals(40L, shadowOf(app.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).milliseconds)
    }

    @Test
    fun themeDoneInThemesIsReadByKeyboardSuggestionsAndTranslator() {
        val themes = Robolectric.buildActivity(ThemesActivity::class.java).setup().get()
        val list = themes.findViewById<ListView>(R.id.list)
        // The click goes through the list's own item click so the screen's selection handler runs.
        // Nothing is saved until Done on the next line.
        list.performItemClick(list.adapter.getView(1, null, list), 1, 0)
        shadowOf(themes).clickMenuItem(R.id.action_done)

        // The lifecycle calls run in the order the system uses, so the input window's views exist
        // before the strip is looked up.
        val ime = Robolectric.setupService(SoftKeyboard::class.java)
        ime.onInitializeInterface()
        ime.onStartInput(EditorInfo(), false)
        ime.onStartInputView(EditorInfo(), false)
        val strip = ime.window.window!!.decorView.findViewById<View>(R.id.candidate_view_sug)
        // The strip is expected to use the bg colour after the row 1 theme. Its background must be
        // a ColorDrawable, or the cast fails.
        assertEquals(app.getColor(R.color.bg), (strip.background as ColorDrawable).color)

        // A one-item adapter with a click listener that does nothing is enough to bind a row and
        // read the text colour the saved theme gives it.
        val adapter = SuggestionAdapter(app, listOf("ㄱ"), object : SuggestionAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {}
        })
        val row = adapter.onCreateViewHolder(FrameLayout(app), 0)
        adapter.onBindViewHolder(row, 0)
        assertEquals(Color.BLACK, row.textView.currentTextColor)

        val key = Robolectric.buildActivity(Translator::class.java).setup().get().findViewById<TextView>(R.id.button_1)
        // The shadow records which resource built the background. Row 1 leads to the same black
        // text and theme_white background that TranslatorTest expects from a saved white theme.
        assertEquals(R.drawable.theme_white, shadowOf(key.background).createdFromResId)
    }
}

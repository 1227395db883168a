package com.teltator.koreankeyboard.Keyboard

import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ListView
import androidx.appcompat.widget.Toolbar
import app.settings.PreferenceChecker
import com.teltator.koreankeyboard.Activitys.ThemesActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ImePreferencesTest {
    private fun <T> find(v: View, c: Class<T>): T? = if (c.isInstance(v)) c.cast(v) else
        (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), c) } }

    @Test
    fun togglesSaveThemeOpensThemesAndNavigationCloses() {
        val app = RuntimeEnvironment.getApplication()
        val screen = Robolectric.buildActivity(ImePreferences::class.java).setup().get()
        val list = screen.fragmentManager.fragments[0].view!!.findViewById<ListView>(android.R.id.list)
        list.performItemClick(null, 0, 0)
        assertTrue(PreferenceChecker.isSoundEnabled(app))
        assertTrue(ImePreferences.IS_SOUND_ONpreference.isChecked)
        list.performItemClick(null, 1, 1)
        list.performItemClick(null, 0, 0)
        assertFalse(PreferenceChecker.isSoundEnabled(app))
        assertFalse(ImePreferences.IS_SOUND_ONpreference.isChecked)
        assertTrue(PreferenceChecker.isVibrateEnabled(app))
        list.performItemClick(null, 2, 2)
        assertEquals(ThemesActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        val bar = find(screen.window.decorView, Toolbar::class.java)!!
        find(bar, ImageButton::class.java)!!.performClick()
        assertTrue(screen.isFinishing)
    }
}

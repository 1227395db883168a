/*
 * Robolectric tests that walk through the launcher, home, add-keyboard, settings, themes, about
 * and web screens. Each test fully starts an activity and reads the next intent it fires.
 * PickerShadow takes the place of the InputMethodManager shadow, so a showInputMethodPicker call
 * sets a static flag the settings test can read. start builds an activity through setup. started
 * pops one started intent at a time, so within a test each intent is read exactly once.
 */
package com.teltator.koreankeyboard.Activitys

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.settings.SessionManager
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.AdView
import com.teltator.koreankeyboard.R
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowInputMethodManager
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/** Records the input method picker, which Robolectric's own shadow ignores. */
@Implements(InputMethodManager::class)
class PickerShadow : ShadowInputMethodManager() {
    /**
     * Only the picker call is overridden; every other InputMethodManager behaviour comes from the
     * parent shadow.
     */
    @Implementation
    fun showInputMethodPicker() { shown = true }
    /**
     * The flag is static, so a test can read it without reaching the shadow instance.
     */
    companion object { var shown = false }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PickerShadow::class])
class LauncherTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun <T : Activity> start(c: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(c, intent).setup().get()

    /**
     * nextStartedActivity removes the intent it returns, so the next call gives the following
     * intent, or null if there is none.
     */
    private fun started(a: Activity) = shadowOf(a).nextStartedActivity

    @Suppress("UNCHECKED_CAST")
    @Test
    fun launcherSplashOpensHomeAfterThreeSeconds() {
        // The launcher class comes from the package's launch intent instead of being named, so the
        // test follows whichever activity is marked as the launcher.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = start(Class.forName(launch.component!!.className) as Class<AppCompatActivity>, launch)
        // The splash screen hides its action bar.
        assertFalse(splash.supportActionBar!!.isShowing)
        // After 2900 ms nothing has started yet. The next 100 ms crosses the three-second delay,
        // so at 3000 ms the home screen starts and the splash finishes.
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS)
        assertNull(started(splash))
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        assertEquals(MainActivity::class.java.name, started(splash).component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun homeButtonsOpenTheirScreens() {
        val home = start(MainActivity::class.java)
        // Each click is checked before the next one, so every intent read belongs to the button
        // just clicked.
        mapOf(R.id.btnAddKeyboard to AddKeyboard::class, R.id.btnSetting to KeyboardSetting::class,
            R.id.btnTranslator to Translator::class, R.id.btnAbout to AboutUS::class).forEach { (id, screen) ->
            home.findViewById<View>(id).performClick()
            assertEquals(screen.java.name, started(home).component!!.className)
        }
    }

    @Test
    fun addKeyboardListsStepsAndRows() {
        val a = start(AddKeyboard::class.java)
        // The rows of both lists are drawn through their adapters and joined. Together they must
        // read the seven step strings and then the two row strings, in that order.
        val lines = listOf(a.listView, a.listView2).flatMap { lv ->
            (0 until lv.adapter.count).map { (lv.adapter.getView(it, null, lv) as TextView).text.toString() }
        }
        val ids = listOf(R.string.step1, R.string.step2, R.string.step3, R.string.step4, R.string.step5,
            R.string.step6, R.string.step7, R.string.row1, R.string.row2)
        assertEquals(ids.map { a.getString(it) }, lines)
        // This only checks that the banner view exists in the layout.
        assertNotNull(a.findViewById<AdView>(R.id.adViewkeyboard))
    }

    @Test
    fun settingsBoxesSaveAndReload() {
        // Each start builds a fresh activity from the saved state: b sees both boxes ticked by a,
        // and unticking sound in b shows as unticked in a third instance.
        val a = start(KeyboardSetting::class.java)
        a.checkBoxSound.performClick()
        a.checkBoxVibrate.performClick()
        val b = start(KeyboardSetting::class.java)
        assertTrue(b.checkBoxSound.isChecked && b.checkBoxVibrate.isChecked)
        b.checkBoxSound.performClick()
        assertFalse(start(KeyboardSetting::class.java).checkBoxSound.isChecked)
    }

    @Test
    fun settingsButtonsFireSystemScreensAndThemes() {
        val a = start(KeyboardSetting::class.java)
        // The install button opens the system input method settings. The enable button opens the
        // picker, which is not an activity and so is checked through the flag.
        a.install_keyboard.performClick()
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, started(a).action)
        // The flag is reset first so that only this click can set it.
        PickerShadow.shown = false
        a.btnEnableKeyboard.performClick()
        assertTrue(PickerShadow.shown)
        // The theme label and the theme image must each open ThemesActivity. Because started pops
        // intents, the image check cannot pass on the label's intent.
        for (v in listOf(a.textViewTheme, a.imageViewTheme)) {
            v.performClick()
            assertEquals(ThemesActivity::class.java.name, started(a).component!!.className)
        }
    }

    @Test
    fun themesMarkSavedRowAndDoneSavesTapped() {
        // A saved index of 2 must come back as the only row out of 23 with a visible overlay.
        SessionManager(app).selectedIndex = 2
        val a = start(ThemesActivity::class.java)
        val list = a.findViewById<ListView>(R.id.list)
        assertEquals(23, list.adapter.count)
        val rows = (0 until 23).map { list.adapter.getView(it, null, list) }
        // This keeps the indices of rows whose overlay is visible, so listOf(2) means row 2 is
        // marked and no other row is.
        assertEquals(listOf(2), rows.indices.filter { rows[it].findViewById<View>(R.id.overlay).visibility == View.VISIBLE })
        val image = rows[7].findViewById<ImageView>(R.id.image)
        // Row images load in the background. The loop idles the main looper and sleeps 10 ms per
        // round for up to 200 rounds, about two seconds plus idle time, until a drawable appears.
        for (i in 0 until 200) {
            if (image.drawable != null) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertNotNull(image.drawable)
        // Tapping row 7 and then Done saves both its name, lipstick, and its index, and finishes
        // the screen.
        list.performItemClick(rows[7], 7, 0)
        shadowOf(a).clickMenuItem(R.id.action_done)
        assertEquals("lipstick", SessionManager(app).currentTheme)
        assertEquals(7, SessionManager(app).selectedIndex)
        assertTrue(a.isFinishing)
        // A row tapped and left without Done is not what Done applies on the next open.
        val other = start(ThemesActivity::class.java).findViewById<ListView>(R.id.list)
        other.performItemClick(other.adapter.getView(3, null, other), 3, 0)
        shadowOf(start(ThemesActivity::class.java)).clickMenuItem(R.id.action_done)
        assertEquals("lipstick" to 7, SessionManager(app).currentTheme to SessionManager(app).selectedIndex)
    }

    @Test
    fun aboutOpensPrivacyPageAndBackGoesHome() {
        val a = start(AboutUS::class.java)
        val ad = a.findViewById<TemplateView>(R.id.nativeTemplateView)
        // The native ad template must be visible and show the text Native ad.
        assertEquals(View.VISIBLE to "Native ad", ad.visibility to ad.text.toString())
        a.findViewById<View>(R.id.privacytxt).performClick()
        val web = started(a)
        // The privacy link opens Webview with a Privacy extra whose value is also Privacy, the
        // same form the web helper below uses.
        assertEquals(Webview::class.java.name, web.component!!.className)
        assertEquals("Privacy", web.getStringExtra("Privacy"))
        // Back from About is expected to start MainActivity explicitly rather than only finish.
        a.onBackPressed()
        assertEquals(MainActivity::class.java.name, started(a).component!!.className)
    }

    /**
     * Starts Webview with the extra name as both key and value and returns its WebView, so About
     * and Privacy choose which page loads.
     */
    private fun web(extra: String) = start(Webview::class.java, Intent(app, Webview::class.java).putExtra(extra, extra))
        .findViewById<WebView>(R.id.webview)

    @Test
    fun webviewLoadsAskedPageAndReportsErrors() {
        // Started with no extra, Webview leaves its latest dialog hidden. The error path later
        // shows it.
        start(Webview::class.java)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        // Each extra name loads its own fixed address, which the shadow reports as the last loaded
        // URL.
        assertEquals("http://www.company.example", shadowOf(web("About")).lastLoadedUrl)
        val view = web("Privacy")
        assertEquals("https://sites.google.com/view/exampleprivacypolicy", shadowOf(view).lastLoadedUrl)
        // Calls the client's older four-argument error callback directly with code -2 and the
        // description offline. The screen must then toast Oh no! followed by the description and
        // show its dialog.
        @Suppress("DEPRECATION")
        shadowOf(view).webViewClient.onReceivedError(view, -2, "offline", "x")
        assertEquals("Oh no! offline", ShadowToast.getTextOfLatestToast())
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }
}

package com.teltator.koreankeyboard.Keyboard

import android.app.Activity
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.inputmethodservice.Keyboard
import android.inputmethodservice.KeyboardView
import android.media.AudioManager
import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import android.os.Looper
import android.os.SystemClock
import android.os.Vibrator
import android.speech.SpeechRecognizer
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethod
import android.widget.EditText
import android.widget.GridView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.settings.KeyboardSettings
import app.settings.PreferenceChecker
import app.settings.SessionManager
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
import org.robolectric.shadows.ShadowAudioManager
import org.robolectric.shadows.ShadowSpeechRecognizer
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/** Counts key clicks, which Robolectric's own shadow does not record. */
@Implements(AudioManager::class)
class ClickShadow : ShadowAudioManager() {
    @Implementation
    fun playSoundEffect(effectType: Int, volume: Float) { clicks++ }
    companion object { var clicks = 0 }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ClickShadow::class])
class SoftKeyboardTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var ime: SoftKeyboard
    private lateinit var edit: EditText
    private lateinit var input: View
    private val kv get() = input.findViewById<KeyboardView>(R.id.keyboard)

    /** Starts the service on an editor in an activity and shows its input window. */
    private fun start(theme: String = "black", action: Int = 0) {
        SessionManager(app).currentTheme = theme
        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        val host = controller.get()
        edit = EditText(host)
        if (action != 0) edit.setSingleLine()
        edit.imeOptions = action
        host.setContentView(edit)
        edit.requestFocus()
        ime = Robolectric.setupService(SoftKeyboard::class.java)
        val info = EditorInfo()
        val method = ime.onCreateInputMethodInterface() as InputMethod
        // The system hands the input window its token; Robolectric has no window manager to do it.
        ReflectionHelpers.callInstanceMethod<Unit>(ime.window, "setToken", ClassParameter.from(IBinder::class.java, Binder()))
        method.startInput(edit.onCreateInputConnection(info), info)
        ime.showWindow(true)
        // A real input window never takes focus from the editor's window; Robolectric's does.
        controller.windowFocusChanged(true)
        input = ime.window.window!!.decorView.findViewById<View>(R.id.keyboard).parent as View
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Taps the key with this code on the keyboard view. */
    private fun press(code: Int) {
        val key = kv.keyboard.keys.first { it.codes[0] == code }
        val x = key.x + key.width / 2f
        val y = key.y + key.height / 2f
        val t = SystemClock.uptimeMillis()
        kv.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        kv.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0))
        idle()
    }

    private fun has(code: Int) = kv.keyboard.keys.any { it.codes[0] == code }
    private fun composing() = BaseInputConnection.getComposingSpanStart(edit.text) >= 0

    @Test
    fun koreanKeysComposeAndSpaceBackspaceEnterCommit() {
        start()
        press('ㅇ'.code); press('ㅏ'.code)
        assertEquals("ㅇㅏ", edit.text.toString())
        assertTrue(composing())
        press(32)
        assertEquals("ㅇㅏ ", edit.text.toString())
        assertFalse(composing())
        press('ㄴ'.code); press(Keyboard.KEYCODE_DELETE)
        assertEquals("ㅇㅏ ", edit.text.toString())
        press(Keyboard.KEYCODE_DELETE)
        assertEquals("ㅇㅏ", edit.text.toString())
        press(10)
        assertEquals("ㅇㅏ\n", edit.text.toString())
        // A word typed between two letters is committed with the cursor right after it.
        edit.setText("ab")
        edit.setSelection(1)
        press('ㅇ'.code); press('ㅏ'.code); press(32)
        assertEquals("aㅇㅏ b", edit.text.toString())
    }

    @Test
    fun enterKeyFollowsEditorAction() {
        start(action = EditorInfo.IME_ACTION_SEARCH)
        assertEquals("Search", kv.keyboard.keys.first { it.codes[0] == 10 }.label)
    }

    @Test
    fun shiftModeLanguageAndHideKeysSwitchLayouts() {
        start()
        press(LatinKeyboardView.symbolCode)
        press('ㅃ'.code)
        press(LatinKeyboardView.symbolCode)
        assertTrue(has('ㅂ'.code))
        press(Keyboard.KEYCODE_MODE_CHANGE)
        assertTrue(has('₩'.code))
        press(LatinKeyboardView.languageCode)
        assertEquals("ENG", KeyboardSettings.selectedTheme)
        val option = kv.keyboard.keys.first { it.codes[0] == LatinKeyboardView.optionCode }
        assertEquals(0 to null, option.width to option.label)
        press(Keyboard.KEYCODE_SHIFT)
        assertTrue(kv.isShifted)
        press('q'.code)
        press(LatinKeyboardView.languageCode)
        assertTrue(has('ㅂ'.code))
        press('ㅎ'.code)
        press(Keyboard.KEYCODE_MODE_CHANGE)
        press(Keyboard.KEYCODE_CANCEL)
        assertEquals("ㅃQㅎ", edit.text.toString())
        assertFalse(composing())
    }

    @Test
    fun typedPrefixFillsStripTapAndSwipeCommit() {
        start()
        press('ㅇ'.code); press('ㅏ'.code)
        val strip = input.findViewById<RecyclerView>(R.id.recyclerviewsug)
        assertEquals(11, strip.adapter!!.itemCount)
        val first = strip.getChildAt(0).findViewById<TextView>(R.id.textViewsuggetion)
        assertTrue(first.text.startsWith("ㅇㅏ"))
        first.performClick()
        assertEquals(first.text.toString(), edit.text.toString())
        press('ㅅ'.code); press('ㅏ'.code)
        ime.swipeRight()
        assertEquals(first.text.toString() + "ㅅㅏㄱㅗㅏ", edit.text.toString())
    }

    @Test
    fun emojiKeyShowsPopupThatTypesDeletesAndCloses() {
        start()
        press(500000)
        assertTrue(ime.popup.isShowing)
        val content = ime.popup.contentView as ViewGroup
        (content.getChildAt(0) as GridView).performItemClick(null, 2, 2)
        assertEquals("😊", edit.text.toString())
        val bar = content.getChildAt(1) as ViewGroup
        bar.getChildAt(1).performClick()
        idle()
        assertEquals("", edit.text.toString())
        bar.getChildAt(0).performClick()
        assertFalse(ime.popup.isShowing)
    }

    @Test
    fun settingsKeyAndGearOpenPreferences() {
        start()
        press(400000)
        assertEquals(ImePreferences::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        input.findViewById<View>(R.id.imagesetting).performClick()
        assertEquals(ImePreferences::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun voiceResultIsCommitted() {
        start()
        input.findViewById<View>(R.id.speakImageView).performClick()
        assertEquals(View.VISIBLE, input.findViewById<View>(R.id.textSpeech).visibility)
        val recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer())
        recognizer.triggerOnPartialResults(Bundle().apply { putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf()) })
        recognizer.triggerOnResults(Bundle().apply {
            putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf("안녕하세요"))
        })
        recognizer.triggerOnEndOfSpeech()
        assertEquals("안녕하세요", edit.text.toString())
        assertEquals(View.GONE, input.findViewById<View>(R.id.textSpeech).visibility)
        // No match listens again; a missing permission ends listening.
        recognizer.triggerOnError(SpeechRecognizer.ERROR_NO_MATCH)
        val again = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer())
        assertNotSame(recognizer, again)
        again.triggerOnError(SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS)
        assertTrue(again.isDestroyed)
        assertSame(again, shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()))
    }

    @Test
    fun rotationRebuildsLayoutsForTheNewWidth() {
        start()
        val before = kv.keyboard
        RuntimeEnvironment.setQualifiers("+land")
        ime.onConfigurationChanged(app.resources.configuration)
        val now = ime.window.window!!.decorView.findViewById<KeyboardView>(R.id.keyboard).keyboard
        assertNotSame(before, now)
        assertEquals(app.resources.displayMetrics.widthPixels, now.minWidth)
    }

    @Test
    fun soundAndVibrationFollowSavedFlags() {
        start()
        val vibrator = shadowOf(app.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator)
        ClickShadow.clicks = 0
        press('ㅇ'.code)
        assertEquals(0, ClickShadow.clicks)
        assertEquals(0L, vibrator.milliseconds)
        PreferenceChecker.saveSettings(app, true, true)
        press('ㅏ'.code)
        assertEquals(1, ClickShadow.clicks)
        assertEquals(40L, vibrator.milliseconds)
    }

    @Test
    fun inputViewFollowsSavedTheme() {
        start("white")
        assertEquals(app.getColor(R.color.bg), (input.background as ColorDrawable).color)
        assertEquals(app.getColor(R.color.bg), (input.findViewById<View>(R.id.candidate_view_sug).background as ColorDrawable).color)
        start("keyboard_bg2")
        assertTrue(input.background is BitmapDrawable)
        assertEquals(0, (input.findViewById<View>(R.id.candidate_view_sug).background as ColorDrawable).color)
        assertNull(kv.background)
    }
}

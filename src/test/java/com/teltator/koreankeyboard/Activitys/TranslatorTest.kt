/*
 * Robolectric tests of the Translator screen: its own key rows, suggestions, translation, speech,
 * copy, share, emoji popup, interstitial count and theme. Before the tests run, a local
 * TranslateServer answers from a glossary file, and its address is published in the translate.base
 * system property. After each test, pending translations are drained so none finishes inside a
 * later test. open builds the activity with window focus, tap clicks views by id in order, text
 * reads a TextView, and idle runs pending main-thread work.
 */
package com.teltator.koreankeyboard.Activitys

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.AsyncTask
import android.os.Bundle
import android.os.Looper
import android.speech.SpeechRecognizer
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.settings.SessionManager
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.teltator.koreankeyboard.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSpeechRecognizer
import org.robolectric.shadows.ShadowToast
import java.nio.file.Paths
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class TranslatorTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startTranslateStandIn() {
            // Port 0 lets the system pick any free port; the real port is read back from the
            // server address.
            val server = translate.TranslateServer.start(0, Paths.get("stubs/translate/glossary.tsv"))
            System.setProperty("translate.base", "http://127.0.0.1:" + server.address.port)
        }
    }

    private fun open(): Translator = Robolectric.buildActivity(Translator::class.java).setup().windowFocusChanged(true).get()

    private fun Translator.tap(vararg ids: Int) = ids.forEach { findViewById<View>(it).performClick() }

    private fun Translator.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Translations still running finish here, so none lands in the next test's activities. */
    @After
    fun finishTranslations() {
        val drained = FutureTask<Unit> {}
        // The serial executor runs tasks one at a time in order. When this empty task completes,
        // every translation queued before it has finished, and idling then delivers their results.
        AsyncTask.SERIAL_EXECUTOR.execute(drained)
        drained.get(10, TimeUnit.SECONDS)
        idle()
    }

    @Test
    fun eachModeTypesItsOwnKeys() {
        val a = open()
        // Only four of the eight taps type anything. button_1 gives ㅂ, then ㅃ after button_21,
        // then 1 after button_31, and button_32 gives a comma after button_31 again. The mode keys
        // add no text themselves.
        a.tap(R.id.button_1, R.id.button_21, R.id.button_1, R.id.button_21, R.id.button_31, R.id.button_1, R.id.button_31, R.id.button_32)
        assertEquals("ㅂㅃ1,", a.text(R.id.editText))
        // row3 is expected to be hidden in the mode the last taps leave.
        assertEquals(View.GONE, a.findViewById<View>(R.id.row3_layout).visibility)
    }

    @Test
    fun deleteSpaceAndEnter() {
        val a = open()
        // button_11 types ㅁ, button_33 a space, button_12 ㄴ, button_36 a newline and button_13 ㅇ.
        // The single delete removes the ㅇ.
        a.tap(R.id.button_11, R.id.button_33, R.id.button_12, R.id.button_36, R.id.button_13, R.id.button_delete)
        assertEquals("ㅁ ㄴ\n", a.text(R.id.editText))
        // Here a long press on delete removes only the trailing newline.
        a.findViewById<View>(R.id.button_delete).performLongClick()
        assertEquals("ㅁ ㄴ", a.text(R.id.editText))
    }

    @Test
    fun typedPrefixFillsStripAndTappedSuggestionReplacesIt() {
        val a = open()
        a.tap(R.id.button_11, R.id.button_33, R.id.button_11, R.id.button_33, R.id.button_13, R.id.button_18, R.id.button_12)
        // After ㅁ, space, ㅁ, space, the field ends in the prefix ㅇㅏㄴ. Idling lets the main thread
        // fill the suggestion strip.
        idle()
        val strip = a.findViewById<RecyclerView>(R.id.recyclerviewsug)
        assertTrue(strip.adapter!!.itemCount > 0)
        // A RecyclerView has no children until it is measured and laid out, so it is given a 1000
        // by 100 box before child 0 is read.
        strip.measure(0, 0)
        strip.layout(0, 0, 1000, 100)
        val first = strip.getChildAt(0).findViewById<TextView>(R.id.textViewsuggetion)
        val word = first.text.toString()
        assertTrue(word.startsWith("ㅇㅏㄴ"))
        first.performClick()
        // The tapped word replaces only the typed prefix; the two earlier words and their spaces
        // stay as they were.
        assertEquals("ㅁ ㅁ $word", a.text(R.id.editText))
    }

    /** Types ㅅㅏㄹㅏㅇ, translates it to English and waits for the stand-in's answer. */
    private fun Translator.translateLove() {
        // button_5 types ㅅ, button_18 ㅏ, button_14 ㄹ and button_13 ㅇ.
        tap(R.id.button_5, R.id.button_18, R.id.button_14, R.id.button_18, R.id.button_13)
        spinner.setSelection(18)
        tap(R.id.translat_img)
        // The answer comes from a background request, so the loop idles for up to ten seconds.
        // Callers assert afterwards, so a timeout fails there instead of hanging.
        val end = System.currentTimeMillis() + 10000
        while (text(R.id.translate_txt) != "love" && System.currentTimeMillis() < end) idle()
    }

    @Test
    fun translateShowsStandInTranslation() {
        val a = open()
        a.translateLove()
        assertEquals("love", a.text(R.id.translate_txt))
        // Each line comes back as a sentence of its own, and all of them are shown.
        a.tap(R.id.button_36, R.id.button_11, R.id.button_13)
        a.tap(R.id.translat_img)
        val end = System.currentTimeMillis() + 10000
        // The loop waits for the text to change from the earlier love before the assertion.
        while (a.text(R.id.translate_txt) == "love" && System.currentTimeMillis() < end) idle()
        // ㅁㅇ comes back as itself, while the first line still reads love.
        assertEquals("love\nㅁㅇ", a.text(R.id.translate_txt))
    }

    @Test
    fun openingAndHardwareKeysKeepTheScreen() {
        val a = open()
        idle()
        // Opening the screen alone raises no toast.
        assertEquals(null, ShadowToast.getLatestToast())
        assertEquals(View.VISIBLE, a.guj.visibility)
        // A volume key passes through and leaves the activity running.
        a.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP))
        assertFalse(a.isFinishing)
        // Back first hides the guj view instead of finishing the activity.
        a.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertEquals(View.GONE to false, a.guj.visibility to a.isFinishing)
    }

    @Test
    fun translateNeedsTextAndNetwork() {
        val a = open()
        // With an empty field, translate only shows the toast.
        a.tap(R.id.translat_img)
        assertEquals("Please Enter the text", ShadowToast.getTextOfLatestToast())
        val cm = a.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null active network makes the screen treat the device as offline, even with text
        // typed.
        shadowOf(cm).setActiveNetworkInfo(null)
        a.tap(R.id.button_11, R.id.translat_img)
        assertEquals("Check your network connection..!", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun speakCopyShareAndClear() {
        val a = open()
        a.tap(R.id.button_11)
        // translateTxt is set directly, so speak and share work on a known translation without a
        // network round trip.
        a.translateTxt.text = "water"
        a.tap(R.id.iv_speak_translate1)
        // The shadow TextToSpeech records the last text it was asked to speak.
        assertEquals("water", shadowOf(a.tts).lastSpokenText)
        a.tap(R.id.iv_copy_translate)
        val clip = a.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Copy takes the typed text ㅁ, not the translation.
        assertEquals("ㅁ", clip.primaryClip!!.getItemAt(0).text.toString())
        a.tap(R.id.iv_share_translate1)
        val chooser = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // Share wraps its intent in a chooser. The inner text is the translation after a Word :-
        // prefix.
        val sent = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("Word :- water", sent.getStringExtra(Intent.EXTRA_TEXT))
        a.tap(R.id.iv_close_translate)
        // Close empties both fields, and joining them checks both in one assertion.
        assertEquals("", a.text(R.id.editText) + a.text(R.id.translate_txt))
    }

    @Test
    fun voiceResultLandsInField() {
        val a = open()
        a.tap(R.id.speakImageView)
        val recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer())
        // A partial result with an empty list comes first. The field must still end up with only
        // the final first result.
        recognizer.triggerOnPartialResults(Bundle().apply { putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf()) })
        val results = Bundle()
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf("안녕", "안녕히"))
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results)
        // Only the first of the two recognition results is used.
        assertEquals("안녕", a.text(R.id.editText))
        // Without the microphone permission listening ends instead of starting again.
        recognizer.triggerOnError(SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS)
        assertTrue(recognizer.isDestroyed)
        assertEquals(View.GONE, a.findViewById<View>(R.id.textSpeech).visibility)
        // The latest recognizer is still the destroyed one, so no new one was created to listen
        // again.
        assertEquals(recognizer, shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()))
    }

    @Test
    fun emojiPopupTypesAndDeletes() {
        val a = open()
        a.gujEditText.requestFocus()
        a.tap(R.id.button_11, R.id.buttonEmoji)
        assertTrue(a.popup.isShowing)
        // Child 0 of the popup is the emoji grid. A null view with position 0 is enough because
        // the click handler uses only the position. Child 1 is the bar, and its child 1 is the
        // backspace image.
        val content = a.popup.contentView as ViewGroup
        (content.getChildAt(0) as GridView).performItemClick(null, 0, 0)
        // Position 0 of EMOJI is appended after ㅁ.
        assertEquals("ㅁ\uD83D\uDE00", a.text(R.id.editText))
        ((content.getChildAt(1) as ViewGroup).getChildAt(1)).performClick()
        // The test idles before checking that backspace took effect.
        idle()
        // One backspace removes the whole emoji, both UTF-16 units, and leaves the ㅁ typed before
        // it.
        assertEquals("ㅁ", a.text(R.id.editText))
    }

    @Test
    fun sixthTranslationShowsInterstitialAcrossOpens() {
        val first = Robolectric.buildActivity(Translator::class.java).setup()
        idle()
        // shownCount is static, so it is read as a baseline in case earlier tests already showed
        // ads.
        val before = InterstitialAd.shownCount
        first.get().tap(R.id.button_11)
        repeat(3) { first.get().tap(R.id.translat_img) }
        // Cleared, so nothing is pending and the next translator starts no translation of its own.
        first.get().tap(R.id.iv_close_translate)
        // The count has to survive this activity's stop: three translations here plus two in the
        // next opening make five and show nothing, and the sixth shows one.
        first.stop()
        val a = open()
        idle()
        a.tap(R.id.button_11)
        repeat(2) { a.tap(R.id.translat_img) }
        assertEquals(before, InterstitialAd.shownCount)
        a.tap(R.id.translat_img)
        assertEquals(before + 1, InterstitialAd.shownCount)
    }

    @Test
    fun translationLeftBehindIsRestoredOnce() {
        // A translation still on screen when the first activity stops comes back in the next one,
        // field and result together.
        val first = Robolectric.buildActivity(Translator::class.java).setup()
        first.get().translateLove()
        first.stop()
        val a = open()
        assertEquals("ㅅㅏㄹㅏㅇ" + "love", a.text(R.id.editText) + a.text(R.id.translate_txt))
        // It is restored only once, so a third opening starts with an empty field.
        assertEquals("", open().text(R.id.editText))
    }

    @Test
    fun savedThemeColoursKeys() {
        // The theme is saved before open, so the screen reads it while it styles its keys.
        SessionManager(RuntimeEnvironment.getApplication()).currentTheme = "white"
        val key = open().findViewById<TextView>(R.id.button_1)
        // The white theme gives black key text on the theme_white background resource.
        assertEquals(Color.BLACK, key.currentTextColor)
        assertEquals(R.drawable.theme_white, shadowOf(key.background).createdFromResId)
    }
}

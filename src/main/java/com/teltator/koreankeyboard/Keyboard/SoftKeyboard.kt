/*
 * Runs an Android input method that offers Korean, Korean-shift, QWERTY and two symbol layouts, a
 * suggestion bar with voice-input and settings buttons, and a popup opened by key code 500000.
 * `onStartInput` picks the layout and whether typing is composed for the focused field.
 * `onStartInputView` then re-inflates a view chosen by the saved theme and swaps that layout in.
 * Key presses arrive at `onKey`, which either acts on control codes or adds characters to the
 * `composing` buffer. That buffer is shown as underlined composing text in the editor and drives
 * `updateSuggestions`. Separators, picks, cursor moves and closing the keyboard commit or drop the
 * buffer. The state that is shared is `composing`, the last shown `suggestions`, the editor
 * `completions`, and the global `KeyboardSettings` values read and written throughout.
 */
package com.teltator.koreankeyboard.Keyboard

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Intent
import android.inputmethodservice.InputMethodService
import android.inputmethodservice.Keyboard
import android.inputmethodservice.KeyboardView
import android.os.Bundle
import android.os.IBinder
import android.provider.Settings
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.text.InputType
import android.text.method.MetaKeyKeyListener
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.CompletionInfo
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputMethodManager
import android.view.inputmethod.InputMethodSubtype
import android.view.textservice.SentenceSuggestionsInfo
import android.view.textservice.SpellCheckerSession
import android.view.textservice.SuggestionsInfo
import android.view.textservice.TextInfo
import android.view.textservice.TextServicesManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.teltator.koreankeyboard.R
import callback.CandidateCallbacks
import callback.KeyboardListeners
import model.Suggestion
import app.settings.KeyboardSettings
import app.settings.PreferenceChecker
import app.settings.PreferenceStore
import app.settings.SessionManager
import app.ui.SuggestionAdapter
import view.CandidateView
import view.KeyboardLayout
import korean.db.KoreanDatabaseHelper
import java.util.ArrayList
import java.util.Locale

/**
 * Acts as the input method service, the listener for key actions coming from the `KeyboardView`,
 * and the listener for the asynchronous results of the spell checker session opened in `onCreate`.
 */
class SoftKeyboard : InputMethodService(),
    KeyboardView.OnKeyboardActionListener,
    SpellCheckerSession.SpellCheckerSessionListener {


    /**
     * Bar above the keys that holds the suggestion list, settings icon, mic icon and speech status
     * text; `updateKeyboardTheme` colours its background.
     */
    lateinit var suggestionBar: LinearLayout
    lateinit var settingApp: ImageView
    lateinit var speechRecognizer: SpeechRecognizer
    /**
     * Status line for voice input; it is shown only while listening, and the suggestion list and
     * settings icon are hidden meanwhile.
     */
    var speechText: TextView? = null
        private set
    lateinit var speakImageView: ImageView
    /**
     * Horizontal list of suggestions; `setSuggestions` gives it a fresh adapter on each call.
     */
    lateinit var suggestionRecyclerView: RecyclerView
    lateinit var suggestionAdapter: SuggestionAdapter
    lateinit var horizontalLayoutManager: LinearLayoutManager
    lateinit var wordBar: View
    lateinit var candidatesInflater: LayoutInflater
    /**
     * The list most recently passed to `setSuggestions`; `pickSuggestion` indexes into it, so the
     * list must match what the bar displays.
     */
    private var suggestions: List<String>? = null
    private var textServicesManager: TextServicesManager? = null
    /**
     * Popup created with the input root in `onCreateInputView` and replaced by a new one anchored
     * to the keyboard view when key 500000 is pressed.
     */
    lateinit var popup: KeyboardListeners
    lateinit var sessionManager: SessionManager
    private var inputRoot: LinearLayout? = null
    lateinit var databaseHelper: KoreanDatabaseHelper
    private var inputMethodManager: InputMethodManager? = null
    private var keyboardView: KeyboardView? = null
    private var candidateView: CandidateView? = null
    private var completions: Array<CompletionInfo>? = null
    /**
     * Characters typed but not yet committed; the editor shows them as composing text and replaces
     * them as the buffer changes.
     */
    private val composing = StringBuilder()
    /**
     * True only for text fields that are not password, email, URI, filter or auto-complete fields;
     * when false, each character is committed at once.
     */
    private var composingEnabled = false
    /**
     * Set only for auto-complete text fields in fullscreen mode; while true, suggestions come from
     * the editor's completions instead of from `updateSuggestions`.
     */
    private var completionMode = false
    /**
     * Display width used when the layouts were last built, so `onInitializeInterface` rebuilds
     * them only after a width change.
     */
    private var lastMaxWidth = 0
    /**
     * Latched shift flag flipped by the shift key; `updateShiftState` keeps the view shifted while
     * it is set, whatever the cursor caps mode says.
     */
    private var shifted = false
    private var metaState: Long = 0
    /**
     * Last code received by `onKey`; `commitPrimaryCode` commits this field's value as text.
     */
    private var primaryCode = 0
    private var symbolsKeyboard: KeyboardLayout? = null
    private var koreanSymbolsKeyboard: KeyboardLayout? = null
    private var shiftKeyboard: KeyboardLayout? = null
    private var qwertyKeyboard: KeyboardLayout? = null
    private var koreanKeyboard: KeyboardLayout? = null
    /**
     * Layout chosen for the current field by `onStartInput` and applied to the view in
     * `onStartInputView`.
     */
    private var currentKeyboard: KeyboardLayout? = null
    private var inputEnabled = true
    /**
     * Characters loaded from resources in `onCreate`; a key whose code, as a char, is in this
     * string commits the composing buffer.
     */
    private var wordSeparators: String? = null
    private var spellCheckerSession: SpellCheckerSession? = null


    companion object {
        /**
         * Always true, so each place that passes it to `setPreviewEnabled` turns previews on, and
         * the check in `onKeyUp` always passes.
         */
        private val previewEnabled = true
        private val NO_KEY = -1

        /**
         * Opens the settings activity from the suggestion bar's gear icon; a service has no
         * activity task, so `FLAG_ACTIVITY_NEW_TASK` is needed to start it.
         */
        private fun openPreferences(softKeyboard: SoftKeyboard, view: View) {
            val preferenceIntent =
                Intent(softKeyboard.applicationContext, ImePreferences::class.java)
            PreferenceStore.setValue(true)
            preferenceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            softKeyboard.startActivity(preferenceIntent)
        }

        /**
         * Swaps the suggestion list and gear icon for the speech status text before listening
         * starts; `onEndOfSpeech` in `startVoiceInput` swaps them back.
         */
        private fun startVoiceListening(softKeyboard: SoftKeyboard, view: View) {
            softKeyboard.suggestionRecyclerView.visibility = View.GONE
            softKeyboard.settingApp.visibility = View.GONE
            softKeyboard.speechText!!.visibility = View.VISIBLE
            softKeyboard.startVoiceInput()
        }

    }

    /**
     * Removes one character from the composing buffer, or from the editor once the buffer is
     * empty. For example, a buffer "abc" becomes "ab" and is shown again. A buffer "a" is cleared,
     * and the empty commit replaces the composing text with nothing. An empty buffer sends a real
     * DEL key down/up to the editor.
     */
    private fun handleBackspace() {
        try {
            val length = composing.length
            if (length > 1) {
                composing.delete(length - 1, length)
                currentInputConnection.setComposingText(composing, 1)
                updateSuggestions()
            } else if (length > 0) {
                composing.setLength(0)
                currentInputConnection.commitText("", 0)
                updateSuggestions()
            } else {
                sendKeyDownUp(KeyEvent.KEYCODE_DEL)
            }
            updateShiftState(currentInputEditorInfo)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * With the input view shown and the view shifted, the code is upper-cased through
     * `Character.toUpperCase`, so 'a' (97) becomes 'A' (65) while Hangul codes pass through
     * unchanged. In composing mode the character is appended and the editor is refreshed.
     * Otherwise the character is committed on its own.
     */
    private fun handleTyping(code: Int, keyCodes: IntArray?) {
        try {
            var charCode = code
            if (isInputViewShown) {
                if (keyboardView!!.isShifted) {
                    charCode = Character.toUpperCase(charCode)
                }
            }
            if (composingEnabled) {
                composing.append(charCode.toChar())
                currentInputConnection.setComposingText(composing, 1)
                updateShiftState(currentInputEditorInfo)
                updateSuggestions()
            } else {
                currentInputConnection.commitText(charCode.toChar().toString(), 1)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Commits any composing text before hiding the window, so hiding does not lose typed
     * characters.
     */
    private fun closeKeyboard() {
        commitComposing(currentInputConnection)
        requestHideSelf(0)
        keyboardView!!.closing()
    }

    private fun switchInputMethod() {
        inputMethodManager!!.switchToNextInputMethod(windowToken, false)
    }

    /**
     * The shift state is flipped and then applied to the view. From unshifted, `shifted` becomes
     * true and the view is forced shifted. Pressing shift again clears `shifted`, so the view's
     * own state is inverted back to unshifted. Then every shift key gets an icon for the current
     * theme. On QWERTY the icon is an outline when unshifted and filled when shifted; on every
     * other layout it is filled. Themes in neither the light nor the dark list keep the icons they
     * have.
     */
    private fun toggleShiftKey() {
        try {
            if (keyboardView == null) return
            toggleShifted()
            keyboardView!!.isShifted = if (shifted) {
                true
            } else {
                !keyboardView!!.isShifted
            }
            for (key: Keyboard.Key in keyboardView!!.keyboard.keys) {
                if (KeyboardSettings.lightThemes.contains(
                        sessionManager.currentTheme
                    )
                ) {
                    if (key.codes[0] == Keyboard.KEYCODE_SHIFT) {
                        key.icon = if (keyboardView!!.keyboard == qwertyKeyboard)
                            if (!keyboardView!!.isShifted)
                                resources.getDrawable(R.drawable.ic_arrow_up_bold_outline)
                            else
                                resources.getDrawable(R.drawable.ic_arrow_up_bold)
                        else
                            resources.getDrawable(R.drawable.ic_arrow_up_bold)
                    }
                } else if (KeyboardSettings.darkThemes.contains(
                        sessionManager.currentTheme
                    )
                ) {
                    if (key.codes[0] == Keyboard.KEYCODE_SHIFT) {
                        key.icon = if (keyboardView!!.keyboard == qwertyKeyboard)
                            if (!keyboardView!!.isShifted)
                                resources.getDrawable(R.drawable.ic_arrow_up_bold_outline_white)
                            else
                                resources.getDrawable(R.drawable.ic_arrow_up_bold_white)
                        else
                            resources.getDrawable(R.drawable.ic_arrow_up_bold_white)
                    }
                }

            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sends a full down-then-up pair, so the editor sees a complete key press for the given key
     * code.
     */
    private fun sendKeyDownUp(keyEventCode: Int) {
        currentInputConnection.sendKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, keyEventCode))
        currentInputConnection.sendKeyEvent(KeyEvent(KeyEvent.ACTION_UP, keyEventCode))
    }

    /**
     * Codes 10, 13, 66 and 84 all become an Enter key press. The digit characters '0'..'9'
     * (48..57) become the matching key code; for example, '7' is 55, and `KEYCODE_0` + (55 - 48)
     * is `KEYCODE_7`. Any other code is committed as text built from its code point, which `onKey`
     * has just stored in `this.primaryCode`.
     */
    private fun commitPrimaryCode(primaryCode: Int) {
        if (primaryCode == 10 || primaryCode == 13 || primaryCode == 66 || primaryCode == 84) {
            sendKeyDownUp(KeyEvent.KEYCODE_ENTER)
        } else if (primaryCode in 48..57) {
            sendKeyDownUp(KeyEvent.KEYCODE_0 + (primaryCode - '0'.code))
        } else {
            currentInputConnection.commitText(String(Character.toChars(this.primaryCode)), 1)
        }
    }

    private fun setCandidateBackground(color: Int) {
        suggestionBar.setBackgroundColor(color)
    }

    /**
     * Before the layout is shown, it is told whether to offer switching to the next input method.
     * Theme icons are then reapplied, because `updateKeyboardTheme` sets icons only on the keys of
     * the layout the view holds at that moment. A null layout throws inside the try and is only
     * printed.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private fun switchKeyboard(keyboard: KeyboardLayout?) {
        try {
            val shouldOffer = inputMethodManager!!.shouldOfferSwitchingToNextInputMethod(windowToken)
            keyboard!!.setShouldOfferSwitchingToNextInputMethod(shouldOffer)
            keyboardView!!.keyboard = keyboard
            updateKeyboardTheme()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Each call destroys the last recognizer and creates a new one for Korean ("ko-KR") with partial
     * results turned on. Any error destroys it; a timeout or no-match calls this method again, so
     * listening resumes until a session ends without error, and any other error ends listening.
     */
    private fun startVoiceInput() {
        // A recognizer left from an earlier session is destroyed first, so only one is listening
        // at a time.
        if (::speechRecognizer.isInitialized) speechRecognizer.destroy()
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(applicationContext)
        val speechIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
        speechIntent.putExtra(
            RecognizerIntent.EXTRA_CALLING_PACKAGE,
            packageName
        )

        speechIntent.putExtra(
            RecognizerIntent.EXTRA_LANGUAGE_MODEL,
            RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
        )
        speechIntent.putExtra(
            RecognizerIntent.EXTRA_LANGUAGE,
            "ko-KR"
        )
        speechIntent.putExtra(
            RecognizerIntent.EXTRA_PARTIAL_RESULTS, true
        )
        speechRecognizer.setRecognitionListener(object : RecognitionListener {
            override fun onRmsChanged(v: Float) {
            }

            override fun onReadyForSpeech(bundle: Bundle?) {
                speechText!!.text = "Speak now"
            }

            override fun onBeginningOfSpeech() {
                speechText!!.text = "Listening..."
            }

            override fun onBufferReceived(bytes: ByteArray?) {
            }

            override fun onEndOfSpeech() {
                // Restores the suggestion list and gear icon and hides the status text. `onError`
                // also calls this to leave voice mode.
                suggestionRecyclerView.visibility = View.VISIBLE
                settingApp.visibility = View.VISIBLE
                speechText!!.visibility = View.GONE
            }

            override fun onError(errorCode: Int) {
                val errorMessage = when (errorCode) {
                    SpeechRecognizer.ERROR_AUDIO -> "Audio recording error."
                    SpeechRecognizer.ERROR_CLIENT -> " Other client side errors."
                    SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS -> "Insufficient permissions"
                    SpeechRecognizer.ERROR_NETWORK -> "Other network related errors."
                    SpeechRecognizer.ERROR_NETWORK_TIMEOUT -> "Network operation timed out."
                    SpeechRecognizer.ERROR_NO_MATCH -> "No recognition result matched."
                    SpeechRecognizer.ERROR_RECOGNIZER_BUSY -> "RecognitionService busy."
                    SpeechRecognizer.ERROR_SERVER -> "Server sends error status"
                    SpeechRecognizer.ERROR_SPEECH_TIMEOUT -> "No speech input"
                    else -> "unknown!!"
                }
                Log.d("SpeechStatus", errorMessage)
                // The recognizer is destroyed before deciding whether to restart, because
                // `startVoiceInput` creates a new one.
                speechRecognizer.destroy()
                if (errorCode == SpeechRecognizer.ERROR_NO_MATCH || errorCode == SpeechRecognizer.ERROR_SPEECH_TIMEOUT) startVoiceInput() else onEndOfSpeech()
            }

            override fun onResults(bundle: Bundle) {
                // Only the first entry of the result list is committed; the recognizer ranks that
                // entry first.
                val results = bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
                if (results != null) {
                    currentInputConnection!!.commitText(results[0], 1)
                }
            }

            override fun onEvent(i: Int, bundle: Bundle?) {
            }

            // The status text shows the last entry of the partial result list, if it has one.
            override fun onPartialResults(bundle: Bundle) {
                // `joinedResults` is built from every partial entry, but only the last entry is
                // displayed.
                var joinedResults = ""
                for (s in bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)!!) {
                    joinedResults += " $s".trimIndent()
                }
                val lastPartial =
                    bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)!!.lastOrNull() ?: return
                speechText!!.text = lastPartial

            }
        })
        // Listening begins only after the listener is attached, so the ready and partial callbacks
        // are not missed.
        speechRecognizer.startListening(speechIntent)
    }


    /**
     * Skipped entirely in completion mode. With a non-empty buffer, the database is searched and
     * cached unless the text contains an apostrophe. The spell checker is then asked for up to 5
     * suggestions; its answer arrives later in `onGetSentenceSuggestions`. Meanwhile
     * `KeyboardSettings.favorites` is shown straight away. An empty buffer clears the bar by
     * passing null.
     */
    private fun updateSuggestions() {
        try {
            if (!completionMode) {
                if (composing.isNotEmpty()) {
                    val toReturn = ArrayList<String>()
                    if (!composing.toString().contains("'")) {
                        databaseHelper.searchWordsAndCache(composing.toString())
                    }
                    KeyboardSettings.currentTheme = composing.toString()
                    spellCheckerSession?.getSentenceSuggestions(
                        arrayOf(TextInfo(composing.toString())),
                        5
                    )
                    setSuggestions(KeyboardSettings.favorites, true, true)
                    Log.d("Khmer ", "SUGGESTIONS: list $toReturn")

                } else {
                    Log.d("Khmer ", "SUGGESTIONS: list else")
                    setSuggestions(null, false, false)
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Acts only while the QWERTY layout is shown. Caps mode comes from the editor at the cursor.
     * For example, in a field asking for sentence capitals with the cursor at the start of a
     * sentence, the caps value is non-zero, so the view shifts even though `shifted` is false.
     */
    private fun updateShiftState(attr: EditorInfo?) {
        if (attr != null && keyboardView != null && qwertyKeyboard === keyboardView!!.keyboard) {
            var caps = 0
            val ei = currentInputEditorInfo
            if (ei != null && ei.inputType != InputType.TYPE_NULL) caps =
                currentInputConnection.getCursorCapsMode(attr.inputType)
            keyboardView!!.isShifted = shifted || caps != 0
        }
    }

    private fun toggleShifted() {
        shifted = !shifted
    }

    /**
     * Does nothing on an empty buffer. Otherwise it commits, clears, and refreshes suggestions so
     * the bar no longer shows words for the committed text.
     */
    private fun commitComposing(ic: InputConnection) {
        if (composing.isNotEmpty()) {
            ic.commitText(composing, 1)
            composing.setLength(0)
            updateSuggestions()
        }
    }

    /**
     * Appends every suggestion of one `SuggestionsInfo` to the target in the order the spell
     * checker returned them.
     */
    private fun addSuggestions(
        target: MutableList<String>,
        info: SuggestionsInfo,
        offset: Int,
        length: Int
    ) {
        Log.d("SoftKeyboard", " dump$info")
        val infoCount = info.suggestionsCount
        for (i in 0 until infoCount) {
            target.add(info.getSuggestionAt(i))
        }
    }

    /**
     * The input method's window is a dialog; the token comes from that dialog's window attributes.
     * It is null when either the dialog or its window is absent.
     */
    private val windowToken: IBinder?
        get() {
            val dialog = window ?: return null
            val window = dialog.window ?: return null
            return window.attributes.token
        }

    /**
     * The code is converted to a char and searched for in the separators string, so
     * `wordSeparators` must already be loaded by `onCreate`.
     */
    fun isWordSeparator(code: Int): Boolean {
        return wordSeparators!!.contains(code.toChar().toString())
    }

    fun pickFirstSuggestion() {
        pickSuggestion(0)
    }

    /**
     * In completion mode a valid index commits that editor completion and clears the candidate
     * view. Otherwise a non-empty buffer is replaced with `suggestions[index]` and committed. A
     * null list or an index out of range throws and is only logged.
     */
    fun pickSuggestion(index: Int) {
        try {
            if (completionMode && completions != null && index >= 0) {
                if (index < completions!!.size) {
                    currentInputConnection.commitCompletion(completions!![index])
                    if (candidateView != null) {
                        candidateView!!.clear()
                    }
                    updateShiftState(currentInputEditorInfo)
                    return
                }
            }
            if (composing.isNotEmpty()) {
                composing.replace(0, composing.length, suggestions!![index])
                commitComposing(currentInputConnection)
            }
        } catch (e: Exception) {
            Log.d("Khmer : error", e.message.toString())
        }
    }

    /**
     * Compares this service's component with the one stored in the `DEFAULT_INPUT_METHOD` secure
     * setting; any exception during the lookup gives false.
     */
    fun isDefaultInputMethod(): Boolean {
        return try {
            val componentName =
                ComponentName(applicationContext, SoftKeyboard::class.java)
            val defaultImeCN = ComponentName.unflattenFromString(
                Settings.Secure.getString(
                    applicationContext.contentResolver,
                    Settings.Secure.DEFAULT_INPUT_METHOD
                )
            )
            return componentName == defaultImeCN
        } catch (e: Exception) {
            false
        }
    }


    /**
     * Looks up the bar's children inside `inputRoot`, so it must run after the layout is inflated
     * and before `updateKeyboardTheme`, which writes to these views.
     */
    @SuppressLint("WrongConstant")
    fun bindCandidateViews() {
        suggestionBar = inputRoot!!.findViewById<LinearLayout>(R.id.candidate_view_sug)
        suggestionRecyclerView = inputRoot!!.findViewById(R.id.recyclerviewsug)
        horizontalLayoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        suggestionRecyclerView.layoutManager = horizontalLayoutManager
        settingApp = inputRoot!!.findViewById(R.id.imagesetting)
        settingApp.setOnClickListener { view -> openPreferences(this@SoftKeyboard, view) }
        speechText = inputRoot!!.findViewById<TextView>(R.id.textSpeech)
        speakImageView = inputRoot!!.findViewById(R.id.speakImageView)
        speakImageView.setOnClickListener { view -> startVoiceListening(this@SoftKeyboard, view) }
    }

    /**
     * Empties the shared favorites list that `updateSuggestions` displays, so a freshly inflated
     * view starts with an empty bar.
     */
    fun clearSuggestionCache() {
        KeyboardSettings.favorites.clear()
    }

    /**
     * `popup` is lateinit and is set only in `onCreateInputView` or by key 500000, so the check
     * keeps an unset popup from throwing.
     */
    fun dismissPopup() {
        if (::popup.isInitialized) {
            popup.dismiss()
        }
    }

    @SuppressLint("LongLogTag")
    fun setSuggestions(suggestions: List<String>?, completions: Boolean, typedWordValid: Boolean) {
        try {
            Log.d("keyboard", "setSuggestions call")
            suggestionAdapter =
                SuggestionAdapter(applicationContext, suggestions,
                    object : SuggestionAdapter.OnItemClickListener {
                        override fun onItemClick(view: View?, position: Int) {
                            try {
                                pickSuggestion(position)
                            } catch (e: Exception) {
                            }
                        }
                    })
            Log.d(KeyboardSettings.LOG_TAG, "setSuggestions call")
            this.suggestions = suggestions
            if (candidateView != null) {
                candidateView!!.setSuggestions(suggestions, completions, typedWordValid)
                // With a null list, the size log throws; this inner catch absorbs it so the
                // adapter below is still attached and the bar is cleared.
                try {
                    Log.d(KeyboardSettings.LOG_TAG + "suggestions set", suggestions!!.size.toString())
                    Log.d(KeyboardSettings.LOG_TAG + " : completions", "" + completions)
                    Log.d(KeyboardSettings.LOG_TAG + " : typedWordValid", "" + typedWordValid)
                } catch (e: Exception) {
                    Log.d(KeyboardSettings.LOG_TAG + " : error", "" + e)
                    Log.d(KeyboardSettings.LOG_TAG + " : error", "" + e.message)
                }
                suggestionRecyclerView.adapter = suggestionAdapter
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * First picks the bar background for each named theme. For the `keyboard_bg` image themes it
     * makes the bar transparent and uses black or white icons and text. Then it walks the current
     * layout's keys: themes in the light or dark lists get matching icons for return (10), the
     * symbol/shift key, space (32), delete, settings (400000), emoji (500000) and the language
     * key. `keyboardView` must already exist.
     */
    fun updateKeyboardTheme() {
        when (sessionManager.currentTheme) {

            "white" -> {
                setCandidateBackground(resources.getColor(R.color.bg))
            }
            "black" -> {
                setCandidateBackground(resources.getColor(R.color.black_keyboard_bg_candidate))
            }
            "caribbean_green" -> {
                setCandidateBackground(resources.getColor(R.color.Caribbean_Green_special_bg))
            }
            "coral_red" -> {
                setCandidateBackground(resources.getColor(R.color.coral_red_key_special_bg))
            }
            "lipstick" -> {
                setCandidateBackground(resources.getColor(R.color.Lipstick_key_special_bg))
            }
            "malachite" -> {
                setCandidateBackground(resources.getColor(R.color.Malachite))
            }
            "malachite_font" -> {
                setCandidateBackground(resources.getColor(R.color.malachite_key_special_bg))
            }
            "purple_heart" -> {
                setCandidateBackground(resources.getColor(R.color.Purple_Heart_key_special_bg))
            }
            "west_side" -> {
                setCandidateBackground(resources.getColor(R.color.West_Side_key_special_bg))
            }
            "back_westside" -> {
                setCandidateBackground(resources.getColor(R.color.West_Side_key_special_bg_black))
            }
            "wild_watermelon" -> {
                setCandidateBackground(resources.getColor(R.color.WildWatermelon))
            }
            else -> {
                if (sessionManager.currentTheme in listOf("keyboard_bg1",
                        "keyboard_bg3",
                        "keyboard_bg7",
                        "keyboard_bg8",
                        "keyboard_bg9",
                        "keyboard_bg11")) {
                    suggestionBar.setBackgroundColor(resources.getColor(R.color.transparent))
                    settingApp.foreground =
                        resources.getDrawable(R.drawable.ic_setting_black)
                    speakImageView.foreground =
                        resources.getDrawable(R.drawable.ic_mic_black)
                    speechText!!.setTextColor(
                        resources.getColor(R.color.BLACK)
                    )
                } else if (sessionManager.currentTheme in listOf("keyboard_bg2",
                        "keyboard_bg4",
                        "keyboard_bg5",
                        "keyboard_bg6",
                        "keyboard_bg10",
                        "keyboard_bg12")) {
                    suggestionBar.setBackgroundColor(resources.getColor(R.color.transparent))
                    settingApp.foreground =
                        resources.getDrawable(R.drawable.ic_setting_white)
                    speakImageView.foreground =
                        resources.getDrawable(R.drawable.ic_mic_white)
                    speechText!!.setTextColor(
                        resources.getColor(R.color.white)
                    )
                }


            }
        }


        // The gear, mic and text colours are set again on every key pass; the result is the same
        // as setting them once.
        for (key2: Keyboard.Key in keyboardView!!.keyboard.keys) {
            if (KeyboardSettings.lightThemes.contains(
                    sessionManager.currentTheme
                )
            ) {
                this.settingApp.foreground = resources.getDrawable(R.drawable.ic_setting_black)
                speakImageView.foreground =
                    resources.getDrawable(R.drawable.ic_mic_black)
                speechText!!.setTextColor(
                    resources.getColor(R.color.black)
                )
                if (key2.codes[0] == 10) {
                    key2.icon = resources.getDrawable(R.drawable.ic_keyboard_return)
                }
                // On the Korean layouts this key acts as shift. It shows an outline arrow on the
                // base Korean layout and a filled arrow on the shifted one, matching the toggle in
                // `onKey`.
                if (key2.codes[0] == LatinKeyboardView.symbolCode) {
                    val keyboard = keyboardView!!.keyboard
                    if (keyboard == koreanKeyboard) {
                        key2.icon = resources.getDrawable(R.drawable.ic_arrow_up_bold_outline)
                    }
                    if (keyboard == shiftKeyboard) {
                        key2.icon = resources.getDrawable(R.drawable.ic_arrow_up_bold)
                    }
                }
                if (key2.codes[0] == 32) {
                    key2.icon = resources.getDrawable(R.drawable.ic_keyboard_space)
                }
                if (key2.codes[0] == Keyboard.KEYCODE_DELETE) {
                    key2.icon = resources.getDrawable(R.drawable.ic_backspace)
                }
                if (key2.codes[0] == 400000) {
                    key2.icon = resources.getDrawable(R.drawable.ic_setting_black)
                }
                if (key2.codes[0] == 500000) {
                    key2.icon = resources.getDrawable(R.drawable.ic_emoticon_outline)
                }
                if (key2.codes[0] == LatinKeyboardView.languageCode) {
                    key2.icon = resources.getDrawable(R.drawable.ic_web)
                }
            } else if (KeyboardSettings.darkThemes.contains(
                    sessionManager.currentTheme
                )
            ) {
                settingApp.foreground =
                    resources.getDrawable(R.drawable.ic_setting_white)
                speakImageView.foreground =
                    resources.getDrawable(R.drawable.ic_mic_white)
                speechText!!.setTextColor(
                    resources.getColor(R.color.white)
                )
                if (key2.codes[0] == 10) {
                    key2.icon =
                        resources.getDrawable(R.drawable.ic_keyboard_return_white)
                }
                if (key2.codes[0] == LatinKeyboardView.symbolCode) {
                    val keyboard = keyboardView!!.keyboard
                    if (keyboard == koreanKeyboard) {
                        key2.icon = resources.getDrawable(R.drawable.ic_arrow_up_bold_outline_white)
                    }
                    if (keyboard == shiftKeyboard) {
                        key2.icon = resources.getDrawable(R.drawable.ic_arrow_up_bold_white)
                    }
                }
                if (key2.codes[0] == 32) {
                    key2.icon =
                        resources.getDrawable(R.drawable.ic_keyboard_space_white)
                }
                // Only dark themes give the cancel key an icon; light themes leave it as the
                // layout defines it.
                if (key2.codes[0] == Keyboard.KEYCODE_CANCEL) {
                    key2.icon =
                        resources.getDrawable(R.drawable.ic_keyboard_hide_white_24dp)
                }

                if (key2.codes[0] == Keyboard.KEYCODE_DELETE) {
                    key2.icon =
                        resources.getDrawable(R.drawable.ic_backspace_white)
                }
                if (key2.codes[0] == 400000) {
                    key2.icon = resources.getDrawable(R.drawable.ic_setting_white)
                }
                if (key2.codes[0] == 500000) {
                    key2.icon =
                        resources.getDrawable(R.drawable.ic_emoticon_outline_white)
                }

                if (key2.codes[0] == LatinKeyboardView.languageCode) {
                    key2.icon = resources.getDrawable(R.drawable.ic_web_white)
                }
            }
        }
    }

    /**
     * Outside fullscreen, the content inset is moved up to the visible top, so the application
     * resizes for the whole keyboard area, suggestion bar included.
     */
    override fun onComputeInsets(outInsets: InputMethodService.Insets) {
        super.onComputeInsets(outInsets)
        if (!isFullscreenMode) {
            outInsets.contentTopInsets = outInsets.visibleTopInsets
        }
    }

    /**
     * Sets up the shared services in order: input method manager, session settings, separators,
     * the Korean word database (created on first run), an English spell checker session, and the
     * default-IME flag. A failure part way is printed and leaves the later fields unset.
     */
    override fun onCreate() {
        super.onCreate()
        try {
            inputMethodManager =
                getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            sessionManager = SessionManager(applicationContext)
            wordSeparators = resources.getString(R.string.word_separators)
            databaseHelper = KoreanDatabaseHelper(this)
            databaseHelper.createDatabaseIfNeeded()
            textServicesManager = getSystemService(TEXT_SERVICES_MANAGER_SERVICE) as TextServicesManager
            spellCheckerSession = textServicesManager!!.newSpellCheckerSession(
                null,
                Locale.ENGLISH, this, true
            )
            KeyboardSettings.isDefaultIme = isDefaultInputMethod()
            Log.d("Hindi : setkeyboard", "" + KeyboardSettings.isDefaultIme)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        spellCheckerSession?.close()
        super.onDestroy()
    }


    /**
     * Builds a `CandidateView`, gives it this service, and places it inside the inflated word bar
     * with fill-parent sizing. The method returns null, so the framework gets no separate
     * candidates view from here.
     */
    override fun onCreateCandidatesView(): View? {
        candidatesInflater = applicationContext.getSystemService(
            LAYOUT_INFLATER_SERVICE
        ) as LayoutInflater
        wordBar = candidatesInflater.inflate(R.layout.wordbar, null)
        val wordsLayout = wordBar.findViewById<LinearLayout>(R.id.wordsLayout)
        candidateView = CandidateView(this)
        candidateView!!.setService(this)
        setCandidatesViewShown(true)
        candidateView!!.layoutParams =
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT
            )
        wordsLayout.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.FILL_PARENT,
            ViewGroup.LayoutParams.FILL_PARENT
        )
        wordsLayout.addView(candidateView)
        return null
    }


    @SuppressLint("WrongConstant", "InflateParams")
    override fun onCreateInputView(): View {
        val inflater = layoutInflater

            // The saved theme picks the root layout. The six `keyboard_bg` names listed get the
            // black-font image layout, and any other unknown name gets the white-font one.
            val layoutId = when (sessionManager.currentTheme) {
                "white" -> {
                    Log.d("hindi", "white layout")
                    R.layout.input_white_color
                }
                "black" -> {

                    Log.d("hindi", "black layout")
                    R.layout.input_black_color

                }
                "caribbean_green" -> {
                    R.layout.input_caribbean_green
                }
                 "coral_red" -> {
                    R.layout.input_coralred
                }
                 "lipstick" -> {
                    R.layout.input_lipstick
                }
                 "malachite" -> {
                    R.layout.input_malachite
                }
                 "malachite_font" -> {
                    R.layout.input_malachite_font
                }
                 "purple_heart" -> {
                    R.layout.input_purple_heart
                }
                 "west_side" -> {
                    R.layout.input_westside
                }
                 "back_westside" -> {
                    R.layout.input_black_westside
                }
                 "wild_watermelon" -> {
                    R.layout.input_wild_watermelon
                }
                else ->{
                    if(sessionManager.currentTheme in listOf(
                            "keyboard_bg1",
                            "keyboard_bg3",
                            "keyboard_bg7",
                            "keyboard_bg8",
                            "keyboard_bg9",
                            "keyboard_bg11"))
                    {
                        Log.d("hindi", "all black layout")
                        R.layout.input_black_font_images
                    }
                    else{
                        Log.d("hindi", "else layout")
                        R.layout.input_white_font_images

                    }
                }
            }


        // Order matters: the bar views are bound before anything themes them, the favorites are
        // cleared, and the view starts on the Korean layout with this service receiving key
        // actions.
        inputRoot = inflater.inflate(layoutId, null) as LinearLayout
        bindCandidateViews()
        clearSuggestionCache()
        keyboardView = inputRoot!!.findViewById<KeyboardView>(R.id.keyboard)
        keyboardView!!.setPreviewEnabled(previewEnabled)
        keyboardView!!.setOnKeyboardActionListener(this)
        keyboardView!!.keyboard = koreanKeyboard
        popup = KeyboardListeners(inputRoot, applicationContext)
        return inputRoot!!
    }

    override fun onCurrentInputMethodSubtypeChanged(subtype: InputMethodSubtype) {}
    /**
     * Ignored unless completion mode is on. The array is kept for `pickSuggestion` and its
     * non-null entries are shown as text; the flags passed mark the list as completions.
     */
    override fun onDisplayCompletions(completions: Array<CompletionInfo>) {
        if (completionMode) {
            this.completions = completions
            val stringList = ArrayList<String>()
            Log.d("Keyboard : stringList", "" + stringList)

            for (i in completions.indices) {
                Log.d("Keyboard : completions", "" + completions)
                val ci = completions[i]
                if (ci != null) stringList.add(ci.text.toString())
            }
            Log.d("SoftKeyboard", "SUGGESTIONS: stringList ${stringList.size}")
            setSuggestions(stringList, true, true)
        }
    }

    /**
     * Drops any uncommitted buffer without committing it, empties the bar, hides candidates and
     * closes any key popup on the view.
     */
    override fun onFinishInput() {
        super.onFinishInput()
        composing.setLength(0)
        updateSuggestions()
        setCandidatesViewShown(false)
        currentKeyboard = qwertyKeyboard
        if (keyboardView != null) {
            keyboardView!!.closing()
        }
    }

    /**
     * Flattens every sentence result into one list. It is shown only while `selectedTheme` is
     * "ENG", which `onKey` sets when switching to QWERTY; on the Korean layouts the answer is
     * dropped.
     */
    override fun onGetSentenceSuggestions(results: Array<SentenceSuggestionsInfo>) {
        Log.d("SoftKeyboard", "onGetSentenceSuggestions")
        val allSuggestions = ArrayList<String>()
        val len = results.size
        for (i in 0 until len) {
            val infoLen = results[i].suggestionsCount
            for (j in 0 until infoLen) {
                val info = results[i].getSuggestionsInfoAt(j)
                addSuggestions(
                    allSuggestions,
                    info,
                    results[i].getOffsetAt(j),
                    results[i].getLengthAt(j)
                )
            }
        }
        Log.d("SoftKeyboard", "SUGGESTIONS: allSuggestions ${allSuggestions.size}")
        if (KeyboardSettings.selectedTheme == "ENG") {
            setSuggestions(allSuggestions, true, true)
        }
    }

    override fun onGetSuggestions(results: Array<SuggestionsInfo>) {
        Log.d("SoftKeyboard", "SUGGESTIONS: ${results.size}")
    }

    /**
     * Layouts are rebuilt on the first call, because both are null, and afterwards only when the
     * width changes. For example, rotating from 1080 to 2340 wide rebuilds all five, while a
     * second call at 2340 returns early.
     */
    override fun onInitializeInterface() {
        if (qwertyKeyboard != null) {
            val displayWidth = maxWidth
            if (displayWidth == lastMaxWidth) return
            lastMaxWidth = displayWidth
        } else if (koreanKeyboard != null) {
            val displayWidth = maxWidth
            if (displayWidth == lastMaxWidth) return
            lastMaxWidth = displayWidth
        }
        koreanKeyboard = KeyboardLayout(this, R.xml.koreankey)
        shiftKeyboard = KeyboardLayout(this, R.xml.korean_shift)
        qwertyKeyboard = KeyboardLayout(this, R.xml.qwerty)
        symbolsKeyboard = KeyboardLayout(this, R.xml.symbols)
        koreanSymbolsKeyboard = KeyboardLayout(this, R.xml.korean_symboles)
    }

    /**
     * Plays the click sound and vibrates as configured, stores the code, and then dispatches it.
     * Separators are tested first, so a code listed in the separators string commits the buffer
     * and itself before any control branch is checked. Any exception is printed, so a failing key
     * does nothing more.
     */
    @SuppressLint("WrongConstant")
    override fun onKey(primaryCode: Int, keyCodes: IntArray?) {
        try {
            val playClick = PreferenceChecker.isSoundEnabled(this)
            val vibrate = PreferenceChecker.isVibrateEnabled(this)
            if (playClick) {
                KeyboardSettings.playClickSound(applicationContext)
            }
            if (vibrate) {
                KeyboardSettings.vibrate(applicationContext)
            }
            this.primaryCode = primaryCode
            Log.d("Keyboard : ", "KEYCODE received")
            if (isWordSeparator(primaryCode)) {
                if (composing.isNotEmpty()) {
                    commitComposing(currentInputConnection)
                }
                commitPrimaryCode(primaryCode)
                updateShiftState(currentInputEditorInfo)
            } else if (primaryCode == Keyboard.KEYCODE_DELETE) {
                handleBackspace()
            } else if (primaryCode == Keyboard.KEYCODE_SHIFT) {
                toggleShiftKey()
            } else if (primaryCode == Keyboard.KEYCODE_CANCEL) {
                closeKeyboard()
            } else if (primaryCode == LatinKeyboardView.symbolCode) {
                // Toggles only between the Korean base and shift layouts; on any other layout the
                // key does nothing.
                val cur = keyboardView!!.keyboard
                if (cur === koreanKeyboard) {
                    switchKeyboard(shiftKeyboard)
                } else if (cur === shiftKeyboard) {
                    switchKeyboard(koreanKeyboard)
                }
            } else if (primaryCode == LatinKeyboardView.languageCode) {
                // Switching to QWERTY sets `selectedTheme` to "ENG" and switching to Korean sets
                // it to "GREEK". Korean, shift and Korean symbols go to QWERTY; QWERTY and symbols
                // go to Korean.
                val cur = keyboardView!!.keyboard
                if (cur === koreanKeyboard) {
                    KeyboardSettings.selectedTheme = "ENG"
                    switchKeyboard(qwertyKeyboard)
                } else if (cur === qwertyKeyboard) {
                    KeyboardSettings.selectedTheme = "GREEK"
                    switchKeyboard(koreanKeyboard)
                } else if (cur === symbolsKeyboard) {
                    KeyboardSettings.selectedTheme = "GREEK"
                    switchKeyboard(koreanKeyboard)
                } else if (cur === koreanSymbolsKeyboard) {
                    KeyboardSettings.selectedTheme = "ENG"
                    switchKeyboard(qwertyKeyboard)
                } else if (cur === shiftKeyboard) {
                    KeyboardSettings.selectedTheme = "ENG"
                    switchKeyboard(qwertyKeyboard)
                }
            } else if (primaryCode == LatinKeyboardView.optionCode) {
                switchInputMethod()
            } else if (primaryCode == LatinKeyboardView.longPressCode) {
            } else if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE && keyboardView != null) {
                // The Latin layouts pair QWERTY with symbols, and the Korean layouts pair Korean
                // or shift with Korean symbols. Leaving Korean symbols always returns to the base
                // Korean layout.
                val cur = keyboardView!!.keyboard
                if (cur == qwertyKeyboard) {
                    switchKeyboard(symbolsKeyboard)
                } else if (cur == symbolsKeyboard) {
                    switchKeyboard(qwertyKeyboard)
                } else if (cur == koreanSymbolsKeyboard) {
                    switchKeyboard(koreanKeyboard)
                } else if (cur == koreanKeyboard || cur == shiftKeyboard) {
                    switchKeyboard(koreanSymbolsKeyboard)
                }
            } else if (primaryCode == 500000) {
                // A new popup is built on each press, anchored to the keyboard view. It is shown
                // and initialized before its three listeners are attached.
                popup = KeyboardListeners(keyboardView, this)
                popup.show()
                popup.initialize()
                popup.setCandidateListener(CandidateClickListener())
                popup.setBackspaceListener(BackspacePopupListener())
                popup.setPopupListener(PopupDismissListener())
            } else if (primaryCode == 400000) {
                val preferenceIntent =
                    Intent(applicationContext, ImePreferences::class.java)
                PreferenceStore.setValue(true)
                preferenceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(preferenceIntent)
            } else {
                handleTyping(primaryCode, keyCodes)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Back is consumed only on its first press and only if the view closed something, such as a
     * key popup. A hardware DEL with a non-empty buffer goes through the same path as the soft
     * delete key. Enter returns false, so the editor handles it itself.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        Log.d("Keyboard : ", "KEYCODE onKeyDown")
        Log.d("Keyboard : ", "KEYCODE keyCode")
        when (keyCode) {
            KeyEvent.KEYCODE_BACK ->  // Give the keyboard view a chance to close an open popup first.
                if (event.repeatCount == 0 && keyboardView != null) {
                    if (keyboardView!!.handleBack()) {
                        return true
                    }
                }
            KeyEvent.KEYCODE_DEL -> if (composing.isNotEmpty()) {
                onKey(Keyboard.KEYCODE_DELETE, null)
                return true
            }
            KeyEvent.KEYCODE_ENTER -> return false
            else -> {}
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Meta key state is tracked only in composing mode, since the `previewEnabled` test is always
     * true.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (previewEnabled) {
            if (composingEnabled) {
                metaState = MetaKeyKeyListener.handleKeyUp(metaState, keyCode, event)
            }
        }
        return super.onKeyUp(keyCode, event)
    }

    /**
     * The function keys listed (mode change, return, space, the 100000 to 500000 codes, cancel,
     * shift, delete) never show a preview bubble. Other keys show it only when the user setting
     * allows.
     */
    override fun onPress(keyCode: Int) {
        if (keyCode == Keyboard.KEYCODE_MODE_CHANGE || keyCode == 10 || keyCode == 300000 || keyCode == 400000 || keyCode == 500000 || keyCode == 100000 || keyCode == 32 || keyCode == 200000 || keyCode == Keyboard.KEYCODE_CANCEL || keyCode == Keyboard.KEYCODE_SHIFT || keyCode == Keyboard.KEYCODE_DELETE) {
            keyboardView!!.setPreviewEnabled(false)
        } else {
            if (!sessionManager.isPreviewEnabled()!!) return
            keyboardView!!.setPreviewEnabled(previewEnabled)
        }
    }

    /**
     * After release, previews return when allowed, except after delete and space, which keep the
     * state `onPress` set.
     */
    override fun onRelease(keyCode: Int) {
        if (sessionManager.isPreviewEnabled()!! && keyCode != Keyboard.KEYCODE_DELETE && keyCode != 32) {
            keyboardView!!.setPreviewEnabled(previewEnabled)
        }
    }

    /**
     * Resets the buffer and modes for the new field, keeping meta state when the same field
     * restarts. For example, a text field with the password variation gets the Korean layout with
     * `composingEnabled` false, so each character is committed at once. A number, date or phone
     * field gets the Korean symbols layout. The chosen layout then receives the field's IME
     * options.
     */
    override fun onStartInput(attribute: EditorInfo, restarting: Boolean) {
        super.onStartInput(attribute, restarting)
        composing.setLength(0)
        updateSuggestions()
        if (!restarting) {
            metaState = 0
        }
        composingEnabled = false
        completionMode = false
        completions = null
        when (val inputType = attribute.inputType and InputType.TYPE_MASK_CLASS) {
            InputType.TYPE_CLASS_TEXT -> {
                currentKeyboard = koreanKeyboard
                composingEnabled = true
                val variation = attribute.inputType and InputType.TYPE_MASK_VARIATION
                if (variation == InputType.TYPE_TEXT_VARIATION_PASSWORD || variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) composingEnabled =
                    false
                if (variation == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS || variation == InputType.TYPE_TEXT_VARIATION_URI || variation == InputType.TYPE_TEXT_VARIATION_FILTER) composingEnabled =
                    false
                if (attribute.inputType and InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE != 0) {
                    composingEnabled = false
                    completionMode = isFullscreenMode
                }
                updateShiftState(attribute)
            }
            InputType.TYPE_CLASS_NUMBER, InputType.TYPE_CLASS_DATETIME, InputType.TYPE_CLASS_PHONE -> currentKeyboard =
                koreanSymbolsKeyboard
            InputType.TYPE_NULL -> {
                currentKeyboard = koreanKeyboard
                updateShiftState(attribute)
            }
            else -> {
                currentKeyboard = koreanKeyboard
                updateShiftState(attribute)
            }
        }
        currentKeyboard!!.setImeOptions(resources, attribute.imeOptions)
    }

    /**
     * Re-inflates the whole view on each start, so a theme change takes effect in the next field.
     * The old popup is dismissed first because it belongs to the view being replaced. Theme icons
     * are applied to the layout the new view holds at that point, the Korean one, before
     * `currentKeyboard` is swapped in.
     */
    @SuppressLint("NewApi")
    override fun onStartInputView(attribute: EditorInfo, restarting: Boolean) {
        super.onStartInputView(attribute, restarting)
        dismissPopup()
        setInputView(onCreateInputView())
        Log.d("robin", "    onStartInputView")
        Log.d("robin", " onStartInputView=> " + keyboardView!!.keyboard.isShifted)
        updateKeyboardTheme()
        keyboardView!!.setPreviewEnabled(if (sessionManager.isPreviewEnabled()!!) previewEnabled else false)
        val keyboardBg = sessionManager.currentTheme
        Log.d("robin keyboardBg", keyboardBg)
        // For a theme name outside `allThemes`, the backgrounds are looked up by that name as
        // resources. `getIdentifier` returns 0 when nothing matches, and `setBackgroundResource`
        // with 0 removes the background.
        if (!KeyboardSettings.allThemes.contains(sessionManager.currentTheme)) {
            keyboardView!!.setBackgroundResource(resources.getIdentifier(keyboardBg, "ColorDrawable", packageName))
            inputRoot!!.setBackgroundResource(resources.getIdentifier(keyboardBg, "drawable", packageName))
        }
        keyboardView!!.keyboard = currentKeyboard
        keyboardView!!.closing()
    }
    /**
     * Committing the buffer and then the text inside one batch edit makes the editor apply both as
     * a single change.
     */
    override fun onText(text: CharSequence) {
        val ic = currentInputConnection ?: return
        ic.beginBatchEdit()
        if (composing.isNotEmpty()) {
            commitComposing(ic)
        }
        ic.commitText(text, 1)
        ic.endBatchEdit()
        updateShiftState(currentInputEditorInfo)
    }

    override fun onUpdateSelection(
        oldSelStart: Int, oldSelEnd: Int,
        newSelStart: Int, newSelEnd: Int,
        candidatesStart: Int, candidatesEnd: Int
    ) {
        super.onUpdateSelection(
            oldSelStart, oldSelEnd, newSelStart, newSelEnd,
            candidatesStart, candidatesEnd
        )
        // When the cursor leaves the end of the composing region, the buffer is dropped and the
        // editor keeps the text as plain text. For example, composing at 10..13 and a tap at 5
        // gives newSelStart 5, which is not 13, so the buffer is cleared.
        if (composing.isNotEmpty() && (newSelStart != candidatesEnd
                    || newSelEnd != candidatesEnd)
        ) {
            composing.setLength(0)
            updateSuggestions()
            currentInputConnection?.finishComposingText()
        }
    }

    /**
     * Dismisses the popup and then closes the keyboard the same way the cancel key does,
     * committing the buffer first.
     */
    override fun swipeDown() {
        popup.dismiss()
        closeKeyboard()
    }

    override fun swipeLeft() {
        Log.d("SoftKeyboard", "Swipe left")
        handleBackspace()
    }

    /**
     * Picks index 0, which commits the first completion in completion mode or replaces the buffer
     * with the first suggestion.
     */
    override fun swipeRight() {
        Log.d("SoftKeyboard", "Swipe right")

        if (completionMode || composingEnabled) {
            pickFirstSuggestion()
        }
    }
    override fun swipeUp() {}

    /**
     * Commits the chosen popup item directly as text; it does not go through the composing buffer.
     */
    inner class CandidateClickListener : CandidateCallbacks.CandidateListener {
        override fun onCandidateSelected(suggestion: Suggestion?) {
            if (suggestion != null) {
                currentInputConnection.commitText(suggestion.getText(), 1)
            }
        }
    }

    /**
     * Sends only a DEL key-down with soft-keyboard and touch-mode flags; there is no matching
     * key-up.
     */
    inner class BackspacePopupListener : KeyboardListeners.BackspaceListener {
        override fun onBackspace(v: View) {
            currentInputConnection.sendKeyEvent(
                KeyEvent(
                    0L, 0L, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL,
                    0, 0, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD or KeyEvent.FLAG_KEEP_TOUCH_MODE
                )
            )
        }
    }

    /**
     * Closes the popup when asked, but only if it is still showing.
     */
    inner class PopupDismissListener : KeyboardListeners.PopupListener {
        override fun onPopupSelected(position: Int) {}
        override fun onPopupDismiss() {
            if (popup.isShowing()) {
                popup.dismiss()
            }
        }
    }
}

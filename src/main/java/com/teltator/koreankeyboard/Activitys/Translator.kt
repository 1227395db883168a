/*
 * Runs a translator screen that has its own Korean key grid (guj) typing into gujEditText, and
 * sends the typed text to a web translation endpoint whose reply is shown in translateTxt.
 * onCreate finds the views and fills three SparseArray key maps by running each labeller and
 * reading back the button texts. Key taps reach onClick, which reads keyboardMode to pick a map
 * and commits the looked-up text through inputConnection. onClick also searches the word typed so
 * far and shows KeyboardSettings.favorites in a horizontal suggestion strip. Speech-to-text,
 * text-to-speech, clipboard, share, interstitial ads and the theme colouring hang off the same
 * views. Setup order matters: sessionManager and the layouts must exist before the labeller loop,
 * and applyKeyboardTheme runs last.
 */
package com.teltator.koreankeyboard.Activitys

import app.ui.SuggestionAdapter
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.database.SQLException
import android.graphics.Color
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.speech.tts.TextToSpeech
import android.text.TextUtils
import android.util.Log
import android.util.SparseArray
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.teltator.koreankeyboard.R
import com.teltator.koreankeyboard.Utils.MyEditText
import korean.db.KoreanDatabaseHelper
import callback.CandidateCallbacks
import callback.KeyboardListeners
import model.Suggestion
import org.apache.http.client.methods.HttpPost
import org.apache.http.impl.client.DefaultHttpClient
import org.apache.http.params.HttpProtocolParams
import org.json.JSONArray
import settings.AppFlags
import app.settings.KeyboardSettings
import app.settings.PreferenceChecker
import app.settings.SessionManager
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.URLEncoder
import java.util.Locale

/**
 * The activity is itself the click listener for every key wired with setOnClickListener(this), so
 * those taps arrive in onClick; it is also the TextToSpeech init listener, so tts calls onInit
 * once the engine is ready.
 */
class Translator : AppCompatActivity(), View.OnClickListener, TextToSpeech.OnInitListener {

    lateinit var sessionManager: SessionManager
    val candidateInputConnection: InputConnection? = null
    private val touchListener =
        View.OnTouchListener { _, _ ->
            showInAppKeyboard()
            true
        }
    lateinit var tts: TextToSpeech
    /**
     * Created and opened in onCreate; onClick calls searchWords on it with the word being typed.
     */
    private var databaseHelper: KoreanDatabaseHelper? = null

    lateinit var candidateView: LinearLayout
    lateinit var translateLayout: LinearLayout
    lateinit var row3Layout: LinearLayout
    lateinit var row1Layout: LinearLayout

    private var isKoreanMode = true
    /**
     * Starts true, so the first press of button31 shows symbols. The shift key also sets it back
     * to true when it returns to plain letters, so the next button31 press shows symbols again.
     */
    private var showSymbolsNext = true


    lateinit var button21Layout: LinearLayout
    lateinit var buttonDeleteLayout: LinearLayout
    lateinit var buttonEmojiLayout: LinearLayout
    lateinit var button33Layout: LinearLayout
    lateinit var button36Layout: LinearLayout
    /**
     * Spacer buttons: the two letter labellers make them visible, and setSymbolKeyLabels hides
     * them when it shows row3Layout and the extra keys.
     */
    private var buttonSpace1: Button? = null
    private var buttonSpace2: Button? = null

    private var button1: Button? = null
    private var button2: Button? = null
    private var button3: Button? = null
    private var button4: Button? = null
    private var button5: Button? = null
    private var button6: Button? = null
    private var button7: Button? = null
    private var button8: Button? = null
    private var button9: Button? = null
    private var button0: Button? = null

    private var button11: Button? = null
    private var button12: Button? = null
    private var button13: Button? = null
    private var button14: Button? = null
    private var button15: Button? = null
    private var button16: Button? = null
    private var button17: Button? = null
    private var button18: Button? = null
    private var button19: Button? = null
    private var button20: Button? = null

    /**
     * A second row of keys. setKeyLabels and setSymbolKeyLabels set their text, but
     * setShiftKeyLabels leaves it alone, so in shift mode they keep the labels of the labeller
     * that ran before.
     */
    private var mbutton11: Button? = null
    private var mbutton12: Button? = null
    private var mbutton13: Button? = null
    private var mbutton14: Button? = null
    private var mbutton15: Button? = null
    private var mbutton16: Button? = null
    private var mbutton17: Button? = null
    private var mbutton18: Button? = null
    private var mbutton19: Button? = null
    private var mbutton20: Button? = null

    private var button22: Button? = null
    private var button23: Button? = null
    private var button24: Button? = null
    private var button25: Button? = null
    private var button26: Button? = null
    private var button27: Button? = null
    private var button28: Button? = null
    private var button29: Button? = null
    private var button31: Button? = null
    private var button32: Button? = null
    private var button33: Button? = null
    private var button34: Button? = null
    private var button35: Button? = null

    /**
     * mButton21 is the shift key and has its own click listener in initViews. mButton36 and
     * mButtonDelete are ImageViews, so readKeyLabels never puts them in a key map; onCreate adds a
     * map entry for button_36, and onClick handles the delete id itself.
     */
    lateinit var mButton21: ImageView
    lateinit var mButton36: ImageView
    lateinit var mButtonDelete: ImageView
    var speechText: TextView? = null
        private set

    lateinit var translateTxt: TextView
    lateinit var gujEditText: MyEditText
    lateinit var keyboardToggleButton: Button

    private var ivCloseTranslate: ImageView? = null
    private var ivSpeakTranslate: ImageView? = null
    private var ivSpeakTranslate1: ImageView? = null
    private var ivCopyTranslate: ImageView? = null
    private var ivCopyTranslate1: ImageView? = null
    private var ivShareTranslate: ImageView? = null
    private var ivShareTranslate1: ImageView? = null
    lateinit var buttonEmoji: ImageView

    lateinit var translateButton: Button
    lateinit var spinner: Spinner

    /**
     * Set from the trimmed field text by the spinner and translate handlers, and only used there
     * to test for empty input.
     */
    lateinit var trimmedInput: String
    lateinit var guj: LinearLayout

    /**
     * Obtained in onCreate from gujEditText.onCreateInputConnection. Every key, suggestion, popup
     * candidate and speech result is written through it, which is how the in-app keys edit the
     * field without the system keyboard.
     */
    var inputConnection: InputConnection? = null
    /**
     * Null until onAdLoaded stores an ad. onAdShowedFullScreenContent sets it back to null and
     * loads the next one.
     */
    var interstitialAd: InterstitialAd? = null
    private var contentCallback: FullScreenContentCallback? = null
    /**
     * One of "Korean", "Korean_Shift" or "Korean_No". The shift and number keys switch it, and
     * onClick uses it to choose KeyboardSettings.keyValues, keyValues_shift or keyValues_No.
     */
    private var keyboardMode = "Korean"
    /**
     * The text of the last key looked up in onClick; it is committed to the field and also
     * appended to lastWord for the dictionary search.
     */
    private var keyValue = ""
    /**
     * The characters between the last space before the cursor and the cursor, as computed by
     * updateWordFromInput. A suggestion tap deletes lastWord.length + 1 characters before it
     * commits the chosen word.
     */
    var lastWord = ""
        private set
    var selectedLanguageName = ""
    var logPrefix = "Korean : "
        private set
    /**
     * Target language code for the translation request. It stays null until the spinner reports a
     * selection, and it is then copied from languageCodes at the same position.
     */
    var selectedLanguageCode: String? = null




    lateinit var settingApp: ImageView
    lateinit var speakImageView: ImageView
    lateinit var speechRecognizer: SpeechRecognizer

    /**
     * languageNames feeds the spinner and languageCodes is read by the same position, so the two
     * arrays must keep the same order. Both hold 73 entries; for example, position 39 is "Korean"
     * in one and "ko" in the other.
     */
    private var languageNames: Array<String>? = null
    var languageCodes: Array<String>? = null
        private set



    private val keyboardIdA = 1
    private val keyboardIdB = 1

    /**
     * The spinner position of the current target language, written by onItemSelected.
     */
    var selectedLanguagePosition = 0


    /**
     * Builds a new KeyboardListeners on guj each time, which replaces the instance made in
     * onCreate. It shows and initializes it, then attaches this class's candidate, backspace and
     * dismiss listeners, so popup picks are committed through inputConnection and backspace sends
     * a delete key event.
     */
    private fun showEmojiPopup() {
        popup = KeyboardListeners(guj, this)
        popup.show()
        popup.initialize()
        popup.setCandidateListener(PopupKeyListener())
        popup.setBackspaceListener(PopupBackspaceListener())
        popup.setPopupListener(PopupDismissListener())
    }


    /**
     * suggestionsBg arrives as a resolved colour value. keyBg and keyBgSpecial are drawable ids,
     * and bgCandidate is a colour id that is resolved here. Character keys get keyBg, function
     * keys get keyBgSpecial, and the text colour then depends on which theme list holds the
     * current theme.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private fun setKeyBackgrounds(
        suggestionsBg: Int,
        keyBg: Int,
        keyBgSpecial: Int,
        bgCandidate: Int
    ) {
        button1!!.background = resources.getDrawable(keyBg)
        button2!!.background = resources.getDrawable(keyBg)
        button3!!.background = resources.getDrawable(keyBg)
        button4!!.background = resources.getDrawable(keyBg)
        button5!!.background = resources.getDrawable(keyBg)
        button6!!.background = resources.getDrawable(keyBg)
        button7!!.background = resources.getDrawable(keyBg)
        button8!!.background = resources.getDrawable(keyBg)
        button9!!.background = resources.getDrawable(keyBg)
        button0!!.background =  resources.getDrawable(keyBg)

        button11!!.background =  resources.getDrawable(keyBg)
        button12!!.background =  resources.getDrawable(keyBg)
        button13!!.background =  resources.getDrawable(keyBg)
        button14!!.background =  resources.getDrawable(keyBg)
        button15!!.background =  resources.getDrawable(keyBg)
        button16!!.background =  resources.getDrawable(keyBg)
        button17!!.background =  resources.getDrawable(keyBg)
        button18!!.background =  resources.getDrawable(keyBg)
        button19!!.background =  resources.getDrawable(keyBg)
        button20!!.background =  resources.getDrawable(keyBg)

        mbutton11!!.background =  resources.getDrawable(keyBg)
        mbutton12!!.background =  resources.getDrawable(keyBg)
        mbutton13!!.background =  resources.getDrawable(keyBg)
        mbutton14!!.background =  resources.getDrawable(keyBg)
        mbutton15!!.background =  resources.getDrawable(keyBg)
        mbutton16!!.background =  resources.getDrawable(keyBg)
        mbutton17!!.background =  resources.getDrawable(keyBg)
        mbutton18!!.background =  resources.getDrawable(keyBg)
        mbutton19!!.background =  resources.getDrawable(keyBg)
        mbutton20!!.background =  resources.getDrawable(keyBg)

        button22!!.background =  resources.getDrawable(keyBg)
        button23!!.background =  resources.getDrawable(keyBg)
        button24!!.background =  resources.getDrawable(keyBg)
        button25!!.background =  resources.getDrawable(keyBg)
        button26!!.background =  resources.getDrawable(keyBg)
        button27!!.background =  resources.getDrawable(keyBg)
        button28!!.background =  resources.getDrawable(keyBg)
        button29!!.background =  resources.getDrawable(keyBg)

        // These are the number, comma, hide-keyboard and full-stop keys plus the shift, delete,
        // emoji and enter wrappers, all given the special background; the space wrapper
        // button33Layout gets the plain key background instead.
        button31!!.background = resources.getDrawable(keyBgSpecial)
        button32!!.background = resources.getDrawable(keyBgSpecial)
        button34!!.background = resources.getDrawable(keyBgSpecial)
        button35!!.background = resources.getDrawable(keyBgSpecial)
        button21Layout.background =resources.getDrawable(keyBgSpecial)
        buttonDeleteLayout.background =resources.getDrawable(keyBgSpecial)
        buttonEmojiLayout.background =resources.getDrawable(keyBgSpecial)
        button33Layout.background =resources.getDrawable(keyBg)
        button36Layout.background =resources.getDrawable(keyBgSpecial)

        // For themes in KeyboardSettings.backgrounds, guj gets a plain colour here;
        // applyKeyboardTheme then replaces it with the theme's own drawable.
        if (KeyboardSettings.backgrounds.contains(sessionManager.currentTheme)) {
            guj.setBackgroundColor(suggestionsBg)
            candidateView.setBackgroundColor(resources.getColor(bgCandidate))
        }
        // The checks form an else-if chain, so a theme in allThemes gets black text even if it is
        // also listed in darkThemes. A theme in neither list keeps its current text colours and
        // icons.
        if (KeyboardSettings.allThemes.contains(sessionManager.currentTheme)) {
            // View.setForeground exists only from API 23, so below that the settings and mic icons
            // and the speech status text keep their layout look.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                settingApp.foreground = resources.getDrawable(R.drawable.ic_setting_black)
                speakImageView.foreground = resources.getDrawable(R.drawable.ic_mic_black)
                speechText!!.setTextColor(resources.getColor(R.color.black))
            }
            button33!!.background = resources.getDrawable(R.drawable.ic_keyboard_space)
            mButton36.setImageResource(R.drawable.ic_keyboard_return)
            mButton21.setImageResource(R.drawable.ic_arrow_up_bold_outline)
            buttonEmoji.setImageResource(R.drawable.ic_emoticon_outline)
            mButtonDelete.setImageResource(R.drawable.ic_backspace)

            button1!!.setTextColor(Color.BLACK)
            button2!!.setTextColor(Color.BLACK)
            button3!!.setTextColor(Color.BLACK)
            button4!!.setTextColor(Color.BLACK)
            button5!!.setTextColor(Color.BLACK)
            button6!!.setTextColor(Color.BLACK)
            button7!!.setTextColor(Color.BLACK)
            button8!!.setTextColor(Color.BLACK)
            button9!!.setTextColor(Color.BLACK)
            button0!!.setTextColor(Color.BLACK)

            button11!!.setTextColor(Color.BLACK)
            button12!!.setTextColor(Color.BLACK)
            button13!!.setTextColor(Color.BLACK)
            button14!!.setTextColor(Color.BLACK)
            button15!!.setTextColor(Color.BLACK)
            button16!!.setTextColor(Color.BLACK)
            button17!!.setTextColor(Color.BLACK)
            button18!!.setTextColor(Color.BLACK)
            button19!!.setTextColor(Color.BLACK)
            button20!!.setTextColor(Color.BLACK)

            mbutton11!!.setTextColor(Color.BLACK)
            mbutton12!!.setTextColor(Color.BLACK)
            mbutton13!!.setTextColor(Color.BLACK)
            mbutton14!!.setTextColor(Color.BLACK)
            mbutton15!!.setTextColor(Color.BLACK)
            mbutton16!!.setTextColor(Color.BLACK)
            mbutton17!!.setTextColor(Color.BLACK)
            mbutton18!!.setTextColor(Color.BLACK)
            mbutton19!!.setTextColor(Color.BLACK)
            mbutton20!!.setTextColor(Color.BLACK)

            button22!!.setTextColor(Color.BLACK)
            button23!!.setTextColor(Color.BLACK)
            button24!!.setTextColor(Color.BLACK)
            button25!!.setTextColor(Color.BLACK)
            button26!!.setTextColor(Color.BLACK)
            button27!!.setTextColor(Color.BLACK)
            button28!!.setTextColor(Color.BLACK)
            button29!!.setTextColor(Color.BLACK)

            button31!!.setTextColor(Color.BLACK)
            button32!!.setTextColor(Color.BLACK)
            button33!!.setTextColor(Color.BLACK)
            button34!!.setTextColor(Color.BLACK)
            button35!!.setTextColor(Color.BLACK)
        } else if (KeyboardSettings.darkThemes.contains(
                sessionManager.currentTheme
            )
        ) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                settingApp.foreground = resources.getDrawable(R.drawable.ic_setting_white)
                speakImageView.foreground = resources.getDrawable(R.drawable.ic_mic_white)
                speechText!!.setTextColor(resources.getColor(R.color.white))
            }
            button33!!.background = resources.getDrawable(R.drawable.ic_keyboard_space_white)
            mButton36.setImageResource(R.drawable.ic_keyboard_return_white)
            mButton21.setImageResource(R.drawable.ic_arrow_up_bold_outline_white)
            buttonEmoji.setImageResource(R.drawable.ic_emoticon_outline_white)
            mButtonDelete.setImageResource(R.drawable.ic_backspace_white)
            button1!!.setTextColor(Color.WHITE)
            button2!!.setTextColor(Color.WHITE)
            button3!!.setTextColor(Color.WHITE)
            button4!!.setTextColor(Color.WHITE)
            button5!!.setTextColor(Color.WHITE)
            button6!!.setTextColor(Color.WHITE)
            button7!!.setTextColor(Color.WHITE)
            button8!!.setTextColor(Color.WHITE)
            button9!!.setTextColor(Color.WHITE)
            button0!!.setTextColor(Color.WHITE)

            button11!!.setTextColor(Color.WHITE)
            button12!!.setTextColor(Color.WHITE)
            button13!!.setTextColor(Color.WHITE)
            button14!!.setTextColor(Color.WHITE)
            button15!!.setTextColor(Color.WHITE)
            button16!!.setTextColor(Color.WHITE)
            button17!!.setTextColor(Color.WHITE)
            button18!!.setTextColor(Color.WHITE)
            button19!!.setTextColor(Color.WHITE)
            button20!!.setTextColor(Color.WHITE)

            mbutton11!!.setTextColor(Color.WHITE)
            mbutton12!!.setTextColor(Color.WHITE)
            mbutton13!!.setTextColor(Color.WHITE)
            mbutton14!!.setTextColor(Color.WHITE)
            mbutton15!!.setTextColor(Color.WHITE)
            mbutton16!!.setTextColor(Color.WHITE)
            mbutton17!!.setTextColor(Color.WHITE)
            mbutton18!!.setTextColor(Color.WHITE)
            mbutton19!!.setTextColor(Color.WHITE)
            mbutton20!!.setTextColor(Color.WHITE)

            button22!!.setTextColor(Color.WHITE)
            button23!!.setTextColor(Color.WHITE)
            button24!!.setTextColor(Color.WHITE)
            button25!!.setTextColor(Color.WHITE)
            button26!!.setTextColor(Color.WHITE)
            button27!!.setTextColor(Color.WHITE)
            button28!!.setTextColor(Color.WHITE)
            button29!!.setTextColor(Color.WHITE)

            button31!!.setTextColor(Color.WHITE)
            button32!!.setTextColor(Color.WHITE)
            button33!!.setTextColor(Color.WHITE)
            button34!!.setTextColor(Color.WHITE)
            button35!!.setTextColor(Color.WHITE)

             // Runs after the white pass, so for "malachite_font" the Malachite colour replaces
             // white on the same keys.
             if (sessionManager.currentTheme == "malachite_font") {
                button1!!.setTextColor(resources.getColor(R.color.Malachite))
                button2!!.setTextColor(resources.getColor(R.color.Malachite))
                button3!!.setTextColor(resources.getColor(R.color.Malachite))
                button4!!.setTextColor(resources.getColor(R.color.Malachite))
                button5!!.setTextColor(resources.getColor(R.color.Malachite))
                button6!!.setTextColor(resources.getColor(R.color.Malachite))
                button7!!.setTextColor(resources.getColor(R.color.Malachite))
                button8!!.setTextColor(resources.getColor(R.color.Malachite))
                button9!!.setTextColor(resources.getColor(R.color.Malachite))
                button0!!.setTextColor(resources.getColor(R.color.Malachite))

                button11!!.setTextColor(resources.getColor(R.color.Malachite))
                button12!!.setTextColor(resources.getColor(R.color.Malachite))
                button13!!.setTextColor(resources.getColor(R.color.Malachite))
                button14!!.setTextColor(resources.getColor(R.color.Malachite))
                button15!!.setTextColor(resources.getColor(R.color.Malachite))
                button16!!.setTextColor(resources.getColor(R.color.Malachite))
                button17!!.setTextColor(resources.getColor(R.color.Malachite))
                button18!!.setTextColor(resources.getColor(R.color.Malachite))
                button19!!.setTextColor(resources.getColor(R.color.Malachite))
                button20!!.setTextColor(resources.getColor(R.color.Malachite))

                mbutton11!!.setTextColor(resources.getColor(R.color.Malachite))
                mbutton12!!.setTextColor(resources.getColor(R.color.Malachite))
                mbutton13!!.setTextColor(resources.getColor(R.color.Malachite))
                mbutton14!!.setTextColor(resources.getColor(R.color.Malachite))
                mbutton15!!.setTextColor(resources.getColor(R.color.Malachite))
                mbutton16!!.setTextColor(resources.getColor(R.color.Malachite))
                mbutton17!!.setTextColor(resources.getColor(R.color.Malachite))
                mbutton18!!.setTextColor(resources.getColor(R.color.Malachite))
                mbutton19!!.setTextColor(resources.getColor(R.color.Malachite))
                mbutton20!!.setTextColor(resources.getColor(R.color.Malachite))

                button22!!.setTextColor(resources.getColor(R.color.Malachite))
                button23!!.setTextColor(resources.getColor(R.color.Malachite))
                button24!!.setTextColor(resources.getColor(R.color.Malachite))
                button25!!.setTextColor(resources.getColor(R.color.Malachite))
                button26!!.setTextColor(resources.getColor(R.color.Malachite))
                button27!!.setTextColor(resources.getColor(R.color.Malachite))
                button28!!.setTextColor(resources.getColor(R.color.Malachite))
                button29!!.setTextColor(resources.getColor(R.color.Malachite))

                button31!!.setTextColor(resources.getColor(R.color.Malachite))
                button32!!.setTextColor(resources.getColor(R.color.Malachite))
                button33!!.setTextColor(resources.getColor(R.color.Malachite))
                button34!!.setTextColor(resources.getColor(R.color.Malachite))
                button35!!.setTextColor(resources.getColor(R.color.Malachite))

            }
        }
    }

    /**
     * Shows the shifted letter set. It uses the solid arrow icon to mark shift as on, where the
     * other labellers use the outline arrow. It hides row3Layout, button20, button29 and
     * mbutton20, and it shows the spacers. button20 and button29 still get shifted text, which
     * readKeyLabels records in the shift map even though the keys are hidden.
     */
    private fun setShiftKeyLabels() {
        if (KeyboardSettings.darkThemes.contains(
                sessionManager.currentTheme
            )
        ) mButton21.setImageResource(R.drawable.ic_arrow_up_bold_white) else mButton21.setImageResource(
            R.drawable.ic_arrow_up_bold
        )
        row3Layout.visibility=View.GONE
        button20!!.visibility=View.GONE
        button29!!.visibility=View.GONE
        mbutton20!!.visibility=View.GONE
        buttonSpace2!!.visibility =View.VISIBLE
        buttonSpace1!!.visibility =View.VISIBLE
        button1!!.text = resources.getString(R.string.shiftkey_1)
        button2!!.text = resources.getString(R.string.shiftkey_2)
        button3!!.text = resources.getString(R.string.shiftkey_3)
        button4!!.text = resources.getString(R.string.shiftkey_4)
        button5!!.text = resources.getString(R.string.shiftkey_5)
        button6!!.text = resources.getString(R.string.shiftkey_6)

        button7!!.text = resources.getString(R.string.shiftkey_7)
        button8!!.text = resources.getString(R.string.shiftkey_8)
        button9!!.text = resources.getString(R.string.shiftkey_9)
        button0!!.text = resources.getString(R.string.shiftkey_0)

        button11!!.text = resources.getString(R.string.shiftkey_11)
        button12!!.text = resources.getString(R.string.shiftkey_12)
        button13!!.text = resources.getString(R.string.shiftkey_13)
        button14!!.text = resources.getString(R.string.shiftkey_14)
        button15!!.text = resources.getString(R.string.shiftkey_15)
        button16!!.text = resources.getString(R.string.shiftkey_16)
        button17!!.text = resources.getString(R.string.shiftkey_17)
        button18!!.text = resources.getString(R.string.shiftkey_18)
        button19!!.text = resources.getString(R.string.shiftkey_19)
        button20!!.text = resources.getString(R.string.shiftkey_20)

        button22!!.text = resources.getString(R.string.shiftkey_32)
        button23!!.text = resources.getString(R.string.shiftkey_33)
        button24!!.text = resources.getString(R.string.shiftkey_34)
        button25!!.text = resources.getString(R.string.shiftkey_35)
        button26!!.text = resources.getString(R.string.shiftkey_36)
        button27!!.text = resources.getString(R.string.shiftkey_37)
        button28!!.text = resources.getString(R.string.shiftkey_38)
        button29!!.text = resources.getString(R.string.shiftkey_39)

        button31!!.text = resources.getString(R.string.number)
        button32!!.text = resources.getString(R.string.coma)
        button33!!.text = " "
        button35!!.text = "."
    }

    /**
     * Must run before onCreate builds the spinner adapter, which reads languageNames with !!.
     */
    private fun initLanguageArrays() {

         languageNames = arrayOf("Afrikaans", "Albanian", "Armenian", "Arabic", "Amharic", "Azerbaijani", "Basque", "Bengali",
            "Belarusian", "Bosnian", "Bulgarian", "Catalan", "Chinese Simplified", "Chinese Traditional", "Croatian", "Czech",
            "Danish", "Dutch", "English", "Esperanto", "Estonian", "Filipino", "Finnish", "French", "Galician", "Georgian",
            "German", "Greek", "Gujarati", "Haitian Creole", "Hebrew", "Hindi", "Hungarian", "Icelandic", "Indonesian",
            "Irish", "Italian", "Japanese", "Kannada", "Korean", "Latin", "Latvian", "Lithuanian", "Macedonian", "Malay",
            "Maltese", "Malayalam", "Maori", "Marathi", "Mongolian", "Norwegian", "Nepali", "Persian", "Polish", "Portuguese",
            "Punjabi", "Romanian", "Russian", "Serbian", "Slovak", "Slovenian", "Spanish", "Swahili", "Swedish", "Tamil",
            "Telugu", "Thai", "Turkish", "Ukrainian", "Urdu", "Vietnamese", "Welsh", "Yiddish")

         languageCodes = arrayOf("af", "sq", "hy", "ar", "am", "az", "eu", "bn", "be", "bs", "bg", "ca", "zh-CN", "zh-TW", "hr",
            "cs", "da", "nl", "en", "eo", "et", "tl", "fi", "fr", "gl", "ka", "de", "el", "gu", "ht", "iw", "hi",
            "hu", "is", "id", "ga", "it", "ja", "kn", "ko", "la", "lv", "lt", "mk", "ms", "mt", "ml", "mi", "mr",
            "mn", "no", "ne", "fa", "pl", "pt", "pa","ro", "ru", "sr", "sk", "sl", "es", "sw", "sv", "ta", "te", "th",
            "tr", "uk", "ur", "vi", "cy", "yi")
    }

    /**
     * Restores the plain letter labels and the outline shift icon, with the same hidden row and
     * keys as shift mode. onCreate runs it last in the labeller loop, so the grid first appears
     * with these labels, which match keyboardMode "Korean".
     */
    private fun setKeyLabels() {
        if (KeyboardSettings.darkThemes.contains(
                sessionManager.currentTheme
            )
        ) mButton21.setImageResource(R.drawable.ic_arrow_up_bold_outline_white) else mButton21.setImageResource(
            R.drawable.ic_arrow_up_bold_outline
        )
        buttonSpace2!!.visibility =View.VISIBLE
        buttonSpace1!!.visibility =View.VISIBLE
        row3Layout.visibility = View.GONE
        button20!!.visibility =View.GONE
        button29!!.visibility =View.GONE

        button1!!.text = resources.getString(R.string.key_1)
        button2!!.text = resources.getString(R.string.key_2)
        button3!!.text = resources.getString(R.string.key_3)
        button4!!.text = resources.getString(R.string.key_4)
        button5!!.text = resources.getString(R.string.key_5)
        button6!!.text = resources.getString(R.string.key_6)
        button7!!.text = resources.getString(R.string.key_7)
        button8!!.text = resources.getString(R.string.key_8)
        button9!!.text = resources.getString(R.string.key_9)
        button0!!.text = resources.getString(R.string.key_0)

        button11!!.text = resources.getString(R.string.key_11)
        button12!!.text = resources.getString(R.string.key_12)
        button13!!.text = resources.getString(R.string.key_13)
        button14!!.text = resources.getString(R.string.key_14)
        button15!!.text = resources.getString(R.string.key_15)
        button16!!.text = resources.getString(R.string.key_16)
        button17!!.text = resources.getString(R.string.key_17)
        button18!!.text = resources.getString(R.string.key_18)
        button19!!.text = resources.getString(R.string.key_19)
        button20!!.text = resources.getString(R.string.key_20)

        mbutton11!!.text = resources.getString(R.string.key_21)
        mbutton12!!.text = resources.getString(R.string.key_22)
        mbutton13!!.text = resources.getString(R.string.key_23)
        mbutton14!!.text = resources.getString(R.string.key_24)
        mbutton15!!.text = resources.getString(R.string.key_25)
        mbutton16!!.text = resources.getString(R.string.key_26)
        mbutton17!!.text = resources.getString(R.string.key_27)
        mbutton18!!.text = resources.getString(R.string.key_28)
        mbutton19!!.text = resources.getString(R.string.key_29)
        mbutton20!!.text = resources.getString(R.string.key_30)

        button22!!.text = resources.getString(R.string.key_32)
        button23!!.text = resources.getString(R.string.key_33)
        button24!!.text = resources.getString(R.string.key_34)
        button25!!.text = resources.getString(R.string.key_35)
        button26!!.text = resources.getString(R.string.key_36)
        button27!!.text = resources.getString(R.string.key_37)
        button28!!.text = resources.getString(R.string.key_38)
        button29!!.text = resources.getString(R.string.key_39)

        button32!!.text = resources.getString(R.string.coma)
        button33!!.text = " "
        button35!!.text = "."
        button31!!.text =resources.getString(R.string.number)

    }

    /**
     * Cuts the field text at the cursor and keeps what follows the last space. For "abc def" with
     * the cursor at 7, the prefix is "abc def", the last space is at 3 and lastWord becomes "def".
     * With no space the whole prefix is used, a cursor at 0 or just after a space gives "", and a
     * selection end of -1 uses the whole text.
     */
    private fun updateWordFromInput() {
        val cursorPosition = gujEditText.getSelectionEnd()
        val fullText = gujEditText.text.toString()
        val prefix: String = if (cursorPosition >= 0) fullText.substring(
            0,
            cursorPosition
        ) else fullText
        val lastSpaceIndex = prefix.lastIndexOf(" ")
        lastWord = if (lastSpaceIndex != -1) prefix.substring(lastSpaceIndex + 1) else prefix
    }

    /**
     * Switches to the number and symbol layout. It shows row3Layout and the keys the letter
     * layouts hide, and it hides the spacers. It relabels button31 so the same key leads back to
     * letters. Literal symbols are set here, and readKeyLabels later copies them into
     * keyValues_No.
     */
    private fun setSymbolKeyLabels() {
        isKoreanMode = false
        if (KeyboardSettings.darkThemes.contains(
                sessionManager.currentTheme
            )
        ) mButton21.setImageResource(R.drawable.ic_arrow_up_bold_outline_white) else mButton21.setImageResource(
            R.drawable.ic_arrow_up_bold_outline
        )
        buttonSpace2!!.visibility =View.GONE
        buttonSpace1!!.visibility =View.GONE
        row3Layout.visibility = View.VISIBLE
        button20!!.visibility =View.VISIBLE
        button29!!.visibility =View.VISIBLE
        mbutton20!!.visibility =View.VISIBLE
        button1!!.text = resources.getString(R.string.one)
        button2!!.text = resources.getString(R.string.two)
        button3!!.text = resources.getString(R.string.there)
        button4!!.text = resources.getString(R.string.four)
        button5!!.text = resources.getString(R.string.five)
        button6!!.text = resources.getString(R.string.six)
        button7!!.text = resources.getString(R.string.seven)
        button8!!.text = resources.getString(R.string.eight)
        button9!!.text = resources.getString(R.string.nine)
        button0!!.text = resources.getString(R.string.zero)

        button11!!.text = "@"
        button12!!.text = "#"
        button13!!.text = "$"
        button14!!.text = "\u20B9"
        button15!!.text = "?"
        button16!!.text = "&"
        button17!!.text = "("
        button18!!.text = ")"
        button19!!.text = "{"
        button20!!.text = "}"

        mbutton11!!.text = "!"
        mbutton12!!.text = "\""
        mbutton13!!.text = "'"
        mbutton14!!.text = ":"
        mbutton15!!.text = ";"
        mbutton16!!.text = "\u00B0"
        mbutton17!!.text = "<"
        mbutton18!!.text = ">"
        mbutton19!!.text = "_"
        mbutton20!!.text = "/"

        button22!!.text = "*"
        button23!!.text = "-"
        button24!!.text = "+"
        button25!!.text = "\u00F7"
        button26!!.text = "%"
        button27!!.text = "="
        button28!!.text = "|"
        button29!!.text = "\u0964\u0964"

        button31!!.text = resources.getString(R.string.Korean)
        button32!!.text = resources.getString(R.string.coma)
        button33!!.text = " "
        button35!!.text = "."

    }

    /**
     * Walks the view tree depth-first and records each Button's current text under its id. Other
     * leaf views, including the ImageView keys, are skipped. SparseArray.put replaces an existing
     * entry, so a repeated id keeps the text of the last button met.
     */
    private fun readKeyLabels(view: View, map: SparseArray<String>) {
        if (view is ViewGroup) for (i in 0 until view.childCount) readKeyLabels(view.getChildAt(i), map)
        else if (view is Button) map.put(view.id, view.text.toString())
    }

    /**
     * Rebuilds the suggestion strip from the shared favorites list.
     */
    private fun refreshSuggestions() {
        showSuggestions(KeyboardSettings.favorites)
    }

    /**
     * Needs a focused view, because currentFocus!! throws otherwise. It hides the system keyboard
     * for that window and then swaps the translation panel for the in-app key grid.
     */
    private fun showInAppKeyboard() {
        val inputMethodManager = (applicationContext.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager)
        inputMethodManager.hideSoftInputFromWindow(currentFocus!!.windowToken, 0)

        translateLayout.visibility = View.GONE
        guj.visibility = View.VISIBLE
        // Keeps the shared flag in step with guj being visible, so the next keyboardToggleButton
        // tap hides it.
        MyEditText.keyboardHidden = false
    }

    /**
     * Calls the four-argument speak on API 22 and later and the older three-argument form before
     * that. QUEUE_FLUSH drops anything still queued, so a new tap cuts off the speech in progress.
     */
    private fun speakText(message: String) {
        println("String value from text view:- $message")
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            tts.speak(message, TextToSpeech.QUEUE_FLUSH, null, null)
        } else {
            tts.speak(message, TextToSpeech.QUEUE_FLUSH, null)
        }
        tts.setPitch(0.6f)
    }

    /**
     * contentCallback must exist before loadAd, because onAdLoaded attaches it to the new ad. Each
     * time an ad shows, the callback clears interstitialAd and starts loading a replacement, so at
     * most one ad is held at a time.
     */
    private fun initInterstitialAd() {
        contentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                Log.d(logPrefix, "Ad was dismissed.")
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                Log.d(logPrefix, "Ad failed to show.")
            }

            override fun onAdShowedFullScreenContent() {
                Log.d(logPrefix, "Ad showed fullscreen content.")
                interstitialAd = null
                loadAd()
            }
        }
        loadAd()
    }

    /**
     * Creates a fresh recognizer for every attempt and asks for free-form Korean ("ko-KR") with
     * partial results. Partial results update speechText while the user talks, and the final
     * result is committed into the field.
     */
    private fun startVoiceRecognition() {
        // speechRecognizer is lateinit, so the isInitialized check keeps the first call from
        // reading it before it has been assigned.
        if (::speechRecognizer.isInitialized) speechRecognizer.destroy()
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(applicationContext)
        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
            putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, packageName)
            putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
            putExtra(RecognizerIntent.EXTRA_LANGUAGE, "ko-KR")
            putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true)
        }

        speechRecognizer.setRecognitionListener(object : RecognitionListener {
            override fun onReadyForSpeech(params: Bundle?) {
                speechText!!.text = "Speak now"
            }

            override fun onBeginningOfSpeech() {
                speechText!!.text = ("Listening...")
            }

            override fun onRmsChanged(rmsdB: Float) {
                // Nothing needed
            }

            override fun onBufferReceived(buffer: ByteArray?) {
                // Nothing needed
            }

            // Puts back the suggestion strip and settings icon that the mic tap hid. onError also
            // calls it for errors that are not retried.
            override fun onEndOfSpeech() {
                suggestionRecyclerView.visibility = View.VISIBLE
                settingApp.visibility = View.VISIBLE
                speechText!!.visibility = View.GONE
            }

            // Every error destroys this recognizer. No match and speech timeout start a new one, so
            // a failed attempt keeps listening; any other error ends listening.
            override fun onError(error: Int) {
                val errorMessage = when (error) {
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
                speechRecognizer.destroy()
                if (error == SpeechRecognizer.ERROR_NO_MATCH || error == SpeechRecognizer.ERROR_SPEECH_TIMEOUT) startVoiceRecognition() else onEndOfSpeech()
            }

            // Only the first entry of the result list is committed. It goes in at the cursor
            // through inputConnection, and a missing list is ignored.
            override fun onResults(bundle: Bundle) {
                val matches = bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
                if (matches != null) {
                    inputConnection!!.commitText(matches[0], 1)
                }
            }

            // speechText shows the last string of the partial list; an empty list returns before
            // any view is changed.
            override fun onPartialResults(bundle: Bundle) {
                val partialResults =
                    bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)

                var recognizedText = ""
                for (token in partialResults!!)
                    recognizedText += " $token".trimIndent()
                val results = bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)!!
                val lastResult = results.lastOrNull() ?: return
                Log.d("JANEDOE", lastResult)
                Log.i("TEST", "partial_results: $lastResult")

                speechText!!.text = lastResult
            }

            override fun onEvent(eventType: Int, params: Bundle?) {
                // Nothing needed
            }
        })
        speechRecognizer.startListening(intent)
    }

    /**
     * Puts the message on the system clipboard as plain text, labelled "Copied Text", and replaces
     * what was there.
     */
    private fun copyToClipboard(message: String) {
        println("String value from text view:- $message")
        val clipboard = applicationContext.getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("Copied Text", message)
        clipboard.setPrimaryClip(clip)
    }

    /**
     * Reads the counter before adding one, so an ad can show only when the counter is a non-zero
     * multiple of 5. Starting from 0, the first five calls skip, the sixth call sees 5 and shows
     * the ad if one is loaded, and the counter then reads 6. If no ad is ready, the turn is logged
     * and not made up later.
     */
    private fun showInterstitialAdIfDue() {
        if (KeyboardSettings.adCounter % 5 == 0 && KeyboardSettings.adCounter != 0) {
            if (interstitialAd != null) {
                interstitialAd?.show(this)
            } else {
                Log.d("TAG", "The interstitial ad wasn't ready yet.")
            }
        }
        KeyboardSettings.adCounter = KeyboardSettings.adCounter + 1
        // Resets the shared flag, so the next keyboardToggleButton tap takes its hide branch.
        MyEditText.keyboardHidden = false
    }

    /**
     * Starts an asynchronous load with the ad unit id from resources, and the result arrives in
     * one of the two callbacks below.
     */
    private fun loadAd() {
        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(
            this,
            resources.getString(R.string.interstitialAdId),
            adRequest,
            object : InterstitialAdLoadCallback() {
                // interstitialAd stays null after a failure, so showInterstitialAdIfDue only logs
                // at its next due turn.
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.d(logPrefix, adError.message)
                    interstitialAd = null
                }

                // The loaded ad is kept here with the content callback. showInterstitialAdIfDue
                // decides later when to show it.
                override fun onAdLoaded(ad: InterstitialAd) {
                    Log.d(logPrefix, "Ad was loaded.")
                    ad.setFullScreenContentCallback(contentCallback)
                    interstitialAd = ad
                }

            })
    }
    private lateinit var suggestionRecyclerView: RecyclerView
    lateinit var suggestionListAdapter: SuggestionAdapter
    lateinit var horizontalLayoutManager: LinearLayoutManager
    lateinit var popup: KeyboardListeners

    /**
     * Must run after initViews and before any speech or suggestion use, because it assigns the
     * lateinit suggestionRecyclerView, settingApp, speechText and speakImageView. The layout
     * manager lays the suggestions out in a single horizontal row.
     */
    @SuppressLint("WrongConstant")
    fun initSuggestionViews() {
        suggestionRecyclerView = findViewById(R.id.recyclerviewsug)
        horizontalLayoutManager =
            LinearLayoutManager(
                this,
                LinearLayoutManager.HORIZONTAL,
                false
            )
        suggestionRecyclerView.layoutManager = horizontalLayoutManager

        settingApp = findViewById(R.id.imagesetting)
        // Opens KeyboardSetting with AppFlags.fromTranslator set to true first. When the user
        // comes back, onRestart runs applyKeyboardTheme again, so a theme changed there shows up.
        settingApp.setOnClickListener {
            val settingsIntent = Intent(this, KeyboardSetting::class.java)
            AppFlags.fromTranslator = true
            settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(settingsIntent)
        }

        speechText = findViewById(R.id.textSpeech)

        speakImageView = findViewById(R.id.speakImageView)
        speakImageView.setOnClickListener {
            // The strip and the settings icon stay hidden until onEndOfSpeech restores them.
            // speechText shows recognizer status meanwhile.
            suggestionRecyclerView.visibility = View.GONE
            settingApp.visibility = View.GONE
            speechText!!.visibility = View.VISIBLE
            startVoiceRecognition()
        }
    }

    /**
     * Finds every key and sends most taps to onClick. Shift, number toggle, hide-keyboard, space
     * wrapper and delete long-press have their own handlers. It must run before onCreate's handler
     * setup and before the labeller loop, which dereference these fields with !!.
     */
    fun initViews() {
        //Images
        ivCloseTranslate = findViewById(R.id.iv_close_translate)
        ivSpeakTranslate = findViewById(R.id.iv_speak_translate)
        ivSpeakTranslate1 = findViewById(R.id.iv_speak_translate1)
        ivCopyTranslate = findViewById(R.id.iv_copy_translate)
        ivCopyTranslate1 = findViewById(R.id.iv_copy_translate1)
        ivShareTranslate = findViewById(R.id.iv_Share_translate)
        ivShareTranslate1 = findViewById(R.id.iv_share_translate1)
        buttonEmoji = findViewById(R.id.buttonEmoji)
        buttonEmoji.setOnClickListener {
            showEmojiPopup() }

        //button
        button1 = findViewById(R.id.button_1)
        button2 = findViewById(R.id.button_2)
        button3 = findViewById(R.id.button_3)
        button4 = findViewById(R.id.button_4)
        button5 = findViewById(R.id.button_5)
        button6 = findViewById(R.id.button_6)
        button7 = findViewById(R.id.button_7)
        button8 = findViewById(R.id.button_8)
        button9 = findViewById(R.id.button_9)
        button0 = findViewById(R.id.button_0)

        button11 = findViewById(R.id.button_11)
        button12 = findViewById(R.id.button_12)
        button13 = findViewById(R.id.button_13)
        button14 = findViewById(R.id.button_14)
        button15 = findViewById(R.id.button_15)
        button16 = findViewById(R.id.button_16)
        button17 = findViewById(R.id.button_17)
        button18 = findViewById(R.id.button_18)
        button19 = findViewById(R.id.button_19)
        button20 = findViewById(R.id.button_20)

         mbutton11 = findViewById(R.id.mbutton_11)
         mbutton12 = findViewById(R.id.mbutton_12)
         mbutton13 = findViewById(R.id.mbutton_13)
         mbutton14 = findViewById(R.id.mbutton_14)
         mbutton15 = findViewById(R.id.mbutton_15)
         mbutton16 = findViewById(R.id.mbutton_16)
         mbutton17 = findViewById(R.id.mbutton_17)
         mbutton18 = findViewById(R.id.mbutton_18)
         mbutton19 = findViewById(R.id.mbutton_19)
         mbutton20 = findViewById(R.id.mbutton_20)

         mButton21 = findViewById(R.id.button_21)
         button22 = findViewById(R.id.button_22)
         button23 = findViewById(R.id.button_23)
         button24 = findViewById(R.id.button_24)
         button25 = findViewById(R.id.button_25)
         button26 = findViewById(R.id.button_26)
         button27 = findViewById(R.id.button_27)
         button28 = findViewById(R.id.button_28)
         button29 = findViewById(R.id.button_29)
         button31 = findViewById(R.id.button_31)
         button32 = findViewById(R.id.button_32)
         button33 = findViewById(R.id.button_33)
         button34 = findViewById(R.id.button_34)
         button35 = findViewById(R.id.button_35)
         mButton36 = findViewById(R.id.button_36)

         mButtonDelete = findViewById(R.id.button_delete)

        button21Layout=findViewById(R.id.button_21_layout)
        buttonDeleteLayout=findViewById(R.id.button_delete_layout)
        buttonEmojiLayout=findViewById(R.id.buttonEmoji_layout)
        button33Layout=findViewById(R.id.button_33_layout)
        // A tap on the wrapper around the space key goes to onSpaceClick, which clears
        // suggestions. A tap on button33 itself goes to onClick and commits the mapped space text.
        button33Layout.setOnClickListener { onSpaceClick() }
        button36Layout=findViewById(R.id.button_36_layout)
        buttonSpace1=findViewById(R.id.button_space1)
        buttonSpace2=findViewById(R.id.button_space2)

        button1!!.setOnClickListener(this)
        button2!!.setOnClickListener(this)
        button3!!.setOnClickListener(this)
        button4!!.setOnClickListener(this)
        button5!!.setOnClickListener(this)
        button6!!.setOnClickListener(this)
        button7!!.setOnClickListener(this)
        button8!!.setOnClickListener(this)
        button9!!.setOnClickListener(this)
        button0!!.setOnClickListener(this)

        button11!!.setOnClickListener(this)
        button12!!.setOnClickListener(this)
        button13!!.setOnClickListener(this)
        button14!!.setOnClickListener(this)
        button15!!.setOnClickListener(this)
        button16!!.setOnClickListener(this)
        button17!!.setOnClickListener(this)
        button18!!.setOnClickListener(this)
        button19!!.setOnClickListener(this)
        button20!!.setOnClickListener(this)

        mbutton11!!.setOnClickListener(this)
        mbutton12!!.setOnClickListener(this)
        mbutton13!!.setOnClickListener(this)
        mbutton14!!.setOnClickListener(this)
        mbutton15!!.setOnClickListener(this)
        mbutton16!!.setOnClickListener(this)
        mbutton17!!.setOnClickListener(this)
        mbutton18!!.setOnClickListener(this)
        mbutton19!!.setOnClickListener(this)
        mbutton20!!.setOnClickListener(this)

        // From letters, shift shows the shifted set. From shift or from symbols ("Korean_No"), it
        // returns to letters and re-arms showSymbolsNext. For example: letters, then number key
        // (symbols), then shift ends on letters with mode "Korean".
        mButton21.setOnClickListener {
            if (keyboardMode == "Korean") {
                setShiftKeyLabels()
                keyboardMode = "Korean_Shift"
            } else if (keyboardMode == "Korean_Shift" || keyboardMode == "Korean_No") {
                setKeyLabels()
                keyboardMode = "Korean"
                showSymbolsNext = true
            }
        }
        button22!!.setOnClickListener(this)
        button23!!.setOnClickListener(this)
        button24!!.setOnClickListener(this)
        button25!!.setOnClickListener(this)
        button26!!.setOnClickListener(this)
        button27!!.setOnClickListener(this)
        button28!!.setOnClickListener(this)
        button29!!.setOnClickListener(this)
        // showSymbolsNext true means the next press switches to symbols. False means the next press
        // switches back to plain letters.
        button31!!.setOnClickListener {
            if (!showSymbolsNext) {
                keyboardMode = "Korean"
                isKoreanMode = false
                showSymbolsNext = true
                setKeyLabels()
            } else {
                keyboardMode = "Korean_No"
                setSymbolKeyLabels()
                showSymbolsNext = false
            }
        }
        button32!!.setOnClickListener(this)
        button33!!.setOnClickListener(this)
        // Hides the in-app grid and asks the input method manager to toggle the system keyboard,
        // so the user switches to the system keyboard.
        button34!!.setOnClickListener {
            guj.visibility = View.GONE
            (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager)
                .toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
        }
        button35!!.setOnClickListener(this)

        mButton36.setOnClickListener(this)
        // Deletes one character before the cursor. Returning true consumes the long press, so the
        // click handler does not also delete on release.
        mButtonDelete.setOnLongClickListener {
            inputConnection!!.deleteSurroundingText(1, 0)
            Log.d("Translator : long press", "true")
            true
        }

        mButtonDelete.setOnClickListener(this)
    }

    /**
     * Maps the stored theme name to a background colour, a key drawable, a special-key drawable
     * and a candidate colour, and any unlisted name falls to the transparent defaults. For
     * example, "black" gives blackkeyboardbg, theme_black, key_normal_black_color_special and
     * black_keyboard_bg_candidate.
     */
    fun applyKeyboardTheme() {
        var bgColor = 0
        var keyBg = 0
        var keyBgSpecial = 0
        var bgCandidate = 0
        val selectedTheme = sessionManager.currentTheme
        if (selectedTheme == "white") {
            bgColor = resources.getColor(R.color.bg)
            keyBg = R.drawable.theme_white
            keyBgSpecial = R.drawable.key_background_special_key
            bgCandidate = R.color.specialkeybg
        } else if (selectedTheme == "black") {
            bgColor = resources.getColor(R.color.blackkeyboardbg)
            keyBg = R.drawable.theme_black
            keyBgSpecial = R.drawable.key_normal_black_color_special
            bgCandidate = R.color.black_keyboard_bg_candidate
        } else if (selectedTheme == "wild_watermelon") {
            bgColor = resources.getColor(R.color.WildWatermelon_keyboard_bg)
            keyBg = R.drawable.key_theme_watermelon
            keyBgSpecial = R.drawable.key_theme_watermelon_special
            bgCandidate = R.color.WildWatermelon
        } else if (selectedTheme == "west_side") {
            bgColor = resources.getColor(R.color.West_Side)
            keyBg = R.drawable.key_theme_westside
            keyBgSpecial = R.drawable.key_theme_westside_special
            bgCandidate = R.color.West_Side_key_special_bg
        } else if (selectedTheme == "purple_heart") {
            bgColor = resources.getColor(R.color.Purple_Heart)
            keyBg = R.drawable.key_theme_purpleheart
            keyBgSpecial = R.drawable.key_theme_purpleheart_special
            bgCandidate = R.color.Purple_Heart_key_special_bg
        } else if (selectedTheme == "malachite") {
            bgColor = resources.getColor(R.color.Malachite_keyboard_bg)
            keyBg = R.drawable.key_theme_malachite
            keyBgSpecial = R.drawable.key_theme_malachite_special
            bgCandidate = R.color.Malachite
        } else if (selectedTheme == "malachite_font") {
            bgColor = resources.getColor(R.color.Malachite_keyboard_bg)
            keyBg = R.drawable.key_theme_malachite_font
            keyBgSpecial = R.drawable.key_theme_malachite_font_special
            bgCandidate = R.color.malachite_key_special_bg
        } else if (selectedTheme == "lipstick") {
            bgColor = resources.getColor(R.color.Lipstick)
            keyBg = R.drawable.key_theme_lipstick
            keyBgSpecial = R.drawable.key_theme_lipstick_special
            bgCandidate = R.color.Lipstick_key_special_bg
        } else if (selectedTheme == "coral_red") {
            bgColor = resources.getColor(R.color.Coral_Red)
            keyBg = R.drawable.key_theme_coralred
            keyBgSpecial = R.drawable.key_theme_coralred_special
            bgCandidate = R.color.coral_red_key_special_bg
        } else if (selectedTheme == "back_westside") {
            bgColor = resources.getColor(R.color.BLACK)
            keyBg = R.drawable.key_theme_back_westside
            keyBgSpecial = R.drawable.key_theme_back_westside_special
            bgCandidate = R.color.West_Side_key_special_bg_black
        } else if (selectedTheme == "caribbean_green") {
            bgColor = resources.getColor(R.color.white)
            keyBg = R.drawable.key_theme_caribbean_green
            keyBgSpecial = R.drawable.key_theme_caribbean_green_special
            bgCandidate = R.color.Caribbean_Green_special_bg
        } else {
            bgColor = resources.getColor(R.color.transparent)
            keyBg = R.drawable.key_background_new
            keyBgSpecial = R.drawable.key_background_new
            bgCandidate = R.color.imagekeybg
        }
        setKeyBackgrounds(bgColor, keyBg, keyBgSpecial, bgCandidate)
        // For image themes, the drawable is looked up by the theme's own name. getIdentifier
        // returns 0 when no such drawable exists. The candidate strip gets the neutral key
        // background instead of the colour setKeyBackgrounds gave it.
        if (KeyboardSettings.backgrounds.contains(sessionManager.currentTheme)) {
            guj.setBackgroundResource(
                resources.getIdentifier(
                    sessionManager.currentTheme,
                    "drawable",
                    packageName
                )
            )
            candidateView.setBackgroundDrawable(resources.getDrawable(R.drawable.key_background_new))
        }
    }

    /** What the translator holds when it is left comes back in the next one opened. */
    override fun onStop() {
        // Both texts are read before super.onStop. KeyboardSettings.restore in onCreate is where
        // they are read back.
        KeyboardSettings.save(this, gujEditText.text.toString(), translateTxt.text.toString())
        super.onStop()
    }

    /**
     * onKeyDown calls this for the back key once the in-app grid is already hidden.
     */
    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onDestroy() {
        // Releases the text-to-speech engine created in onCreate.
        tts.shutdown()
        super.onDestroy()
    }

    /**
     * The order below carries dependencies: languages before the adapter, state restore before the
     * ad counter and pending-translation reads, sessionManager before the labellers and theme, and
     * views before handlers. applyKeyboardTheme comes last.
     */
    @SuppressLint("ClickableViewAccessibility", "MissingPermission")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_translator)
        title = "Translator"

        gujEditText = findViewById(R.id.editText)
        translateTxt = findViewById(R.id.translate_txt)
        translateButton = findViewById(R.id.translat_img)
        keyboardToggleButton = findViewById(R.id.imageView08)
        spinner = findViewById(R.id.spinner)
        initLanguageArrays()
        Log.d(logPrefix + "be count", "" + KeyboardSettings.adCounter)
        // Persisted state is loaded here, before adCounter and isTranslatePending are read
        // further down.
        KeyboardSettings.restore(this)
        KeyboardSettings.createProgressDialog(this)

        // The ads SDK is initialized before initInterstitialAd issues the first interstitial load
        // and before the banner load further down.
        MobileAds.initialize(this)
        sessionManager = SessionManager(applicationContext)
        initInterstitialAd()

        initViews()
        initSuggestionViews()


        val adapter =
            ArrayAdapter(this, android.R.layout.simple_spinner_item, languageNames!!)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        // The engine starts asynchronously and reports to onInit. A speak tap made before that
        // point reaches an engine that is not ready yet.
        tts = TextToSpeech(applicationContext, this)
        ivCloseTranslate!!.setOnClickListener {
            gujEditText.setText("")
            translateTxt.text = ""
        }
        // trim { it <= ' ' } strips leading and trailing spaces and control characters, not just
        // blanks.
        ivSpeakTranslate!!.setOnClickListener { speakText(gujEditText.text.toString().trim { it <= ' ' }) }
        ivSpeakTranslate1!!.setOnClickListener { speakText(translateTxt.text.toString().trim { it <= ' ' }) }
        ivCopyTranslate!!.setOnClickListener { copyToClipboard(gujEditText.text.toString().trim { it <= ' ' }) }
        ivCopyTranslate1!!.setOnClickListener { copyToClipboard(translateTxt.text.toString().trim { it <= ' ' }) }
        // Shares through the system chooser as "text/html", with the text prefixed by "Word :- ".
        ivShareTranslate!!.setOnClickListener {
            Intent(Intent.ACTION_SEND).apply {
                type = "text/html"
                putExtra(Intent.EXTRA_TEXT, "Word :- " + gujEditText.text.toString().trim { it <= ' ' })
                startActivity(Intent.createChooser(this, "Share using"))
            }
        }
        ivShareTranslate1!!.setOnClickListener {
            Intent(Intent.ACTION_SEND).apply {
                type = "text/html"
                putExtra(Intent.EXTRA_TEXT, "Word :- " + translateTxt.text.toString().trim { it <= ' ' })
                startActivity(Intent.createChooser(this, "Share using"))
            }
        }
        spinner.adapter = adapter
        // Selected before the listener is set, so opening the screen does not fire it.
        spinner.setSelection(0, false)
        val mAdView: AdView = findViewById(R.id.adView)
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)
        // Changing the target language hides the key grid and translates the current text again
        // into the new language. Picking "Korean" at position 39 sets selectedLanguageCode to "ko"
        // before the request is sent.
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                selectedLanguageName = spinner.selectedItem.toString()
                selectedLanguagePosition = position
                Log.d(logPrefix + "position", "" + selectedLanguagePosition)
                Log.d(logPrefix + "item", "" + selectedLanguageName)
                selectedLanguageCode = languageCodes!![position]
                Log.d(logPrefix + "openkeyboard", selectedLanguageCode!!)
                guj.visibility = View.GONE
                translateLayout.visibility = View.VISIBLE
                trimmedInput = gujEditText.text.toString().trim { it <= ' ' }
                // Empty input shows a toast. With input but no network, the method returns without
                // a message or a request.
                if (trimmedInput.isNotEmpty()) {
                    if (KeyboardSettings.isNetworkAvailable(this@Translator)) {
                        showInterstitialAdIfDue()
                        // The trimmed copy is used only for the empty test. The untrimmed field
                        // text is what gets sent for translation.
                        TranslateTask().execute(gujEditText.text.toString())
                    }
                } else {
                    Toast.makeText(applicationContext, "Please Enter the text", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
            }
        }

        // The system keyboard is toggled on every tap, and the in-app grid's final state follows
        // MyEditText.keyboardHidden. When the flag is false the grid is hidden and the flag set,
        // and when it is true the grid is shown and the flag cleared.
        keyboardToggleButton.setOnClickListener { view ->
            try {
                guj.visibility = View.GONE
                (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager)
                    .toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
                if (guj.visibility == View.VISIBLE) {
                    (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager)
                        .hideSoftInputFromWindow(view.windowToken, 0)
                }
                // Toggles the in-app keyboard between hidden and shown
                if (!MyEditText.keyboardHidden) {
                    guj.visibility = View.GONE
                    MyEditText.keyboardHidden = true
                } else {
                    guj.visibility = View.VISIBLE
                    MyEditText.keyboardHidden = false
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // These views are used by applyKeyboardTheme and by the handlers above, which the restore
        // below may fire at once, so they must be found here.
        candidateView = findViewById(R.id.candidate_view)
        translateLayout = findViewById(R.id.translate_layout)
        row3Layout = findViewById(R.id.row3_layout)
        row1Layout=findViewById(R.id.row1_layout)
        guj = findViewById(R.id.guj)
        // Runs once per pending flag, which is cleared at the end. It puts back the saved input
        // and translation with the cursor at the end, and it selects position 18, which is
        // "English" with code "en". The listener is already set, so that selection can start a new
        // translation of the restored text.
        if (KeyboardSettings.isTranslatePending) {
            gujEditText.setText(KeyboardSettings.inputText)
            gujEditText.setSelection(gujEditText.length())
            translateTxt.text = KeyboardSettings.translatedText
            spinner.setSelection(18)
            KeyboardSettings.isTranslatePending = false
        }

        // Does the same as the spinner handler, but keeps the current target language. That target
        // is still null if the spinner has not fired.
        translateButton.setOnClickListener {
            guj.visibility = View.GONE
            translateLayout.visibility = View.VISIBLE
            trimmedInput = gujEditText.text.toString().trim { it <= ' ' }
            if (trimmedInput.isNotEmpty()) {
                if (KeyboardSettings.isNetworkAvailable(this)) {
                    showInterstitialAdIfDue()
                    TranslateTask().execute(gujEditText.text.toString())
                }
            } else {
                Toast.makeText(applicationContext, "Please Enter the text", Toast.LENGTH_SHORT).show()
            }
        }

        // Each mode's map holds what its labeller shows on each key; the plain labels stay last.
        for ((map, labeller) in listOf(KeyboardSettings.keyValues_No to ::setSymbolKeyLabels,
                KeyboardSettings.keyValues_shift to ::setShiftKeyLabels, KeyboardSettings.keyValues to ::setKeyLabels)) {
            labeller()
            readKeyLabels(guj, map)
            // The enter key is an ImageView and is never read by readKeyLabels, so each map gets
            // an explicit newline for it.
            map.put(R.id.button_36, "\n")
        }
        // Made here so onRestart can check popup.isShowing even if the emoji popup was never
        // opened; showEmojiPopup replaces it.
        popup = KeyboardListeners(guj, this)
        Log.d("Korean : pakegename", applicationContext.packageName)
        Log.d("Korean : path", applicationContext.packageCodePath)
        // A failure while preparing the database file is only printed. A SQLException from opening
        // it is logged and rethrown, which ends onCreate with that exception.
        try {
            databaseHelper = KoreanDatabaseHelper(this)
            databaseHelper!!.createDatabaseIfNeeded()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            databaseHelper!!.openDatabase()
        } catch (e: SQLException) {
            Log.d("Korean: ", e.message.toString())
            throw e
        }
        // The connection is made from a blank EditorInfo. finishComposingText makes sure the key
        // commits start with no composing span left open.
        inputConnection = gujEditText.onCreateInputConnection(EditorInfo())
        inputConnection?.finishComposingText()
        // Tapping the text field brings back the in-app grid and hides the system keyboard.
        gujEditText.setOnClickListener {
            showInAppKeyboard()
        }
        // Must stay last, because it needs the buttons, guj, candidateView, settingApp and
        // speechText that were all assigned above.
        applyKeyboardTheme()
    }

    /**
     * The engine is set to US English. The two speak icons are enabled only when that language is
     * available; on missing data or no support a toast is shown, and on init failure only a log
     * line is written.
     */
    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            val result: Int = tts.setLanguage(Locale.US)
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("TTS", "This Language is not supported")
                Toast.makeText(
                    applicationContext,
                    "This Language Not Supported to Speak ",
                    Toast.LENGTH_SHORT
                )
                    .show()
            } else {
                ivSpeakTranslate!!.isEnabled = true
                ivSpeakTranslate1!!.isEnabled = true
            }
        } else {
            Log.e("TTS", "Initilization Failed!")
        }
    }

    /**
     * Back with the key grid showing only hides the grid and reveals the translation, and the
     * event is consumed. Otherwise back runs onBackPressed and is then passed on to
     * super.onKeyDown too.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && guj.visibility == View.VISIBLE) {
            guj.visibility = View.GONE
            translateLayout.visibility = View.VISIBLE
            return true
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) onBackPressed()
        Log.d("Korean : ", "else")
        return super.onKeyDown(keyCode, event)
    }

    /**
     * onPreExecute and onPostExecute run on the main thread around doInBackground's network call.
     * They show the shared progress dialog and later dismiss it and fill translateTxt.
     */
    private inner class TranslateTask : AsyncTask<String, Void, String>() {
        override fun onPreExecute() {
            KeyboardSettings.showProgressDialog()
        }

        /**
         * Sends the text URL-encoded, with KeyboardSettings.languageCode as the source and
         * selectedLanguageCode as the target, under 10000 ms connect and read timeouts. A system
         * property can replace the base address. Any exception is printed and leaves translation
         * as "", so a failure clears the result view.
         */
        override fun doInBackground(vararg params: String): String {

            var translation = ""
            val httpClient = DefaultHttpClient()
            val httpParams = httpClient.params
            httpParams.setParameter(
                "http.connection.timeout",
                10000
            )
            httpParams.setParameter("http.socket.timeout", 10000)

            httpParams.setParameter("http.protocol.content-charset", "utf-8")
            HttpProtocolParams.setUserAgent(
                httpParams,
                "AndroidTranslate/2.5.3 2.5.3 (gzip)"
            )

            try {
                val method =
                    HttpPost(
                        System.getProperty("translate.base", "https://translate.googleapis.com") + "/translate_a/single?client=gtx&ie=UTF-8&oe=UTF-8&sl="
                                + KeyboardSettings.languageCode + "&tl=" +
                                selectedLanguageCode + "&dt=t&q=" + URLEncoder.encode(params[0], "UTF-8")
                    )

                val reader =
                    BufferedReader(InputStreamReader(httpClient.execute(method).entity.content, "utf-8"), 8)
                val jsonString = reader.readLine()
                Log.d("check response", "==>$jsonString")
                // Entry 0 of the top-level array is taken as the list of sentence arrays. For
                // example, [[["A","a"],["B","b"]]] produces "AB", with no separator added between
                // sentences.
                val sentences = JSONArray(jsonString!!).getJSONArray(0)

                // Each sentence's array holds its translation at entry 0; they are joined in order.
                for (i in 0 until sentences.length()) {
                    translation += sentences.getJSONArray(i).get(0).toString()
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            } finally {
                // In finally, so the connection manager is shut down after success and after
                // failure alike.
                httpClient.connectionManager.shutdown()
            }
            return translation
        }

        /**
         * The dialog is dismissed whatever the outcome, and an empty result leaves the translation
         * view blank.
         */
        override fun onPostExecute(result: String) {
            Log.d(logPrefix, "Result  $result")
            KeyboardSettings.dismissProgressDialog()
            translateTxt.text = result
        }
    }

    /**
     * Runs when the user returns from another activity. It reapplies the theme, closes any open
     * emoji popup and hides the key grid.
     */
    override fun onRestart() {
        Log.d("StatusActivity", "        onRestart")
        applyKeyboardTheme()
        if (popup.isShowing) {
            popup.dismiss()
        }
        guj.visibility = View.GONE
        super.onRestart()
    }

    /**
     * Commits the chosen popup candidate at the cursor. A null candidate is ignored, and commit
     * errors are printed.
     */
    inner class PopupKeyListener : CandidateCallbacks.CandidateListener {
        override fun onCandidateSelected(suggestion: Suggestion?) {
            if (suggestion != null) {
                try {
                    inputConnection!!.commitText(suggestion.text, 1)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
    /**
     * Builds a new adapter over the given list on every call and attaches it to the strip. A tap
     * replaces the word being typed with the chosen suggestion.
     */
    fun showSuggestions(suggestions: ArrayList<String>)
    {
        suggestionListAdapter =
            SuggestionAdapter(
                this,
                suggestions,
                object : SuggestionAdapter.OnItemClickListener {
                    override fun onItemClick(view: View?, position: Int) {
                        try {
                            // In the key path, lastWord is taken before the key's own text is
                            // committed, so the +1 covers that last character. For example, "ca"
                            // then "t": lastWord is "ca", the field ends "cat", and a tap deletes
                            // 3 characters before committing the suggestion.
                            inputConnection!!.deleteSurroundingText(lastWord.length + 1, 0)
                            inputConnection!!.commitText(suggestions.get(position), 1)
                            // suggestions is the list passed in, normally KeyboardSettings.favorites,
                            // so this clears the shared suggestion list as well as this adapter's
                            // data.
                            suggestions.clear()
                            suggestionListAdapter.notifyDataSetChanged()
                        } catch (e: java.lang.Exception) {
                        }
                    }
                })

        suggestionRecyclerView.adapter = suggestionListAdapter
    }

    /**
     * Clears the shared suggestions and the strip, then commits a space. lastWord is not updated
     * here.
     */
    fun onSpaceClick() {
        KeyboardSettings.favorites.clear()
        showSuggestions(KeyboardSettings.favorites)
        inputConnection!!.commitText(" ", 1)
    }

    inner class PopupBackspaceListener : KeyboardListeners.BackspaceListener {
        override fun onBackspace(v: View) {
            // Soft-keyboard delete key press
            inputConnection!!.sendKeyEvent(
                KeyEvent(
                    0,
                    0,
                    KeyEvent.ACTION_DOWN,
                    KeyEvent.KEYCODE_DEL,
                    0,
                    0,
                    0,
                    0,
                    KeyEvent.FLAG_SOFT_KEYBOARD or KeyEvent.FLAG_KEEP_TOUCH_MODE
                )
            )
        }


    }

    /**
     * Closes the popup when it asks to be dismissed, and only if it is still showing.
     */
    inner class PopupDismissListener : KeyboardListeners.PopupListener {
        override fun onPopupSelected(position: Int) {}
        override fun onPopupDismiss() {
            if (popup.isShowing) {
                popup.dismiss()
            }
        }
    }

    /**
     * Every tap plays the click sound and vibrates if those preferences are on. A blank field
     * clears suggestions, and taps are dropped while inputConnection is null. Delete is handled
     * first; any other key's text is looked up by mode, searched as part of the current word and
     * committed.
     */
    override fun onClick(view: View) {
        val sound = PreferenceChecker.isSoundEnabled(this)
        val vibrate = PreferenceChecker.isVibrateEnabled(this)
        if (sound) KeyboardSettings.playClickSound(applicationContext)
        if (vibrate) KeyboardSettings.vibrate(applicationContext)
        if (gujEditText.text.toString().trim { it <= ' ' }.isEmpty()) {
            KeyboardSettings.favorites.clear()
        }
        if (inputConnection == null) {
            return
        }

        if (view.id == R.id.button_delete) {
            // An empty selection means a plain backspace: one character before the cursor is
            // removed, lastWord is recomputed, and the strip is refreshed.
            if (TextUtils.isEmpty(inputConnection!!.getSelectedText(0))) {
                inputConnection!!.deleteSurroundingText(1, 0)
                updateWordFromInput()
                // A word holding an apostrophe skips the search and the strip is left as it was.
                // An empty word clears the suggestions.
                if (lastWord != " " && lastWord.isNotEmpty() && lastWord != "") {
                    if (!lastWord.contains("'")) {
                        val found = databaseHelper!!.searchWords(lastWord)
                        Log.d(logPrefix, "found delete$found")
                        Log.d(logPrefix, "lastWord delete$lastWord")
                        showSuggestions(KeyboardSettings.favorites)
                    }
                } else {
                    KeyboardSettings.favorites.clear()
                    showSuggestions(KeyboardSettings.favorites)
                }
                refreshSuggestions()
                return
            }
            // With text selected, committing an empty string replaces the selection, which deletes
            // it.
            inputConnection!!.commitText("", 1)
        } else {
            // The key's id is looked up in the map for the current mode. For example, in
            // "Korean_No" mode button_11 yields "@", and in any mode button_36 yields "\n".
            if (keyboardMode == "Korean") {
                Log.d("Translator type; ", keyboardMode)
                keyValue = KeyboardSettings.keyValues.get(view.id)
            } else if (keyboardMode == "Korean_Shift") {
                keyValue = KeyboardSettings.keyValues_shift.get(view.id)
                Log.d("Translator type; ", keyboardMode)
            } else if (keyboardMode == "Korean_No") {
                keyValue = KeyboardSettings.keyValues_No.get(view.id)
                Log.d("Translator type; ", keyboardMode)
            }
            // lastWord still holds the value from before this press. The apostrophe test looks at
            // the combined word, while the other character tests look only at lastWord.
            val word: String = lastWord + keyValue
            try {
                if (!word.contains("'") && !lastWord.contains(":")
                    && !lastWord.contains("\"") && !lastWord.contains("<")
                    && !lastWord.contains(">") && !lastWord.contains(" ")
                ) {
                    // A space key clears the suggestions instead of searching. Any other key
                    // refreshes lastWord first and searches lastWord plus the key, which is the
                    // word as it will read after the commit.
                    if (keyValue != " ") {
                        updateWordFromInput()
                        val found = databaseHelper!!.searchWords(lastWord + keyValue)
                        Log.d(logPrefix, "found $found")
                        Log.d(logPrefix, "lastWord $lastWord")
                    } else {
                        KeyboardSettings.favorites.clear()
                    }
                    showSuggestions(KeyboardSettings.favorites)
                }
            } catch (e: Exception) {
            }
            Log.d("Translator keypress; ", keyValue)
            // Committed whether or not the search path above ran or threw, so a key press always
            // reaches the field.
            inputConnection!!.commitText(keyValue, 1)
        }
    }

    companion object
}

/*
 * Holds keyboard-wide state in a single object: theme name lists, translation state, an ad counter
 * and a progress dialog, together with helpers that vibrate, play a key click, check connectivity
 * and find the default input method. The progress dialog is built by createProgressDialog and then
 * shown or dismissed by the other two dialog methods, so creation has to come first. save writes
 * the ad counter and translator text to shared preferences, and restore reads them back into the
 * fields, clearing the pending flag so only one restore sees it.
 */
package app.settings

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.Context
import android.media.AudioManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.Settings
import android.util.Log
import android.util.SparseArray
import android.view.inputmethod.InputMethodInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

object KeyboardSettings {
    /**
     * Null until createProgressDialog runs; showProgressDialog swallows the failure a null value
     * causes, while dismissProgressDialog does not.
     */
    private var progressDialog: ProgressDialog? = null
    var keyboardEnabled = false
    var soundEnabled = false
    var isDefaultIme = false
    var adCounter = 0
    val LOG_TAG = "KoreanStatus"
    var currentTheme = ""
    var selectedTheme = ""
    val languageCode = "ko"
    val favorites = ArrayList<String>()
    val history = ArrayList<String>()
    private val translateUrl ="http://translator.example/translate_me/index.php/HomeController/translate_direct?";

    val keyValues: SparseArray<String> = SparseArray<String>()
    val keyValues_shift: SparseArray<String>  = SparseArray<String>()
    val keyValues_No: SparseArray<String>  = SparseArray<String>()
    var translatedText = ""
    var inputText = ""
    var isTranslatePending = false


    val backgrounds = arrayOf(
        "keyboard_bg1",
        "keyboard_bg2",
        "keyboard_bg3",
        "keyboard_bg4",
        "keyboard_bg5",
        "keyboard_bg6",
        "keyboard_bg7",
        "keyboard_bg8",
        "keyboard_bg9",
        "keyboard_bg10",
        "keyboard_bg11",
        "keyboard_bg12"
    )

    val allThemes = arrayOf(
        "black",
        "white",
        "wild_watermelon",
        "west_side",
        "purple_heart",
        "malachite",
        "malachite_font",
        "lipstick",
        "coral_red",
        "back_westside",
        "caribbean_green"
    )
    /**
     * Together with darkThemes this sorts every entry of allThemes and most backgrounds by shade;
     * keyboard_bg3 appears in neither list, so code that branches on the two lists falls through
     * for it.
     */
    val lightThemes = arrayOf<String>(
        "white",
        "west_side",
        "caribbean_green",
        "keyboard_bg1",
        "keyboard_bg7",
        "keyboard_bg8",
        "keyboard_bg9",
        "keyboard_bg11"
    )
    val darkThemes = arrayOf<String>(
        "black",
        "wild_watermelon",
        "purple_heart",
        "malachite",
        "malachite_font",
        "lipstick",
        "coral_red",
        "back_westside",
        "keyboard_bg2",
        "keyboard_bg4",
        "keyboard_bg5",
        "keyboard_bg6",
        "keyboard_bg10",
        "keyboard_bg12"
    )

    private val defaultBackgrounds = arrayOf(
        "keyboard_bg1",
        "keyboard_bg2",
        "keyboard_bg3",
        "keyboard_bg4",
        "keyboard_bg5",
        "keyboard_bg6",
        "keyboard_bg7",
        "keyboard_bg8",
        "keyboard_bg9",
        "keyboard_bg10",
        "keyboard_bg11",
        "keyboard_bg12"
    )


    @SuppressLint("MissingPermission")
    fun vibrate(context: Context){
        val isVibrate = PreferenceChecker.isVibrateEnabled(context)
        Log.d("KeyboardDebug","key vibrateonoff"+isVibrate)
        // 40 ms when vibration is enabled in preferences, otherwise a 1 ms pulse, so the device
        // still vibrates either way.
        val time:Long = if(isVibrate){
            40L
        }
        else{
            1L
        }
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // VibrationEffect exists only from API 26, so older devices take the plain millisecond
        // overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(
                VibrationEffect.createOneShot(
                    time,
                    VibrationEffect.DEFAULT_AMPLITUDE
                )
            )
        } else {
            //deprecated in API 26
            vibrator.vibrate(time)
        }
    }
    fun showProgressDialog() {
        try {
            // Shows the dialog only when it is hidden; any exception, including one from a dialog
            // never created, is ignored.
            if (!progressDialog!!.isShowing) {
                progressDialog!!.show()
            }
        } catch (e: Exception) {
        }

    }

    fun getDefaultInputMethod(context: Context): InputMethodInfo? {
        val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val list: List<InputMethodInfo> = inputMethodManager.getEnabledInputMethodList()
        // May be null, in which case no id matches and the method returns null.
        val defaultImeId = Settings.Secure.getString(
            context.getContentResolver(),
            Settings.Secure.DEFAULT_INPUT_METHOD
        )
        var info: InputMethodInfo? = null
        // Only enabled input methods are searched, so a default that is not enabled is not found.
        for (i in list.indices) {
            info = list[i]
            if (info.getId() == defaultImeId) {
                return info
            }
        }
        return null
    }

    fun dismissProgressDialog() {
        // Throws if createProgressDialog has not run yet.
        if (progressDialog!!.isShowing)
            progressDialog!!.dismiss()
    }

    @SuppressLint("MissingPermission")
    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        // A network that is still connecting counts as available; on false the user also sees a
        // toast, so callers need not show one.
        return if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting) {
            true
        } else {
            Toast.makeText(context, "Check your network connection..!", Toast.LENGTH_SHORT).show()
            false
        }
    }

    fun playClickSound(context: Context) {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Played at half volume on the 0 to 1 scale.
        audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK, 0.5f)
    }

    /** Loads the saved ad counter and pending translation; the pending flag is taken only once. */
    fun restore(context: Context) {
        val prefs = context.getSharedPreferences(PreferenceChecker.PREFS_NAME, Context.MODE_PRIVATE)
        adCounter = prefs.getInt("ad_counter", 0)
        isTranslatePending = prefs.getBoolean("translate_pending", false)
        inputText = prefs.getString("input_text", "")!!
        translatedText = prefs.getString("translated_text", "")!!
        // Removed right after reading, so a second restore with no save in between reads false.
        prefs.edit().remove("translate_pending").apply()
    }

    /** Saves the ad counter and what the translator holds; a non-blank input is pending once. */
    fun save(context: Context, input: String, translated: String) {
        // Pending is set for any non-blank input: "hi" gives true, while "  " gives false.
        context.getSharedPreferences(PreferenceChecker.PREFS_NAME, Context.MODE_PRIVATE).edit()
            .putInt("ad_counter", adCounter).putBoolean("translate_pending", input.isNotBlank())
            .putString("input_text", input).putString("translated_text", translated).apply()
    }

    fun createProgressDialog(context: Context) {
        // Tied to the passed context; since it cannot be cancelled, the user cannot close it, and
        // dismissProgressDialog has to be called.
        progressDialog = ProgressDialog(context)
        progressDialog!!.setMessage("Translating...")
        progressDialog!!.setCancelable(false)
    }

}

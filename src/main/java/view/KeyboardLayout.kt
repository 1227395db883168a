/*
 * Extends the platform Keyboard from an XML layout. At construction it finds the option key by
 * LatinKeyboardView.optionCode and the space key by code 32, and keeps their original widths and
 * the option label. Restoring from these saved values means the option key can be toggled any
 * number of times and always returns to the same layout.
 */
package view

import android.content.Context
import android.content.res.Resources
import android.inputmethodservice.Keyboard
import android.view.inputmethod.EditorInfo
import com.teltator.koreankeyboard.Keyboard.LatinKeyboardView
import com.teltator.koreankeyboard.R

/** A keyboard whose next-input-method key can be hidden and whose enter key follows the editor. */
class KeyboardLayout(context: Context, xmlLayoutResId: Int) : Keyboard(context, xmlLayoutResId) {
    private val optionKey = keys.firstOrNull { it.codes[0] == LatinKeyboardView.optionCode }
    private val spaceKey = keys.firstOrNull { it.codes[0] == 32 }
    private val optionWidth = optionKey?.width ?: 0
    private val optionLabel = optionKey?.label
    private val spaceWidth = spaceKey?.width ?: 0

    /** A hidden option key gives its width to the space key just before it, and drops its label. */
    fun setShouldOfferSwitchingToNextInputMethod(show: Boolean) {
        val option = optionKey ?: return
        option.width = if (show) optionWidth else 0
        option.label = if (show) optionLabel else null
        // Whenever an option key exists a space key is required, or this throws. For example,
        // option 60 wide and space 200 wide give space 260 while the option key is hidden.
        spaceKey!!.width = if (show) spaceWidth else spaceWidth + optionWidth
        option.x = spaceKey.x + spaceKey.width + option.gap
    }

    fun setImeOptions(res: Resources, options: Int) {
        val enter = keys.firstOrNull { it.codes[0] == 10 } ?: return
        // The no-enter-action flag is masked in along with the action. With that flag set no case
        // matches and the key falls back to the return icon, so SEND alone shows Send but SEND
        // plus the flag shows the icon.
        enter.label = when (options and (EditorInfo.IME_MASK_ACTION or EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
            EditorInfo.IME_ACTION_GO -> "Go"
            EditorInfo.IME_ACTION_NEXT -> "Next"
            EditorInfo.IME_ACTION_SEARCH -> "Search"
            EditorInfo.IME_ACTION_SEND -> "Send"
            EditorInfo.IME_ACTION_DONE -> "Done"
            else -> null
        }
        enter.icon = if (enter.label == null) res.getDrawable(R.drawable.ic_keyboard_return) else null
    }
}

package start

import android.app.Activity
import android.os.Binder
import android.os.IBinder
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethod
import android.widget.EditText
import com.teltator.koreankeyboard.Keyboard.SoftKeyboard
import com.teltator.koreankeyboard.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/**
 * Starts the keyboard service as the system does: created, started on an editor, its input window
 * shown; the input view is drawn to target/screens/SoftKeyboard.png. Run with
 * `mvn test -Dtest=StartKeyboard`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartKeyboard {
    @Test
    fun start() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val editor = EditText(host)
        host.setContentView(editor)
        editor.requestFocus()
        val ime = Robolectric.setupService(SoftKeyboard::class.java)
        val info = EditorInfo()
        // The system hands the input window its token; Robolectric has no window manager to do it.
        ReflectionHelpers.callInstanceMethod<Unit>(ime.window, "setToken", ClassParameter.from(IBinder::class.java, Binder()))
        (ime.onCreateInputMethodInterface() as InputMethod).startInput(editor.onCreateInputConnection(info), info)
        ime.showWindow(true)
        shadowOf(Looper.getMainLooper()).idle()
        val input = ime.window.window!!.decorView.findViewById<View>(R.id.keyboard).parent as View
        StartApp.save(input, "SoftKeyboard")
    }
}

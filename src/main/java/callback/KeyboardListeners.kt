/*
 * Builds a popup window over a root view: an eight-column grid of the 24 EMOJI entries, with a bar
 * below holding an ABC close label and a backspace image. initialize fills the content and show
 * sizes the popup to the root view and pins it to the bottom, so calling show without initialize
 * displays an empty layout. A grid tap goes first to the popup listener as a position and then to
 * the candidate listener as a Suggestion. Backspace passes its view on, and every dismissal
 * reaches the popup listener. Any listener left unset is skipped.
 */
package callback

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ArrayAdapter
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.teltator.koreankeyboard.R
import model.Suggestion

/** The emoji popup shown over the keyboard: a grid of emoji, a close key and a backspace. */
class KeyboardListeners(private val rootView: View?, context: Context) : PopupWindow(context) {
    private val content = LinearLayout(context)
    private var candidateListener: CandidateCallbacks.CandidateListener? = null
    private var backspaceListener: BackspaceListener? = null
    private var popupListener: PopupListener? = null

    init {
        content.orientation = LinearLayout.VERTICAL
        contentView = content
        // This listener fires for every dismissal, whether it comes from the ABC label or from the
        // window itself.
        setOnDismissListener { popupListener?.onPopupDismiss() }
    }

    fun show() {
        // show needs a non-null rootView; a null one throws here.
        width = rootView!!.width
        height = rootView.height
        showAtLocation(rootView, Gravity.BOTTOM, 0, 0)
    }

    fun initialize() {
        val context = content.context
        // Clearing first means a second initialize replaces the grid and bar instead of stacking a
        // second copy under the first.
        content.removeAllViews()
        val grid = GridView(context)
        grid.numColumns = 8
        grid.adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, EMOJI)
        // position indexes EMOJI directly because the adapter shows the list in order. For
        // example, position 0 sends the first entry.
        grid.setOnItemClickListener { _, _, position, _ ->
            popupListener?.onPopupSelected(position)
            candidateListener?.onCandidateSelected(Suggestion(EMOJI[position]))
        }
        // A height of zero with weight 1 lets the grid fill whatever height the bar below leaves.
        content.addView(grid, LinearLayout.LayoutParams(MATCH_PARENT, 0, 1f))
        val bar = LinearLayout(context)
        val close = TextView(context)
        close.text = "ABC"
        // Closing goes through dismiss, so the popup listener's onPopupDismiss runs as well.
        close.setOnClickListener { dismiss() }
        bar.addView(close, LinearLayout.LayoutParams(0, WRAP_CONTENT, 1f))
        val backspace = ImageView(context)
        backspace.setImageResource(R.drawable.ic_backspace)
        backspace.setOnClickListener { v -> backspaceListener?.onBackspace(v) }
        bar.addView(backspace)
        content.addView(bar)
    }

    fun setCandidateListener(listener: CandidateCallbacks.CandidateListener) {
        candidateListener = listener
    }

    fun setBackspaceListener(listener: BackspaceListener) {
        backspaceListener = listener
    }

    fun setPopupListener(listener: PopupListener) {
        popupListener = listener
    }

    interface BackspaceListener {
        fun onBackspace(v: View)
    }

    interface PopupListener {
        fun onPopupSelected(position: Int)
        fun onPopupDismiss()
    }

    companion object {
        val EMOJI = listOf(
            "😀", "😂", "😊", "😍", "😘", "😎", "🤔", "😢",
            "😭", "😡", "😱", "😴", "👍", "👎", "👏", "🙏",
            "💪", "👋", "❤️", "💔", "🔥", "🎉", "⭐", "☕"
        )
    }
}

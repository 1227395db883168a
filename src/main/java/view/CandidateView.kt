/*
 * A view that keeps a copy of the suggestions it is given and redraws them on one line, two spaces
 * apart, at a 40-pixel text size.
 */
package view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import com.teltator.koreankeyboard.Keyboard.SoftKeyboard

/** Holds the latest suggestions and draws them in one line. */
class CandidateView(context: Context) : View(context) {
    private var service: SoftKeyboard? = null
    private var suggestions: List<String> = emptyList()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = 40f }

    fun setService(service: SoftKeyboard) {
        this.service = service
    }

    fun setSuggestions(suggestions: List<String>?, completions: Boolean, typedWordValid: Boolean) {
        // The list is copied so later changes by the caller do not reach the drawing. A null list
        // becomes empty, which is how clear blanks the view.
        this.suggestions = suggestions?.toList() ?: emptyList()
        invalidate()
    }

    fun clear() {
        setSuggestions(null, false, false)
    }

    override fun onDraw(canvas: Canvas) {
        // The baseline is at half the view's height, so the text sits above the middle, starting
        // ten pixels from the left.
        canvas.drawText(suggestions.joinToString("  "), 10f, height / 2f, paint)
    }
}

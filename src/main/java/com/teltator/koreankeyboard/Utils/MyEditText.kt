package com.teltator.koreankeyboard.Utils

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/** The translator's text field; keyboardHidden tells whether the in-app keyboard is hidden. */
class MyEditText(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs) {
    companion object {
        var keyboardHidden = false
    }
}

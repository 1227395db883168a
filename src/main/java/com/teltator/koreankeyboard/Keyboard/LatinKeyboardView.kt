/*
 * Passes both constructors to the platform KeyboardView and publishes negative key codes.
 * KeyboardLayout finds its option key by optionCode.
 */
package com.teltator.koreankeyboard.Keyboard

import android.content.Context
import android.inputmethodservice.KeyboardView
import android.util.AttributeSet

class LatinKeyboardView : KeyboardView {
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    companion object {
        const val symbolCode = -22
        const val languageCode = -101
        const val optionCode = -100
        const val longPressCode = -200
    }
}

/*
 * An edit text that tells a listener when the back key is released while the soft keyboard is up,
 * before the keyboard itself handles the key.
 */
package com.jalberix.wialon.presentation.support.views

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.appcompat.widget.AppCompatEditText

class BackPressedEditText : AppCompatEditText {

    interface OnImeBackListener {
        fun onImeBack(editText: BackPressedEditText)
    }

    var onImeBackListener: OnImeBackListener? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {

        // Matching only ACTION_UP fires the listener once per press, not on both the down and the
        // up event.
        if (event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            onImeBackListener?.onImeBack(this)
        }

        return super.dispatchKeyEvent(event)
    }
}

/*
 * A text view built in code for a tooltip. It holds the given text, is padded and vertically
 * centred, and runs a callback on tap.
 */
package com.jalberix.wialon.presentation.support.views

import android.content.Context
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.jalberix.wialon.R

/**
 * The content of a promo tooltip: its [text]; a tap on it calls [onClick].
 */
class PromoView(text: String, context: Context, onClick: () -> Unit) : AppCompatTextView(context) {
    init {
        this.text = text
        gravity = Gravity.CENTER_VERTICAL
        // The same default_margin dimension pads all four sides.
        val padding = resources.getDimensionPixelSize(R.dimen.default_margin)
        setPadding(padding, padding, padding, padding)
        setOnClickListener { onClick() }
    }
}

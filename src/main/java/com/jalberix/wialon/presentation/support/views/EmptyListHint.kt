/*
 * A centred text view for an empty list that falls back to the no-units string when the layout
 * gives it no text.
 */
package com.jalberix.wialon.presentation.support.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.jalberix.wialon.R

/**
 * The hint shown in place of a list that has no items; without a text in the layout it says that
 * there are no units.
 */
class EmptyListHint @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {
    init {
        gravity = Gravity.CENTER
        // This runs after the base constructor has applied the layout's text attribute, so only an
        // absent or empty text is replaced.
        if (text.isNullOrEmpty()) setText(R.string.no_units_found)
    }
}

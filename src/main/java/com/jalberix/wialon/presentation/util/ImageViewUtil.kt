/*
 * Extension helpers that switch an ImageView's enabled flag and tint its current drawable with a
 * color resource resolved through the view's context.
 */
package com.jalberix.wialon.presentation.util

import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

fun ImageView.enable() {
    isEnabled = true
    setTint(2131099828)
}

fun ImageView.disable() {
    isEnabled = false
    setTint(2131099825)
}

fun ImageView.setTint(color: Int) =
    DrawableCompat.setTint(this.drawable, ContextCompat.getColor(context, color))

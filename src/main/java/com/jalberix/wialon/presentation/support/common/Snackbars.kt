/*
 * Shows a short, fading Snackbar for a view, optionally moved to the top and tinted from a color
 * resource.
 */
package com.jalberix.wialon.presentation.support.common

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.snackbar.Snackbar
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.support.getColor

inline fun showSnackbar(
    contextView: View,
    text: String,
    backgroundTint: Int = R.color.commonSnackbarBackground,
    top: Boolean = true
) {
    val snackbar = Snackbar
        .make(contextView, text, Snackbar.LENGTH_SHORT)
    // Only FrameLayout or CoordinatorLayout parameters receive TOP gravity; with any other parent
    // type, the snackbar keeps its default position.
    if (top) {
        val params = snackbar.view.layoutParams
        val frameParams = params as? FrameLayout.LayoutParams
        val coordinatorParams = params as? CoordinatorLayout.LayoutParams

        if (frameParams != null) {
            frameParams.gravity = Gravity.TOP
            snackbar.view.layoutParams = frameParams
        } else if (coordinatorParams != null) {
            coordinatorParams.gravity = Gravity.TOP
            snackbar.view.layoutParams = coordinatorParams
        }
    }
    snackbar.animationMode = Snackbar.ANIMATION_MODE_FADE
    // backgroundTint is a color resource id, resolved against the snackbar's context before
    // tinting.
    getColor(snackbar.context, backgroundTint).run {
        snackbar.setBackgroundTint(this)
    }
    snackbar.show()
}

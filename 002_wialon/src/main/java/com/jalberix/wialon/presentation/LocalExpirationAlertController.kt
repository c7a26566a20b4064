package com.jalberix.wialon.presentation

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.bluelinelabs.conductor.Controller

/**
 * The alert laid over every screen (on the lce router) when the local server's licence has
 * expired: it shows the message and takes all touches, so the screens below cannot be used.
 */
class LocalExpirationAlertController(args: Bundle) : Controller(args) {

    constructor(message: String) : this(Bundle().apply { putString(ARG_MESSAGE, message) })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        val context = container.context
        val padding = (24 * context.resources.displayMetrics.density).toInt()
        return FrameLayout(context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundColor(Color.argb(224, 0, 0, 0))
            isClickable = true
            isFocusable = true
            addView(TextView(context).apply {
                text = args.getString(ARG_MESSAGE) ?: ""
                setTextColor(Color.WHITE)
                textSize = 18f
                gravity = Gravity.CENTER
                setPadding(padding, padding, padding, padding)
            }, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            ))
        }
    }

    companion object {
        private const val ARG_MESSAGE = "local_expiration_alert.message"
    }
}

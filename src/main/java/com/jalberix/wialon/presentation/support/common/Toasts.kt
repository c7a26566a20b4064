/*
 * Shows short toasts; the resource overload resolves its text with getString and then, like
 * showNotImplemented, delegates to the String overload.
 */
package com.jalberix.wialon.presentation.support.common

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

inline fun showToast(context: Context, @StringRes stringId : Int) {
    val toastText = context.getString(stringId)
    showToast(context, toastText)
}

inline fun showNotImplemented(context: Context) {
    val toastText = "Not implemented"
    showToast(context, toastText)
}

inline fun showToast(context: Context, message : String) {
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}

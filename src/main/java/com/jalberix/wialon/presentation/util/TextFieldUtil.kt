/*
 * Extension helpers that show or clear helper and error text on a Material TextInputLayout; the
 * show variants turn the feature on before setting its text.
 */
package com.jalberix.wialon.presentation.util

import com.google.android.material.textfield.TextInputLayout

fun TextInputLayout.showHelperText(text: String) {
    isHelperTextEnabled = true
    helperText = text
}

fun TextInputLayout.hideHelperText() {
    isErrorEnabled = false
    helperText = null
}

fun TextInputLayout.showError(text: String) {
    isErrorEnabled = true
    error = text
}

fun TextInputLayout.hideError() {
    isErrorEnabled = false
    error = null
}

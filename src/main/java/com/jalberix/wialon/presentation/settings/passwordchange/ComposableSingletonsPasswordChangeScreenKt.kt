/*
 * Holds one composable lambda in a singleton object. Because it is an internal var, code in the
 * module can reassign what it renders.
 */
package com.jalberix.wialon.presentation.settings.passwordchange

import androidx.compose.runtime.Composable

object ComposableSingletonsPasswordChangeScreenKt {
    // Preview content: default state and no-op callbacks
    internal var lambda_1: @Composable () -> Unit = {
        PasswordChangeScreen(
            PasswordChangeUiState(),
            {},
            {},
            {},
            {},
            {},
            {}
        )
    }
}

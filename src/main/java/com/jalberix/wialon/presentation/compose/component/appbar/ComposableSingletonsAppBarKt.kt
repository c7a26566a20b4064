package com.jalberix.wialon.presentation.compose.component.appbar

import androidx.compose.runtime.Composable

/**
 * Holds one shared instance of the AppBar lambda so the same object is reused on every
 * composition; the empty click handlers are fixed sample values.
 */
object `ComposableSingletons$AppBarKt` {
        @JvmField
        var lambda_1: @Composable () -> Unit = {
            AppBar(
                "App Bar",
                true,
                true,
                onDone = {},
                onNavigateBack = {}
            )
        }
    }

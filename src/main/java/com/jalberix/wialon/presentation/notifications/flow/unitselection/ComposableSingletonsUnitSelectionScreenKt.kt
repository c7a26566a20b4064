/*
 * Holds one shared composable lambda that draws UnitSelectionScreen with two default
 * ItemListUiState values and callbacks that do nothing.
 */
package com.jalberix.wialon.presentation.notifications.flow.unitselection

import androidx.compose.runtime.Composable

internal object `ComposableSingletons$UnitSelectionScreenKt` {
    /**
     * Both states are built anew each time the lambda runs, because they are not remembered.
     */
    @JvmField
    val `lambda-1`: @Composable () -> Unit =
        {
            UnitSelectionScreen(
                ItemListUiState(),
                {},
                ItemListUiState(),
                {},
                {}
            )
        }
}

/*
 * Holds two shared composable lambdas, so the item list screen can be drawn with a default
 * ItemListUiState and callbacks that do nothing.
 */
package com.jalberix.wialon.presentation.notifications.flow.unitselection

import androidx.compose.runtime.Composable
import com.jalberix.wialon.presentation.model.ItemModel

internal object `ComposableSingletons$ItemListScreenKt` {
    @JvmField
    val `lambda-1`: @Composable (ItemModel) -> Unit = {}

    /**
     * The trailing lambda passes each value to lambda-1, which emits no UI.
     */
    @JvmField
    val `lambda-2`: @Composable () -> Unit = {
        ItemListScreen(ItemListUiState(), {}) { `lambda-1`(it) }
    }
}

/*
 * Draws the lazy-list row at an index by casting that element to ContentVisibilityItem. It then
 * hands the item to UnitItem along with the shared uiState and handlers.
 */
package com.jalberix.wialon.presentation.main.visibility

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.jalberix.wialon.data.model.MonitoringMode

private class UnitItemContent(
    private val items: List<Any?>,
    private val uiState: ContentVisibilityUiState,
    private val handleUiEvent: (ContentVisibilityUiEvent) -> Unit,
    private val onHideKeyBoard: () -> Unit,
) {

    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        // The cast throws if the element at this index is not a ContentVisibilityItem.
        val item = items[index] as ContentVisibilityItem
        // Items are disabled in WEB monitoring mode, the same rule the select-all checkbox uses.
        UnitItem (
            uiState = uiState,
            item = item,
            handleUiEvent = handleUiEvent,
            enable = uiState.monitoringMode != MonitoringMode.WEB,
            onHideKeyBoard = { onHideKeyBoard() },
        )
    }
}

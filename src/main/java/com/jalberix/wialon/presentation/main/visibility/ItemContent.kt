package com.jalberix.wialon.presentation.main.visibility

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.jalberix.wialon.data.model.MonitoringMode

/**
 * The row content of the visibility list: one UnitItem per index; editing is disabled when the
 * monitoring mode is WEB. dirty is the change mask the lazy list content was built with.
 */
internal fun ItemContent(
    items: List<ContentVisibilityItem>,
    uiState: ContentVisibilityUiState,
    handleUiEvent: (ContentVisibilityUiEvent) -> Unit,
    onHideKeyBoard: () -> Unit,
    @Suppress("UNUSED_PARAMETER") dirty: Int
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val item = items[index]
    UnitItem(
        uiState = uiState,
        item = item,
        handleUiEvent = handleUiEvent,
        enable = uiState.monitoringMode != MonitoringMode.WEB,
        onHideKeyBoard = { onHideKeyBoard() },
    )
}

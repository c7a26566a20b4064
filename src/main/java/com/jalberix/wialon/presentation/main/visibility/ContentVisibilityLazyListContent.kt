/*
 * Builds the lazy list rows: one row per entry in shownItems, each drawn by ItemContent with the
 * state and callbacks passed into this class.
 */
package com.jalberix.wialon.presentation.main.visibility

import androidx.compose.foundation.lazy.LazyListScope

internal class ContentVisibilityLazyListContent(
    val uiState: ContentVisibilityUiState,
    val handleUiEvent: (ContentVisibilityUiEvent) -> Unit,
    val onHideKeyBoard: () -> Unit,
    val dirty: Int
): Function1<LazyListScope, Unit> {
    override fun invoke(
        lazyColumn: LazyListScope
    ) {

        // Reads the list once so that the count and the list given to ItemContent match; a null
        // key means rows are keyed by position.
        val items = uiState.shownItems
        lazyColumn.items(
            count = items.size,
            key = null, // default provider used
            contentType = { null },
            itemContent = ItemContent(
                items,
                uiState,
                handleUiEvent,
                onHideKeyBoard,
                dirty
            )
        )
    }
}

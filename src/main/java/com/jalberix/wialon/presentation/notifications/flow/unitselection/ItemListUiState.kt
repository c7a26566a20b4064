package com.jalberix.wialon.presentation.notifications.flow.unitselection

import com.jalberix.wialon.presentation.model.ItemModel

/**
 * Screen state for the item selection list; selectedItems may hold items hidden by the current
 * search filter.
 */
data class ItemListUiState(
    val itemLoading: Boolean = false,
    val shownItems: List<ItemModel> = emptyList(),
    val itemSearchText: String = "",
    // true - all are selected, false - none are selected, null - some are selected (neither all nor none)
    val areAllItemsSelected: Boolean? = false,
    val selectedItems: Set<ItemModel> = emptySet()
)

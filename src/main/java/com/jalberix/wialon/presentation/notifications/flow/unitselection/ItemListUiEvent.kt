/*
 * Lists the user actions the item selection screen sends to ItemListViewModel.handleUiEvent, which
 * turns each into a load, a search change, or a change to the selection.
 */
package com.jalberix.wialon.presentation.notifications.flow.unitselection

import com.jalberix.wialon.presentation.model.ItemModel

sealed interface ItemListUiEvent {
    object LoadItems : ItemListUiEvent
    data class EnterItemSearchText(val itemSearchText: String) : ItemListUiEvent
    object ClearItemSearch : ItemListUiEvent
    data class SelectItem(val item: ItemModel) : ItemListUiEvent
    data class UnselectItem(val item: ItemModel) : ItemListUiEvent
    object SelectAllItems : ItemListUiEvent
    object UnselectAllItems : ItemListUiEvent
}

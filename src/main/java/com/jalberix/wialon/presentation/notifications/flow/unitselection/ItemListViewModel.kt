/*
 * Holds the state of a screen that picks items for a notification template. The UI reads it from a
 * StateFlow of ItemListUiState, subclasses fill the full list in allItems through loadItems, and
 * an optional template's items list is kept matching the selection. Events come in through
 * handleUiEvent. A search filters allItems by name into shownItems, and each selection change
 * updates selectedItems, the template's items and the all/none/some flag. Until initUiState is
 * called the template stays null, so selection events change only the UI state; clearUiState
 * resets all three.
 */
package com.jalberix.wialon.presentation.notifications.flow.unitselection

import androidx.lifecycle.ViewModel

import com.jalberix.wialon.presentation.model.ItemModel
import com.jalberix.wialon.presentation.notifications.templates.NotificationTemplateModel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

abstract class ItemListViewModel : ViewModel() {
    /**
     * Each write replaces the whole state with a copy, so collectors of uiState always get a new
     * value.
     */
    protected val _uiState = MutableStateFlow(ItemListUiState())
    val uiState: StateFlow<ItemListUiState> = _uiState.asStateFlow()

    /**
     * This is the unfiltered list. Search filters it into shownItems, and the all-selected flag
     * counts against it.
     */
    protected val allItems = MutableStateFlow(emptyList<ItemModel>())

    private var notificationTemplate: NotificationTemplateModel? = null

    fun initUiState(notificationTemplate: NotificationTemplateModel) {
        this.notificationTemplate = notificationTemplate
    }

    protected fun getNotificationTemplate(): NotificationTemplateModel? {
        return this.notificationTemplate
    }

    protected fun setNotificationTemplate(notificationTemplate: NotificationTemplateModel?) {
        this.notificationTemplate = notificationTemplate
    }

    fun clearUiState() {
        _uiState.value = ItemListUiState()
        notificationTemplate = null
        allItems.value = emptyList()
    }

    fun handleUiEvent(uiEvent: ItemListUiEvent) {
        when (uiEvent) {
            ItemListUiEvent.LoadItems -> loadItems()

            is ItemListUiEvent.EnterItemSearchText -> searchItems(uiEvent.itemSearchText)
            // Only the text is reset here. shownItems keeps its last filtered list until a later
            // search or load sets it again.
            ItemListUiEvent.ClearItemSearch -> _uiState.value =
                _uiState.value.copy(itemSearchText = "")

            is ItemListUiEvent.SelectItem -> selectItem(uiEvent.item)
            is ItemListUiEvent.UnselectItem -> unselectItem(uiEvent.item)
            ItemListUiEvent.SelectAllItems -> selectAllItems()
            ItemListUiEvent.UnselectAllItems -> unselectAllItems()
        }
    }

    abstract fun loadItems()

    private fun searchItems(itemSearchText: String) {
        _uiState.value = _uiState.value.copy(itemSearchText = itemSearchText)
        // The match ignores case, so "tr" on [Truck 1, Car] shows [Truck 1]. An empty text shows
        // every item in allItems.
        _uiState.value = _uiState.value.copy(shownItems =
            if (itemSearchText.isNotEmpty()) {
                allItems.value.filter {
                    it.name.lowercase().contains(itemSearchText.lowercase())
                }
            } else {
                allItems.value
            }
        )
    }

    private fun selectItem(item: ItemModel) {
        val selectedItems = _uiState.value.selectedItems.toMutableSet()
        selectedItems.add(item)

        // The template's list is copied into an insertion-ordered set, so a duplicate collapses
        // and a new item is added at the end. The result is then written back as a list.
        val items = notificationTemplate?.items?.toMutableSet()?.let { items ->
            items.add(item)
            return@let items.toList()
        }
        // The write-back happens only when both the template and its items are non-null.
        items?.let { notificationTemplate?.items = it }
        // The flag is counted against allItems, not the filtered shownItems.
        _uiState.value = _uiState.value.copy(
            areAllItemsSelected = areAllItemsSelected(allItems.value, selectedItems),
            selectedItems = selectedItems
        )
    }

    private fun unselectItem(item: ItemModel) {
        val selectedItems = _uiState.value.selectedItems.toMutableSet()
        selectedItems.remove(item)

        val items = notificationTemplate?.items?.toMutableSet()?.let { items ->
            items.remove(item)
            return@let items.toList()
        }
        items?.let { notificationTemplate?.items = it }
        _uiState.value = _uiState.value.copy(
            areAllItemsSelected = areAllItemsSelected(allItems.value, selectedItems),
            selectedItems = selectedItems
        )
    }

    /**
     * Only the items currently shown are added. The flag is still set to true when a search hides
     * some items.
     */
    private fun selectAllItems() {
        val shownItems = _uiState.value.shownItems
        val selectedItems = _uiState.value.selectedItems.toMutableSet()
        selectedItems.addAll(shownItems)

        val items = notificationTemplate?.items?.toMutableSet()?.let { items ->
            items.addAll(shownItems)
            return@let items.toList()
        }
        items?.let { notificationTemplate?.items = it }
        _uiState.value = _uiState.value.copy(
            areAllItemsSelected = true,
            selectedItems = selectedItems
        )
    }

    private fun unselectAllItems() {
        val shownItems = _uiState.value.shownItems
        val selectedItems = _uiState.value.selectedItems.toMutableSet()
        // Only the shown items are removed. Selections hidden by the current search stay.
        selectedItems.removeAll(shownItems.toSet())

        val items = notificationTemplate?.items?.toMutableSet()?.let { items ->
            items.removeAll(shownItems.toSet())
            return@let items.toList()
        }
        items?.let { notificationTemplate?.items = it }
        _uiState.value = _uiState.value.copy(
            areAllItemsSelected = false,
            selectedItems = selectedItems
        )
    }

    /**
     * This is a stable partition: selected items come first, and each group keeps its input order.
     * [A, B, C] with B selected becomes [B, A, C].
     */
    protected fun sortItemsBySelection(items: List<ItemModel>): List<ItemModel> {
        val selectedItems = _uiState.value.selectedItems
        val sortedItems = mutableListOf<ItemModel>()
            .apply {
                // add selected units first
                addAll(items.filter { it in selectedItems })
                // add non-selected units second
                addAll(items.filter { it !in selectedItems })
            }

        return sortedItems
    }

    /**
     * @return true - all are selected
     *         false - none are selected
     *         null - some are selected (neither all nor none)
     */
    protected fun areAllItemsSelected(allItems: List<ItemModel>, selectedItems: Set<ItemModel>): Boolean? {
        // Only the sizes are compared. With 3 items, 0 selected gives false, 2 gives null and 3
        // gives true.
        return when {
            selectedItems.isEmpty() -> false

            selectedItems.size == allItems.size -> true

            else -> null
        }
    }

}

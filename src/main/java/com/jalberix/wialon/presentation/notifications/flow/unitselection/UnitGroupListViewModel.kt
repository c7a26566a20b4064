/*
 * Loads unit groups through SearchGroups, turns each into an ItemModel and sorts them by name with
 * NaturalOrderComparator. It then may preselect groups from the notification template and
 * publishes the result to the inherited allItems and uiState. The preselection is written to
 * uiState before sortItemsBySelection runs on the list.
 */
package com.jalberix.wialon.presentation.notifications.flow.unitselection

import com.jalberix.wialon.domain.core.NaturalOrderComparator
import com.jalberix.wialon.domain.interactor.SearchGroups
import com.jalberix.wialon.presentation.mapper.toPresentation
import com.jalberix.wialon.presentation.model.ItemModel
import javax.inject.Inject

class UnitGroupListViewModel @Inject constructor(
    private val loadUnitGroups: SearchGroups
) : ItemListViewModel() {
    override fun loadItems() {
        _uiState.value = _uiState.value.copy(itemLoading = true)
        // Both branches clear itemLoading, so a failed search does not leave the loading flag set;
        // only the success branch changes the item lists.
        loadUnitGroups.execute { it.either({ error ->
            _uiState.value = _uiState.value.copy(itemLoading = false)
            error
        }, { unitGroups ->
            val groupItems = unitGroups.map { group -> ItemModel(group.toPresentation()) }
            val sortedGroupItems = groupItems.sortedWith { item1, item2 -> NaturalOrderComparator().compare(item1.name, item2.name) }
            // Only group entries of the template count here; a missing template or item list
            // yields an empty list, which skips preselection.
            val notificationTemplateGroupIds = getNotificationTemplate()?.items?.filter { it.isGroup }?.map { it.id } ?: emptyList()
            // Preselect the template's groups when nothing is selected yet
            if (_uiState.value.selectedItems.isEmpty() && notificationTemplateGroupIds.isNotEmpty()) {
                // Template ids with no loaded group are dropped: template ids 5 and 9 with only
                // group 5 loaded select just group 5.
                val selectedGroups = sortedGroupItems.filter { it.id in notificationTemplateGroupIds }.toSet()
                val allSelected = areAllItemsSelected(sortedGroupItems, selectedGroups)
                _uiState.value = _uiState.value.copy(areAllItemsSelected = allSelected, selectedItems = selectedGroups.toSet())
            }
            allItems.value = sortItemsBySelection(sortedGroupItems)
            _uiState.value = _uiState.value.copy(itemLoading = false, shownItems = allItems.value)
            allItems
        })}
    }
}

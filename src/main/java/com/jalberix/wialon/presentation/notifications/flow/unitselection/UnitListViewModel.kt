/*
 * Loads units through SearchUnits and builds an ItemModel for each from its id, name and icon URL.
 * It sorts them by name with NaturalOrderComparator and preselects the template's non-group
 * entries when no selection exists yet. It then stores the list in allItems and uiState, as the
 * group list does.
 */
package com.jalberix.wialon.presentation.notifications.flow.unitselection

import com.jalberix.wialon.domain.core.NaturalOrderComparator
import com.jalberix.wialon.domain.interactor.SearchUnits
import com.jalberix.wialon.presentation.model.ItemModel
import javax.inject.Inject

class UnitListViewModel @Inject constructor(
    private val loadUnits: SearchUnits
) : ItemListViewModel() {
    override fun loadItems() {
        _uiState.value = _uiState.value.copy(itemLoading = true)
        loadUnits.execute {
            it.either({ error ->
                _uiState.value = _uiState.value.copy(itemLoading = false)
                error
            }, { units ->
                val unitItems = units.map { unit -> ItemModel(unit.id, unit.name, unit.iconUrl, false) }
                val sortedUnitItems = unitItems.sortedWith { item1, item2 -> NaturalOrderComparator().compare(item1.name, item2.name) }
                // Entries that are not groups are treated as units; a missing template or item
                // list gives an empty list and no preselection.
                val notificationTemplateUnitIds =
                    getNotificationTemplate()?.items?.filter { !it.isGroup }?.map { it.id }
                        ?: emptyList()
                // Preselect the template's units when nothing is selected yet
                if (_uiState.value.selectedItems.isEmpty() && notificationTemplateUnitIds.isNotEmpty()) {
                    // Only loaded units whose id appears in the template are selected, so stale
                    // template ids have no effect.
                    val selectedUnits =
                        sortedUnitItems.filter { it.id in notificationTemplateUnitIds }
                            .toSet()
                    val allSelected = areAllItemsSelected(sortedUnitItems, selectedUnits)
                    _uiState.value = _uiState.value.copy(
                        areAllItemsSelected = allSelected,
                        selectedItems = selectedUnits.toSet()
                    )
                }
                // allItems is assigned first and shownItems is copied from it, so both hold the
                // same ordered list.
                allItems.value = sortItemsBySelection(sortedUnitItems)
                _uiState.value = _uiState.value.copy(itemLoading = false, shownItems = allItems.value)
                allItems
            })
        }
    }
}

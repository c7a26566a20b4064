/*
 * Backs a screen where the user picks which units or which groups stay visible under a monitoring
 * mode. setViewState fixes the units-or-groups choice and listens for the stored mode; each mode
 * value rebuilds the state and reloads items. Loading fills the full list in items, then sortUnits
 * or sortGroups marks the monitored ids as selected and moves them to the front. UI events edit
 * selectedItems against shownItems, filter by search text, switch the mode, or send the selection
 * with the mode and then ask the screen to navigate back.
 */
package com.jalberix.wialon.presentation.main.visibility

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalberix.wialon.data.model.MonitoringMode
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent
import com.jalberix.wialon.domain.interactor.SearchGroups
import com.jalberix.wialon.domain.interactor.SearchUnits
import com.jalberix.wialon.domain.interactor.UpdateContentVisibility
import com.jalberix.wialon.domain.interactor.monitoring.GetMonitoringGroupIds
import com.jalberix.wialon.domain.interactor.monitoring.GetMonitoringMode
import com.jalberix.wialon.domain.interactor.monitoring.GetMonitoringUnitIds
import com.jalberix.wialon.e
import com.jalberix.wialon.presentation.mapper.convertToContentVisibilityItems
import com.jalberix.wialon.presentation.support.UiEventHandler
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ContentVisibilityViewModel @Inject constructor(
        private val searchUnits: SearchUnits,
        private val searchGroups: SearchGroups,
        private val getMonitoringMode: GetMonitoringMode,
        private val getMonitoringUnitIds: GetMonitoringUnitIds,
        private val getMonitoringGroupIds: GetMonitoringGroupIds,
        private val updateContentVisibility: UpdateContentVisibility,
        private val analyticsPostEvent: AnalyticsPostEvent
) : ViewModel(), UiEventHandler<ContentVisibilityUiEvent> {

    /**
     * Chooses between the units and groups loaders and is sent with the update request; it stays
     * true until setViewState changes it.
     */
    private var isUnits = true
    /**
     * Full loaded list, never filtered by search; shownItems in the state is derived from it by
     * sorting or by search filtering.
     */
    private val items = MutableStateFlow<List<ContentVisibilityItem>>(emptyList())
    private val _uiState = MutableStateFlow(ContentVisibilityUiState())
    val uiState: StateFlow<ContentVisibilityUiState> = _uiState.asStateFlow()

    fun setViewState(isUnits: Boolean) {
        this.isUnits = isUnits
        viewModelScope.launch {
            // collectLatest drops handling of an older emission when a new one arrives. Each
            // emission replaces the whole state, clearing selections and shown items, so the items
            // are loaded again, sorted for the mode read.
            getMonitoringMode().collectLatest {
                it.either(
                {
                    // First branch of either, taken when the mode can't be read; it falls back to
                    // ALL.
                    _uiState.value = ContentVisibilityUiState(isUnits = isUnits, monitoringMode = MonitoringMode.ALL)
                },
                {
                    // The stored mode arrives as an Int and is mapped through
                    // MonitoringMode.fromInt.
                    _uiState.value = ContentVisibilityUiState(isUnits = isUnits, monitoringMode = MonitoringMode.fromInt(it))
                })
                loadAllItems()
            }
        }
    }

    override fun handleUiEvent(uiEvent: ContentVisibilityUiEvent) {
        when(uiEvent) {
            is ContentVisibilityUiEvent.SelectItem -> {
                // The selection is copied into a new set, so the old state's set is never mutated
                // and the new state holds a different set.
                val selectedItems = _uiState.value.selectedItems.toMutableSet()
                selectedItems.add(uiEvent.item.id)
                // Whether all items are selected is judged against shownItems only, so while a
                // search is active it reflects just the filtered items.
                _uiState.value = _uiState.value.copy(isSelectionChanged = true,
                                                     selectedItems = selectedItems,
                                                     checkIfAllSelected = checkIfAllSelectedById(selectedItems, _uiState.value.shownItems))
            }
            is ContentVisibilityUiEvent.UnselectItem -> {
                val selectedItems = _uiState.value.selectedItems.toMutableSet()
                selectedItems.remove(uiEvent.item.id)
                _uiState.value = _uiState.value.copy(isSelectionChanged = true,
                                                     selectedItems = selectedItems,
                                                     checkIfAllSelected = checkIfAllSelectedById(selectedItems, _uiState.value.shownItems))
            }
            ContentVisibilityUiEvent.LoadItems -> loadAllItems()
            is ContentVisibilityUiEvent.EnterSearchText -> searchItems(uiEvent.text)
            is ContentVisibilityUiEvent.SelectAllUnits -> {
                // Only the visible ids are added; items hidden by the search keep their earlier
                // state, e.g. shown [1, 2] with selected {5} becomes {5, 1, 2}.
                val currentItemsIds = _uiState.value.shownItems.map { it.id }
                val selectedItems = _uiState.value.selectedItems.toMutableSet()
                selectedItems.addAll(currentItemsIds)
                _uiState.value = _uiState.value.copy(isSelectionChanged = true,
                                                     selectedItems = selectedItems,
                                                     checkIfAllSelected = checkIfAllSelectedById(selectedItems, _uiState.value.shownItems))

            }
            is ContentVisibilityUiEvent.UnselectAllUnits -> {
                val currentItemsIds = _uiState.value.shownItems.map { it.id }
                val selectedItems = _uiState.value.selectedItems.toMutableSet()
                // Removes only the visible ids, so selections hidden by the search survive.
                selectedItems.removeAll(currentItemsIds.toSet())
                _uiState.value = _uiState.value.copy(isSelectionChanged = true,
                                                     selectedItems = selectedItems,
                                                     checkIfAllSelected = checkIfAllSelectedById(selectedItems, _uiState.value.shownItems))
            }
            is ContentVisibilityUiEvent.UpdateContentVisibility -> {
                // The selection and mode are read before launching, so edits made while the
                // request runs don't change what is sent.
                val selectedItems = _uiState.value.selectedItems.toList()
                val monitoringMode = _uiState.value.monitoringMode
                viewModelScope.launch {
                    updateContentVisibility(isUnits, selectedItems, monitoringMode.mode).collectLatest {
                        it.either(
                            {
                                // Both branches set navigateBack, so the screen closes whether or
                                // not the update succeeded.
                                _uiState.value = _uiState.value.copy(navigateBack = true)
                            },
                            {_uiState.value = _uiState.value.copy(navigateBack = true)} )
                    }
                }
            }
            is ContentVisibilityUiEvent.ChangeMonitoringMode -> {
                // isModeChanged is raised only for a different mode; items are not reloaded here,
                // since the mode is only sent later with the update.
                if (_uiState.value.monitoringMode != uiEvent.monitoringMode) {
                    _uiState.value = _uiState.value.copy(monitoringMode = uiEvent.monitoringMode, isModeChanged = true)
                }
            }
        }
    }

    /**
     * Counts how many shown ids are in the selection. An empty selection returns false early; e.g.
     * selection {1, 2, 9} and shown [1, 2, 3] gives 2 of 3, so null. A non-empty selection with
     * nothing shown gives 0 of 0, so true.
     */
    private fun checkIfAllSelectedById(selection: Set<Long>, shownItems: List<ContentVisibilityItem>) : Boolean? {
        if (selection.isEmpty()) return false
        val shownItemsIds = shownItems.map { it.id }
        val selectedShownItemsCount = shownItemsIds.count { selection.contains(it) }
        return checkIfAllSelected(selectedShownItemsCount, shownItemsIds.size)
    }
    /**
     * Tri-state result: true when the counts match, false when none are selected, null for a
     * partial selection. Equality is tested first, so 0 of 0 yields true.
     */
    @VisibleForTesting
    internal fun checkIfAllSelected(selectionCount: Int, shownItemsCount: Int) : Boolean? {
        return when {
            (selectionCount == shownItemsCount) -> true
            (selectionCount == 0) -> false
            else -> null
        }
    }

    /**
     * Matches a case-insensitive substring against the full list and keeps load order. Empty text
     * restores the full list with selected items first, e.g. selected [3] and items [1, 2, 3]
     * gives [3, 1, 2].
     */
    private fun searchItems(searchText: String) {
        _uiState.value = _uiState.value.copy(searchText = searchText)
        val sortedSearchResult = if (searchText.isNotEmpty()) items.value.filter { item: ContentVisibilityItem ->
                                                                                                item.name.lowercase().contains(searchText.lowercase())
                                }
                                 else sortItemsCheckedFirst(_uiState.value.selectedItems.toList(), items.value)
        _uiState.value = _uiState.value.copy(shownItems = sortedSearchResult,
                                             checkIfAllSelected =
                                             checkIfAllSelectedById(_uiState.value.selectedItems, sortedSearchResult))
    }

    private fun loadAllItems() {
        // Every success and failure path in the loaders clears this flag again.
        _uiState.value = _uiState.value.copy(isLoading = true)
        if (isUnits) loadAllUnits()
        else loadAllGroups()
    }

    private fun loadAllUnits() {
        // On failure only the loading flag is cleared and an error is logged; items and shownItems
        // keep their previous values.
        searchUnits.execute {
            it.either({
                          _uiState.value = _uiState.value.copy(isLoading = false)
                          e("Can't load all units")
                      }, { units ->
                          items.value = convertToContentVisibilityItems(units)
                          // Sorts with the mode held in the state when the result arrives.
                          sortUnits(_uiState.value.monitoringMode)
            })
        }
    }

    // Small lists in ALL mode are shown fully selected without requesting the monitored ids
    @VisibleForTesting
    internal fun sortUnits(mode: MonitoringMode) {
        // Fewer than 20 units in ALL mode skips the request and selects everything locally, so 19
        // units stay local while 20 units trigger the request. The request flag is true only for
        // WEB.
        if (items.value.size >= 20 || (mode != MonitoringMode.ALL)) {
            getMonitoringUnitIds.params(mode == MonitoringMode.WEB).execute {
                it.either({
                              _uiState.value = _uiState.value.copy(isLoading = false)
                              e("Can't load all units")
                          }, { ids ->
                              items.value = sortItemsCheckedFirst(ids, items.value)
                              // The selection is replaced by the returned ids, dropping any
                              // earlier choices.
                              val selectedItems = ids.toSet()
                              _uiState.value = _uiState.value.copy(isLoading = false,
                                                                   shownItems = items.value,
                                                                   selectedItems = selectedItems,
                                                                   checkIfAllSelected =
                                                                   checkIfAllSelected(selectedItems.size, items.value.size))
                          })
            }
        } else {
            // Selects every loaded id, so checkIfAllSelected yields true, even for an empty list.
            val selectedItems = items.value.map { it.id }.toSet()
            _uiState.value = _uiState.value.copy(isLoading = false,
                                                 shownItems = items.value,
                                                 selectedItems = selectedItems,
                                                 checkIfAllSelected =
                                                 checkIfAllSelected(selectedItems.size, items.value.size))
        }
    }


    /**
     * Same flow as loadAllUnits, with groups converted by an extension function.
     */
    private fun loadAllGroups() {
        searchGroups.execute {
            it.either({
                          _uiState.value = _uiState.value.copy(isLoading = false)
                          e("Can't load all groups")
                      }, { groups ->
                          items.value = groups.convertToContentVisibilityItems()
                          sortGroups(_uiState.value.monitoringMode)
            })
        }
    }

    @VisibleForTesting
    internal fun sortGroups(mode: MonitoringMode) {
        // Gathers the unit ids of all groups, treating null as empty. The test then counts
        // distinct ids, e.g. groups [1, 2] and [2, 3] give 3. The threshold is more than 20, while
        // units use 20 or more items.
        val idsSet = mutableListOf<Long>()
        items.value.forEach {
            idsSet.addAll(it.unitIds ?: listOf())
        }
        if ((idsSet.toSet().size > 20) || (mode != MonitoringMode.ALL)) {
            getMonitoringGroupIds.params(mode == MonitoringMode.WEB).execute {
                it.either({
                              _uiState.value = _uiState.value.copy(isLoading = false)
                              e("Can't load all groups")
                          }, { ids ->
                              val unorderedItems = items.value
                              val sortedItems = mutableListOf<ContentVisibilityItem>()
                              // Monitored groups go first and the rest follow, each keeping load
                              // order, the same ordering as sortItemsCheckedFirst.
                              sortedItems.addAll(unorderedItems.filter { ids.contains(it.id)})
                              sortedItems.addAll(unorderedItems.filter { !ids.contains(it.id)})
                              items.value = sortedItems
                              val selectedItems = ids.toSet()
                              _uiState.value = _uiState.value.copy(isLoading = false,
                                                                   shownItems = items.value,
                                                                   selectedItems = selectedItems,
                                                                   checkIfAllSelected =
                                                                   checkIfAllSelected(selectedItems.size, items.value.size))
                          })
            }
        } else {
            val selectedItems = items.value.map { it.id }.toSet()
            _uiState.value = _uiState.value.copy(isLoading = false,
                                                 shownItems = items.value,
                                                 selectedItems = selectedItems,
                                                 checkIfAllSelected =
                                                 checkIfAllSelected(selectedItems.size, items.value.size))
        }
    }

    /**
     * Stable partition: checked items first, then the rest, each in input order. Duplicate ids in
     * the checked list don't duplicate items, and ids missing from itemsList are ignored. The list
     * lookup scans the whole checked list for every item.
     */
    @VisibleForTesting
    internal fun sortItemsCheckedFirst(listOfCheckedItems: List<Long>,
                                       itemsList: List<ContentVisibilityItem>) : List<ContentVisibilityItem> {
        val sortedList = mutableListOf<ContentVisibilityItem>()
        sortedList.addAll(itemsList.filter{ listOfCheckedItems.contains(it.id) })
        sortedList.addAll(itemsList.filter{ !listOfCheckedItems.contains(it.id) })
        return sortedList
    }
    companion object {
        private const val LOG_TAG = "ContentVisibilityViewModel"
    }
}

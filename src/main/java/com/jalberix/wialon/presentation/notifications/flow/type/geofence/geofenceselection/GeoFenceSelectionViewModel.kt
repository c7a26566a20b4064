/*
 * Keeps the state of a geofence selection screen for one notification template. initUiState stores
 * the template, and a LoadGeoFences event fetches plain geofences and then geofence groups into
 * one list. The entries named in the template's control parameters become the initial selection,
 * and the list is sorted with selected items first. Search filters the cached full list into
 * shownGeoFences, while the select and unselect events edit one selection set and a three-state
 * all-selected flag. clearUiState resets everything, including the cached list and the template.
 */
package com.jalberix.wialon.presentation.notifications.flow.type.geofence.geofenceselection

import androidx.lifecycle.ViewModel
import com.jalberix.wialon.domain.interactor.geofence.GetGeoFences
import com.jalberix.wialon.domain.interactor.geofence.GetGeoFencesGroups
import com.jalberix.wialon.presentation.notifications.flow.type.geofence.geofenceselection.GeoFenceSelectionUiState.GeoFenceGroupUiModel
import com.jalberix.wialon.presentation.notifications.flow.type.geofence.geofenceselection.GeoFenceSelectionUiState.GeoFenceUiItem
import com.jalberix.wialon.presentation.notifications.flow.type.geofence.geofenceselection.GeoFenceSelectionUiState.GeoFenceUiModel
import com.jalberix.wialon.presentation.notifications.flow.type.geofence.parseGeoFenceControlParameters
import com.jalberix.wialon.presentation.notifications.templates.NotificationTemplateModel
import com.jalberix.wialon.presentation.support.UiEventHandler
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class GeoFenceSelectionViewModel @Inject constructor(
    private val getGeoFences: GetGeoFences,
    private val getGeoFencesGroups: GetGeoFencesGroups
) : ViewModel(), UiEventHandler<GeoFenceSelectionUiEvent> {

    private val _uiState = MutableStateFlow(GeoFenceSelectionUiState())
    val uiState: StateFlow<GeoFenceSelectionUiState> = _uiState.asStateFlow()

    /**
     * The full sorted list from the last load. Search filters from it, and single select or
     * unselect compares the selection size against it.
     */
    private val geoFences = MutableStateFlow<List<GeoFenceUiItem>>(listOf())
    /**
     * Decides the initial selection and stays null until initUiState runs. While it is null, a
     * finished load changes no state, so isLoading stays true.
     */
    private var notificationTemplate: NotificationTemplateModel? = null

    fun initUiState(notificationTemplate: NotificationTemplateModel) {
        this.notificationTemplate = notificationTemplate
    }

    /**
     * Resets the published state, the template and the cached list together, so a later session
     * starts with nothing from this one.
     */
    fun clearUiState() {
        _uiState.value = GeoFenceSelectionUiState()
        notificationTemplate = null
        geoFences.value = listOf()
    }

    override fun handleUiEvent(uiEvent: GeoFenceSelectionUiEvent) {
        when (uiEvent) {
            GeoFenceSelectionUiEvent.LoadGeoFences -> loadGeoFences()
            is GeoFenceSelectionUiEvent.EnterSearchText -> searchGeoFences(uiEvent.searchText)
            is GeoFenceSelectionUiEvent.SelectGeoFence -> selectGeoFence(uiEvent.geoFence)
            is GeoFenceSelectionUiEvent.UnselectGeoFence -> unselectGeoFence(uiEvent.geoFence)
            GeoFenceSelectionUiEvent.SelectAllGeoFences -> selectAllGeoFences()
            GeoFenceSelectionUiEvent.UnselectAllGeoFences -> unselectAllGeoFences()
        }
    }

    private fun loadGeoFences() {
        _uiState.value = _uiState.value.copy(isLoading = true)
        val loadedGeoFences = mutableListOf<GeoFenceUiItem>()
        // loadedGeoFences is filled from the callbacks. If the first call fails, only isLoading is
        // cleared and groups are never requested.
        getGeoFences.execute { result ->
            result.either({ failure ->
                _uiState.value = _uiState.value.copy(isLoading = false)
                failure
            }, { geoFenceEntities ->
                loadedGeoFences.addAll(geoFenceEntities.map { it.toUiModel() })

                // Groups are fetched only after plain geofences succeed; both land in one list,
                // and a failed group fetch shows the plain geofences alone.
                getGeoFencesGroups.execute { result ->
                    result.either({ handleLoadedGeoFences(loadedGeoFences) }, { geoFencesGroups ->
                        loadedGeoFences.addAll(geoFencesGroups.map { it.toUiModel() })
                        handleLoadedGeoFences(loadedGeoFences)
                    })
                }
            })
        }

    }

    /**
     * Each saved entry is matched by resourceId and id, and its kind must also match. A group
     * entry matches only a GeoFenceGroupUiModel, and a plain entry matches only a non-group item,
     * so a group and a geofence with the same ids stay apart. Saved entries with no loaded match
     * are dropped.
     */
    private fun handleLoadedGeoFences(loadedGeoFences: List<GeoFenceUiItem>) {
        notificationTemplate?.let {
            val selectedGeoFencesSet = mutableSetOf<GeoFenceUiItem>()
            // This return leaves handleLoadedGeoFences itself, because let is inline. When parsing
            // yields null, nothing below runs.
            val parameters = parseGeoFenceControlParameters(it.controlParameters) ?: return
            parameters.selectedGeoFences.forEach { geoFenceInfo ->
                val foundGeoFence = loadedGeoFences.find { item ->
                    if (geoFenceInfo.isGeoFenceGroup) {
                        if (item is GeoFenceGroupUiModel) {
                            item.resourceId == geoFenceInfo.resourceId && item.id == geoFenceInfo.id
                        } else false
                    } else {
                        if (item is GeoFenceGroupUiModel) false else item.resourceId == geoFenceInfo.resourceId && item.id == geoFenceInfo.id
                    }
                }
                foundGeoFence?.let {
                    selectedGeoFencesSet.add(it)
                }
            }

            // Selected geofences are listed before the rest
            val sortedGeoFences = if (selectedGeoFencesSet.isEmpty()) {
                sortGeoFences(loadedGeoFences)
            } else {
                mutableListOf<GeoFenceUiItem>().apply {
                    addAll(sortGeoFences(loadedGeoFences.filter { geoFence ->
                        selectedGeoFencesSet.contains(geoFence)
                    }))
                    addAll(sortGeoFences(loadedGeoFences.filter { geoFence ->
                        !selectedGeoFencesSet.contains(geoFence)
                    }))
                }
            }

            geoFences.value = sortedGeoFences

            // The all-selected flag is measured against everything loaded, not against a search
            // result.
            _uiState.value = _uiState.value.copy(
                isLoading = false,
                shownGeoFences = sortedGeoFences,
                selectedGeoFences = selectedGeoFencesSet,
                allGeoFencesSelected = areAllGeoFencesSelected(loadedGeoFences, selectedGeoFencesSet)
            )
        }
    }

    /**
     * Matching is a case-insensitive substring test, done by lowercasing both sides. Empty text
     * restores the full list. The selection is not touched, so hidden items keep their state.
     */
    private fun searchGeoFences(searchText: String) {
        _uiState.value = _uiState.value.copy(searchText = searchText)
        val shownGeoFences = if (searchText.isNotEmpty()) {
            // Filtering keeps the order of geoFences, so selected items stay on top.
            geoFences.value.filter {
                it.name.lowercase().contains(searchText.lowercase())
            }
        } else {
            geoFences.value
        }
        _uiState.value = _uiState.value.copy(shownGeoFences = shownGeoFences)
    }

    /**
     * Returns false when nothing is selected, true when the count equals the list size, and null
     * for a partial selection. For example, 3 selected out of 5 gives null. Only sizes are
     * compared.
     */
    private fun areAllGeoFencesSelected(
        allGeoFences: List<GeoFenceUiItem>,
        selectedGeoFences: Set<GeoFenceUiItem>
    ) = if (selectedGeoFences.isEmpty()) {
        false
    } else if (selectedGeoFences.size == allGeoFences.size) {
        true
    } else {
        null
    }

    private fun selectGeoFence(geoFence: GeoFenceUiItem) {
        // The set is copied rather than changed in place, so the set held by the current state
        // object is never altered.
        val selectedGeoFences = _uiState.value.selectedGeoFences.toMutableSet().apply {
            add(geoFence)
        }

        _uiState.value = _uiState.value.copy(
            selectedGeoFences = selectedGeoFences,
            allGeoFencesSelected = areAllGeoFencesSelected(geoFences.value, selectedGeoFences)
        )
    }

    private fun unselectGeoFence(geoFence: GeoFenceUiItem) {
        val selectedGeoFences = _uiState.value.selectedGeoFences.toMutableSet().apply {
            remove(geoFence)
        }

        _uiState.value = _uiState.value.copy(
            selectedGeoFences = selectedGeoFences,
            allGeoFencesSelected = areAllGeoFencesSelected(geoFences.value, selectedGeoFences)
        )
    }

    /**
     * Adds only the items the current search shows and keeps earlier selections outside it. The
     * flag is set to true directly instead of through areAllGeoFencesSelected.
     */
    private fun selectAllGeoFences() {
        val shownGeoFences = _uiState.value.shownGeoFences
        val selectedGeoFences = _uiState.value.selectedGeoFences.toMutableSet().apply {
            addAll(shownGeoFences)
        }

        _uiState.value = _uiState.value.copy(
            selectedGeoFences = selectedGeoFences,
            allGeoFencesSelected = true
        )
    }

    /**
     * Removes only the shown items, so selections hidden by the current search stay selected.
     */
    private fun unselectAllGeoFences() {
        val shownGeoFences = _uiState.value.shownGeoFences
        val selectedGeoFences = _uiState.value.selectedGeoFences.toMutableSet().apply {
            removeAll(shownGeoFences.toSet())
        }

        _uiState.value = _uiState.value.copy(
            selectedGeoFences = selectedGeoFences,
            allGeoFencesSelected = false
        )
    }

    /**
     * Groups come first and plain geofences second, each ordered by name with String.compareTo.
     * That comparison is case-sensitive, so "Zone" sorts before "area".
     */
    private fun sortGeoFences(geoFences: List<GeoFenceUiItem>): List<GeoFenceUiItem> {
        val sortedList = mutableListOf<GeoFenceUiItem>()
        sortedList.addAll(geoFences.filterIsInstance<GeoFenceGroupUiModel>().sortedWith { item1, item2 ->
            item1.name.compareTo(item2.name)
        })
        sortedList.addAll(geoFences.filterIsInstance<GeoFenceUiModel>()
            .sortedWith { item1, item2 ->
                item1.name.compareTo(item2.name)
            })
        return sortedList
    }

}

/*
 * Immutable state replaced by copy on each change. Rows are a sealed interface of two data
 * classes, so the list holds geofences and groups together and each can be told apart by type.
 */
package com.jalberix.wialon.presentation.notifications.flow.type.geofence.geofenceselection

/**
 * State of the geofence selection screen. shownGeoFences is the loaded list narrowed by the
 * search text; selectedGeoFences may hold items the search hides.
 */
data class GeoFenceSelectionUiState(
    val isLoading: Boolean = false,
    val searchText: String = "",
    val shownGeoFences: List<GeoFenceUiItem> = emptyList(),
    val selectedGeoFences: Set<GeoFenceUiItem> = emptySet(),
    // true - all are selected, false - none are selected, null - some are selected
    val allGeoFencesSelected: Boolean? = false
) {

    /**
     * One row of the list: a geofence or a geofence group of a resource.
     */
    sealed interface GeoFenceUiItem {
        val id: Long
        val resourceId: Long
        val name: String
    }

    /**
     * Only a geofence carries an icon URL, which may be null.
     */
    data class GeoFenceUiModel(
        override val id: Long,
        override val resourceId: Long,
        override val name: String,
        val iconUrl: String?
    ) : GeoFenceUiItem

    /**
     * A group has no icon; being its own class, it is never equal to a geofence with the same ids.
     */
    data class GeoFenceGroupUiModel(
        override val id: Long,
        override val resourceId: Long,
        override val name: String
    ) : GeoFenceUiItem
}

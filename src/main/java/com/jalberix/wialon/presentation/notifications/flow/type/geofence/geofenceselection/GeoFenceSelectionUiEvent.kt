/*
 * Lists the actions the geofence selection screen can send. Because the interface is sealed, a
 * `when` over these events can be checked for exhaustiveness.
 */
package com.jalberix.wialon.presentation.notifications.flow.type.geofence.geofenceselection

sealed interface GeoFenceSelectionUiEvent {
    object LoadGeoFences: GeoFenceSelectionUiEvent
    data class EnterSearchText(val searchText: String): GeoFenceSelectionUiEvent
    object SelectAllGeoFences: GeoFenceSelectionUiEvent
    object UnselectAllGeoFences: GeoFenceSelectionUiEvent
    /**
     * Single-item events carry the whole GeoFenceUiItem, not just a key.
     */
    data class SelectGeoFence(
        val geoFence: GeoFenceSelectionUiState.GeoFenceUiItem
    ): GeoFenceSelectionUiEvent
    data class UnselectGeoFence(
        val geoFence: GeoFenceSelectionUiState.GeoFenceUiItem
    ): GeoFenceSelectionUiEvent
}

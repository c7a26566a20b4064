/*
 * Holds the geofence trigger settings: whether to fire inside or outside, and which geofences or
 * groups are selected.
 */
package com.jalberix.wialon.presentation.notifications.flow.type.geofence

data class GeoFenceControlParameters(
    val triggerInsideGeoFences: Boolean,
    val selectedGeoFences: List<GeoFence>
) {
    data class GeoFence(
        val resourceId: Long,
        val id: Long,
        val isGeoFenceGroup: Boolean,
        var name: String? = null
    )
}

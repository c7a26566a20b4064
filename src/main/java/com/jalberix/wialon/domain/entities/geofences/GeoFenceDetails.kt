/*
 * A geofence's details; points, wParam, type, flags and icon are body properties set after
 * construction, so equals, hashCode and copy ignore them and a copy starts with no points.
 */
package com.jalberix.wialon.domain.entities.geofences

/**
 * A geofence with its shape. color is ARGB; zooms are map zoom levels.
 */
data class GeoFenceDetails(
    val resourceId: Long,
    val geoFenceId: Long,
    val name: String,
    val color: Int,
    val area: Double?,
    val minVisibleZoom: Int,
    val maxVisibleZoom: Int,
    val perimeter: Double?,
    val description: String?,
    var groupsForThisGeofence: List<GeoFencesGroup>?
) {
    var points: List<GeoFencePoint> = emptyList()
    var wParam: Long? = null
    var type: Int? = null
    var flags: Int? = null
    var icon: String? = null
}

/*
 * Holds a geofence's shape and display values. The shape fields are set after construction.
 */
package com.jalberix.wialon.data.repository.gis

/**
 * A geofence with its shape. Built with only the two ids when just the membership of a point is
 * known; name is then null. Zoom levels are map zoom levels.
 */
data class GeoFenceDetailsData(
        val resourceId: Long,
        val geoFenceId: Long,
        var name: String? = null,
        var color: Int? = null,
        var area: Double? = null,
        var minVisibleZoom: Int? = null,
        var maxVisibleZoom: Int? = null,
        var perimeter: Double? = null,
        var description: String? = null
) {
    /**
     * Empty by default, so an instance built from the two ids alone has no points.
     */
    var points: List<GeoFencePointData> = emptyList()
    var flags: Int? = null
    var type: Int? = null
    var wParam: Long? = null
}

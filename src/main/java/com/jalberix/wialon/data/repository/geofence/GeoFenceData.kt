package com.jalberix.wialon.data.repository.geofence

/**
 * A geofence as listed in a resource, without its shape. The min/max and center values are its
 * bounds in map coordinates; hasDetails tells whether the details have been stored.
 */
data class GeoFenceData(
        val resourceId: Long,
        val geoFenceId: Long,
        val name: String,
        val icon: String?,
        val description: String?,
        val type: Int?,
        val minX: Double?,
        val minY: Double?,
        val maxX: Double?,
        val maxY: Double?,
        val centerX: Double?,
        val centerY: Double?,
        val hasDetails: Boolean = false
)

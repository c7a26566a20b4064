package com.jalberix.wialon.data.repository.geofence

/**
 * A group of geofences of one resource; geoFences holds the ids of its geofences.
 */
data class GeoFencesGroupData(
        val geoFencesGroupId: Long,
        var resourceId: Long,
        val name: String,
        var description: String?,
        var geoFences: List<Int>?
)

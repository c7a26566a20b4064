package com.jalberix.wialon.data.model

import com.jalberix.wialon.data.repository.gis.GeoFenceDetailsData

/**
 * The geofences that contain one point.
 */
data class ZoneData(
        val latitude: Double,
        val longitude: Double,
        val zones: List<GeoFenceDetailsData>)

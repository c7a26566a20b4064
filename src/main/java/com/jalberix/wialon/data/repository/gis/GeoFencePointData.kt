package com.jalberix.wialon.data.repository.gis

/**
 * A point of a geofence: longitude x, latitude y and radius in metres.
 */
data class GeoFencePointData(
        val x: Double,
        val y: Double,
        val radius: Long
)

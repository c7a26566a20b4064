package com.jalberix.wialon.domain.entities.geofences

/**
 * A point of a geofence: longitude x, latitude y and radius in metres.
 */
data class GeoFencePoint(
    val x: Double,
    val y: Double,
    val radius: Long
)

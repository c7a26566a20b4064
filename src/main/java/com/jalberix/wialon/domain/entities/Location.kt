package com.jalberix.wialon.domain.entities

/**
 * The device's own location.
 */
data class Location(
    val latitude: Double,
    val longitude: Double
)

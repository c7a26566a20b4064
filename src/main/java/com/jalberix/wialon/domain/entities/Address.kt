package com.jalberix.wialon.domain.entities

/**
 * An address or geofence name; color is set only for geofences.
 */
data class Address(
    val name: String,
    val color: Long? = null
)

package com.jalberix.wialon.domain.entities

/**
 * A unit's position; time is in seconds.
 */
data class Position(
    val latitude: Double,
    val longitude: Double,
    val altitude: Double,
    val speed: Int,
    val course: Int,
    val satellitesCount: Int,
    val time: Long,
    val flag: Long
)

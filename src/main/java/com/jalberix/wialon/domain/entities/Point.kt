package com.jalberix.wialon.domain.entities

/**
 * A point of an event or unit state; timeMs is in milliseconds.
 */
data class Point(
    val timeMs: Long?,
    val latitude: Double?,
    val longitude: Double?
)

package com.jalberix.wialon.domain.entities

/**
 * A unit's current trip state; fuelLevel maps a sensor id to its level.
 */
data class UnitState(
    val from: Point? = null,
    val to: Point? = null,
    val state: Int? = null,
    val ignition: Boolean? = null,
    val fuelLevel: Map<Long, Double>? = null,
    val maxSpeed: Int? = null,
    val currSpeed: Int? = null,
    val avgSpeed: Int? = null,
    val avgSpeedWithMetrics: String? = null,
    val distance: Int? = null,
    val distanceWithMetrics: String? = null,
    val odometer: Int? = null,
    val course: Int? = null,
    val altitude: Int? = null,
    val serverTime: ServerTime? = null
)

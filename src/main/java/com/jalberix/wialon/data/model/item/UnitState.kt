package com.jalberix.wialon.data.model.item

/**
 * The current trip state of a unit. A state with only ignition set is an ignition change; one with
 * from set is a full state. fuelLevel maps a sensor id to its level.
 */
class UnitState(
        var id: Long,
        var from: Point? = null,
        var to: Point? = null,
        var state: Int? = null,
        var ignition: Boolean? = null,
        var fuelLevel: Map<Long, Double>? = null,
        var maxSpeed: Int? = null,
        var currSpeed: Int? = null,
        var avgSpeed: Int? = null,
        var avgSpeedWithMetrics: String? = null,
        var distance: Int? = null,
        var distanceWithMetrics: String? = null,
        var odometer: Int? = null,
        var course: Int? = null,
        var altitude: Int? = null)

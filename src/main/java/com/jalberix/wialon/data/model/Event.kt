/*
 * Every extra field is a var that starts null, so a reader must check the fields its state fills.
 * Where a value is shown, a formatted String sits beside the raw number: maxSpeed, averageSpeed,
 * distance, speedLimit and liters.
 */
package com.jalberix.wialon.data.model

import com.jalberix.wialon.data.model.item.Point

/**
 * One entry of a unit's history: a trip, a fuel filling or theft, a speeding, an ignition
 * interval, a fuel summary or a registered event, told apart by state. Which fields are set
 * depends on the state; the rest stay null.
 */
class Event(
        var state: Int = 0,
        var pointA: Point? = null,
        var pointB: Point? = null,
        var type: TriggerType? = null,
        var duration: String? = null
) {
    var maxSpeed: Int? = null
    var maxSpeedFormatted: String? = null
    var speed: Int? = null
    var averageSpeed: Int? = null
    var averageSpeedFormatted: String? = null
    var distance: Int? = null
    var distanceFormatted: String? = null
    var mileage: Int? = null
    var course: Int? = null
    var altitude: Int? = null
    var track: String? = null
    var speedLimit: Int? = null
    var speedLimitFormatted: String? = null

    var timeDiff: Long? = null
    var latDiff: Double? = null
    var lonDiff: Double? = null
    var liters: Double? = null
    var litersFormatted: String? = null

    var unitId: Long? = null
    var fuelBegin: Double? = null
    var fuelEnd: Double? = null
    var fuelConsumption: Double? = null
    var fuelAdded: Double? = null

    companion object {
        // The values are the history list's view types, so an event's state is its row type.
        const val STATE_TRIP = 1
        /**
         * No constant uses 4 or 8, and the default state 0 matches none of them. FUEL_CONSUMPTION
         * is a state value even though it lacks the STATE_ prefix.
         */
        const val STATE_LLS = 2
        const val STATE_THEFT = 3
        const val STATE_SPEEDING = 5
        const val FUEL_CONSUMPTION = 6
        const val STATE_IGNITION = 7
        const val STATE_REGISTERED_EVENT = 9
    }
}

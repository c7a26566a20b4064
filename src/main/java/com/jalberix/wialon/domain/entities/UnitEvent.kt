/*
 * Carries every kind of history entry in one type: each field has a default, so each kind sets
 * only the fields it uses and leaves the rest null, zero or false. childEvents lets an entry hold
 * nested entries and may contain null elements. Equality and copy cover only the constructor
 * fields. sensorIntervalDescriptions pairs raw values with the text shown for them.
 */
package com.jalberix.wialon.domain.entities

/**
 * One entry of a unit's history (trip, parking, fuel, speeding, ignition, registered event, day
 * divider or total) or a sensor value. type is an EventType value; times are in seconds unless
 * named Ms.
 */
data class UnitEvent(
    val type: Int = 0,
    val from: Point? = null,
    val to: Point? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val latDiff: Double? = null,
    val lonDiff: Double? = null,
    val timeDiff: Long = 0L,
    val diffTime: Long = 0L,
    val track: List<Position> = emptyList(),
    val childEvents: List<UnitEvent?>? = null,
    val serverTime: ServerTime? = null,
    val currentDay: Long? = null,
    val text: String? = null,
    val triggerType: String? = null,
    val formattedValue: String? = null,
    val sensorName: String? = null,
    val limit: Int? = null,
    val maxSpeedWithMetrics: String? = null,
    val speedingValueWithMetrics: String? = null,
    val distanceWithMetrics: String? = null,
    val userMeasure: Int? = null,
    val parkingTime: Long = 0L,
    val tripTime: Long = 0L,
    val ignitionDuration: Long? = null,
    val ignitionTotals: List<Triple<Long, String, Long>>? = null,
    val startedThisDay: Boolean? = null,
    val ignitionStartedBeforeLastParking: Boolean = false,
    val noTripsFurther: Boolean = false,
    val firstAfterNothing: Boolean = false,
    val isCurrentTrip: Boolean = false,
    val totalConsumption: Double = 0.0,
    val consumptionPerDistance: Double = 0.0,
    val absoluteFuelConsumptionByDay: Double? = null,
    val averageFuelConsumptionByDay: Double? = null,
    val id: Long? = null,
    val name: String? = null,
    val value: String? = null,
    val areTextParams: Boolean = false,
    val sensorIntervalDescriptions: List<IntervalDescription> = emptyList()
) {
    // List state, kept out of equality.
    var isSelected: Boolean = false
    // isExpanded and isVisible, like isSelected, are body properties, so copy() resets them to
    // false and true and a copied event loses its list state.
    var isExpanded: Boolean = false
    var isVisible: Boolean = true

    /**
     * Text shown instead of a sensor value equal to value.
     */
    data class IntervalDescription(
        val value: String?,
        val text: String?
    )
}

package com.jalberix.wialon.domain.entities

/**
 * A unit sensor with the options read from its configuration.
 */
data class Sensor(
    val unitId: Long,
    val sensorId: Long,
    val name: String,
    val type: String,
    val description: String?,
    val metrics: String?,
    val sensorFlags: Int,
    val parameter: String?,
    val appearInPopup: Boolean?,
    val position: Int?,
    val value: String?,
    val calculateUsingFuel: Int?,
    val textParams: Boolean,
    val intervals: List<IntervalDescription>
) {
    /**
     * One interval of the sensor's value table: clutter is the interval key, limit its bound and
     * name its text.
     */
    data class IntervalDescription(
        val clutter: String,
        val limit: Int?,
        val name: String?
    )
}

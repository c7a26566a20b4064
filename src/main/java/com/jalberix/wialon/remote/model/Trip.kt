/*
 * A Gson model of a trip. distance and odometer are read as Double into private fields and exposed
 * through getters as rounded Int values, so callers never see the fraction.
 */
package com.jalberix.wialon.remote.model

import com.google.gson.annotations.SerializedName
import kotlin.math.roundToInt

/**
 * A trip, or the unit's current trip state. Speeds are whole numbers; "distance" may come with a
 * fraction (kilometres) and is rounded. "format" holds the server's formatted texts.
 */
class Trip(
        @SerializedName("from")
        val from: Point = Point(),
        @SerializedName("to")
        val to: Point = Point(),
        @SerializedName("state")
        val state: Int? = null,
        @SerializedName("max_speed")
        val maxSpeed: Int? = null,
        @SerializedName("curr_speed")
        val currSpeed: Int? = null,
        @SerializedName("avg_speed")
        val avgSpeed: Int? = null,
        @SerializedName("distance")
        private val distanceValue: Double? = null,
        @SerializedName("odometer")
        private val odometerValue: Double? = null,
        @SerializedName("course")
        val course: Int? = null,
        @SerializedName("altitude")
        val altitude: Int? = null,
        @SerializedName("track")
        val track: String? = null,
        @SerializedName("format")
        val format: Format? = null
) {
    /**
     * Rounded on every read with roundToInt, ties upward: 12.5 gives 13 and 12.4 gives 12; null
     * stays null.
     */
    val distance: Int? get() = distanceValue?.roundToInt()
    val odometer: Int? get() = odometerValue?.roundToInt()

    /**
     * Formatted texts named after their JSON keys; UnitsStateParser reads avg_speed and distance
     * from here.
     */
    class Format(
            val avg_speed: String? = null,
            val distance: String? = null,
            val max_speed: String? = null
    )
}

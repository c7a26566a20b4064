/*
 * A Gson model of one fuel level change between two Points, with optional differences in time and
 * coordinates and with formatted texts.
 */
package com.jalberix.wialon.remote.model

import com.google.gson.annotations.SerializedName

/**
 * A fuel level change: a filling when filled >= 0, a theft otherwise.
 */
class Lls(
        @SerializedName("from")
        val from: Point = Point(),
        @SerializedName("to")
        val to: Point = Point(),
        @SerializedName("filled")
        val filled: Double = 0.0,
        @SerializedName("time_diff")
        val timeDiff: Long? = null,
        @SerializedName("lat_diff")
        val latDiff: Double? = null,
        @SerializedName("lon_diff")
        val lonDiff: Double? = null,
        @SerializedName("format")
        val format: Format? = null
) {
    /**
     * Formatted texts; filled and theft follow the JSON keys by name, as neither is annotated.
     */
    class Format(
            val filled: String? = null,
            val theft: String? = null
    )
}

/*
 * A Gson model of one speeding interval; speeds are whole numbers, and both ends default to a zero
 * Point.
 */
package com.jalberix.wialon.remote.model

import com.google.gson.annotations.SerializedName

/**
 * A speeding interval: the highest speed reached and the limit it broke.
 */
class Speeding(
        @SerializedName("from")
        val from: Point = Point(),
        @SerializedName("to")
        val to: Point = Point(),
        @SerializedName("track")
        val track: String? = null,
        @SerializedName("max_speed")
        val maxSpeed: Int? = null,
        @SerializedName("limit")
        val limit: Int? = null,
        @SerializedName("format")
        val format: Format? = null
) {
    /**
     * Formatted texts, named after their JSON keys because they carry no annotation.
     */
    class Format(
            val max_speed: String? = null,
            val limit: String? = null
    )
}

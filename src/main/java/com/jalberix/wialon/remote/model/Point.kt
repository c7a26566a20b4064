package com.jalberix.wialon.remote.model

import com.google.gson.annotations.SerializedName

/**
 * An end of a trip or an event: time in seconds, x longitude, y latitude.
 */
data class Point(
        @SerializedName("t")
        val time: Long = 0,
        @SerializedName("y")
        val y: Double = 0.0,
        @SerializedName("x")
        val x: Double = 0.0
)

package com.jalberix.wialon.remote.model

import com.google.gson.annotations.SerializedName

/**
 * A unit position ("pos", "posinfo.v", a message's "pos"); time is in seconds and is overwritten by
 * the message time where a message carries it.
 */
data class Position(
        @SerializedName("y")
        val latitude: Double = 0.0,
        @SerializedName("x")
        val longitude: Double = 0.0,
        @SerializedName("z")
        val altitude: Double = 0.0,
        @SerializedName("s")
        val speed: Int = 0,
        @SerializedName("c")
        val course: Int = 0,
        @SerializedName("sc")
        val satellitesCount: Int = 0,
        @SerializedName("t")
        var time: Long = 0,
        @SerializedName("f")
        val flag: Long = 0
)

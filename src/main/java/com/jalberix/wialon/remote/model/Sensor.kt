package com.jalberix.wialon.remote.model

import com.google.gson.annotations.SerializedName

/**
 * A unit sensor from "sens"; config is the sensor's configuration as JSON text.
 */
class Sensor(
        @SerializedName("id")
        val id: Long = 0,
        @SerializedName("n")
        val name: String? = null,
        @SerializedName("t")
        val type: String? = null,
        @SerializedName("d")
        val description: String? = null,
        @SerializedName("m")
        val metrics: String? = null,
        @SerializedName("p")
        val parameter: String? = null,
        @SerializedName("f")
        val flags: Int = 0,
        @SerializedName("c")
        val config: String? = null
)

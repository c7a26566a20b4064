package com.jalberix.wialon.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Fuel totals of a unit over an interval.
 */
class FuelSensorSummary(
        @SerializedName("initial_value")
        val initialValue: Double? = null,
        @SerializedName("final_value")
        val finalValue: Double? = null,
        @SerializedName("consumption")
        val consumption: Double? = null,
        @SerializedName("sum_fillings")
        val sumFillings: Double? = null
)

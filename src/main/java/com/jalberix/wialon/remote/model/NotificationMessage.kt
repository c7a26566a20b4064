package com.jalberix.wialon.remote.model

import com.google.gson.annotations.SerializedName

/**
 * The "p" object of a notification message; time is in seconds.
 */
class NotificationMessage(
        @SerializedName("u")
        val unitId: Long? = null,
        @SerializedName("txt")
        val text: String? = null,
        @SerializedName("n")
        val notificationName: String? = null,
        @SerializedName("t")
        val time: Long? = null,
        @SerializedName("y")
        val latitude: Double? = null,
        @SerializedName("x")
        val longitude: Double? = null
)

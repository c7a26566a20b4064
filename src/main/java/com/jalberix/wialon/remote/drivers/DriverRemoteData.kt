/*
 * Gson-mapped driver record read from the short keys id, n and bu, with a mutable resourceId
 * defaulting to 0 and a factory for placeholders.
 */
package com.jalberix.wialon.remote.drivers

import com.google.gson.annotations.SerializedName

data class DriverRemoteData(
    @SerializedName("id")
    val id: Long,
    @SerializedName("n")
    val name: String,
    @SerializedName("bu")
    val boundUnitId: Long,
    var resourceId: Long = 0
) {
    companion object {

        fun empty(driverId: Long) : DriverRemoteData {
            return DriverRemoteData(
                id = driverId,
                name = "",
                boundUnitId = 0
            )
        }
    }
}

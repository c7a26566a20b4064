/*
 * A Gson model of a geofence group; the member ids in geoFences are Int, while the group's own id
 * is Long.
 */
package com.jalberix.wialon.remote.model

import com.google.gson.annotations.SerializedName

/**
 * A geofence group of a resource ("zg", "zgu"); "zns" are the ids of its geofences. resourceId is
 * set by the parser.
 */
class GeoFencesGroup(
        @SerializedName("id")
        val id: Long = 0,
        @SerializedName("n")
        val name: String? = null,
        @SerializedName("d")
        val description: String? = null,
        @SerializedName("zns")
        val geoFences: List<Int>? = null
) {
    var resourceId: Long = 0

    /**
     * createEmpty widens the id to Long, gives an empty name and null members, and sets resourceId
     * at once.
     */
    companion object {
        /**
         * Stands for a group the server reported as deleted: the id alone, with an empty name.
         */
        fun createEmpty(id: Int, resourceId: Long): GeoFencesGroup =
                GeoFencesGroup(id = id.toLong(), name = "").also { it.resourceId = resourceId }
    }
}

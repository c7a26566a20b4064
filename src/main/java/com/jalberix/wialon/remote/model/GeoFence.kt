/*
 * A Gson model of a geofence: the annotated keys fill the constructor properties. resourceId is a
 * separate var, so the owning resource can be attached after parsing.
 */
package com.jalberix.wialon.remote.model

import com.google.gson.annotations.SerializedName

/**
 * A geofence of a resource ("zl", "zlu"). resourceId is not in the object and is set by the
 * parser; "b" holds the bounds and the center in map coordinates.
 */
class GeoFence(
        @SerializedName("id")
        val id: Long = 0,
        @SerializedName("n")
        val name: String? = null,
        @SerializedName("d")
        val description: String? = null,
        @SerializedName("t")
        val type: Int? = null,
        @SerializedName("b")
        val bounds: Bounds? = null
) {
    /**
     * Starts at 0; createEmpty sets it directly.
     */
    var resourceId: Long = 0

    /**
     * Every bound is nullable, so a geofence whose "b" lacks a key keeps null for that side.
     */
    class Bounds(
            @SerializedName("min_x")
            val minX: Double? = null,
            @SerializedName("min_y")
            val minY: Double? = null,
            @SerializedName("max_x")
            val maxX: Double? = null,
            @SerializedName("max_y")
            val maxY: Double? = null,
            @SerializedName("cen_x")
            val centerX: Double? = null,
            @SerializedName("cen_y")
            val centerY: Double? = null
    )

    /**
     * createEmpty widens the Int id to Long and gives an empty name rather than null.
     */
    companion object {
        /**
         * Stands for a geofence the server reported as deleted: the id alone, with an empty name.
         */
        fun createEmpty(id: Int, resourceId: Long): GeoFence =
                GeoFence(id = id.toLong(), name = "").also { it.resourceId = resourceId }
    }
}

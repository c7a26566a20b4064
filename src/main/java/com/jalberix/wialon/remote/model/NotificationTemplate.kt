/*
 * A Gson model of a resource notification. trigger and actions stay raw Gson trees, so their
 * contents are read later by whoever needs them. flags and activationTime default to 0.
 */
package com.jalberix.wialon.remote.model

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * A notification of a resource ("unf", "unfu"). The trigger "trg" holds the control type "t" and
 * its parameters "p". resourceId is set by the parser.
 */
class NotificationTemplate(
        @SerializedName("id")
        val id: Long = 0,
        @SerializedName("n")
        val name: String? = null,
        @SerializedName("txt")
        val text: String? = null,
        @SerializedName("fl")
        val flags: Int = 0,
        @SerializedName("ta")
        val activationTime: Long = 0,
        @SerializedName("un")
        val itemsIds: List<Long>? = null,
        @SerializedName("trg")
        val trigger: JsonObject? = null,
        @SerializedName("act")
        val actions: JsonArray? = null
) {
    /**
     * Starts at 0 until the parser assigns it.
     */
    var resourceId: Long = 0

    /**
     * Unlike the geofence versions, createEmpty leaves the name null and resourceId at 0.
     */
    companion object {
        /**
         * Stands for a notification the server reported as deleted: the id alone.
         */
        fun createEmpty(id: Int): NotificationTemplate = NotificationTemplate(id = id.toLong())
    }
}

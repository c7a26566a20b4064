/*
 * A Gson model of one event, together with the type codes that ItemUpdateParser compares against.
 */
package com.jalberix.wialon.remote.model

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/**
 * One avl_evts event: item id "i", type "t" ("u" changed fields, "m" new message, "d" deleted)
 * and its data "d".
 */
class ItemEvent(
        @SerializedName("i")
        val itemId: Long = 0,
        @SerializedName("t")
        val type: String? = null,
        @SerializedName("d")
        val data: JsonElement? = null
) {
    /**
     * A type that is null or matches none of these codes is ignored by ItemUpdateParser.
     */
    companion object {
        const val TYPE_UPDATE = "u"
        const val TYPE_MESSAGE = "m"
        const val TYPE_DELETE = "d"
    }
}

/*
 * Holds a Gson-mapped unit event with all fields nullable; the unannotated name, id and value use
 * their property names as JSON keys.
 */
package com.jalberix.wialon.remote.model

import com.google.gson.annotations.SerializedName

data class UnitEvent(
    @SerializedName("from")
    val from: Point? = null,

    @SerializedName("to")
    val to: Point? = null,

    @SerializedName("state")
    val state: Int? = null,

    val name: String? = null,
    val id: String? = null,
    val value: String? = null,
    @SerializedName("type")
    val type: Int? = null
)

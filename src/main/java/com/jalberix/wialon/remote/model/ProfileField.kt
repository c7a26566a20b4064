package com.jalberix.wialon.remote.model

import com.google.gson.annotations.SerializedName

/**
 * A unit profile field from "pflds".
 */
class ProfileField(
        @SerializedName("id")
        val id: Long = 0,
        @SerializedName("n")
        val name: String? = null,
        @SerializedName("v")
        val value: String? = null
)

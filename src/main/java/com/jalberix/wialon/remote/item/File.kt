package com.jalberix.wialon.remote.item

import com.google.gson.annotations.SerializedName

/**
 * A file of the unit icon library; only its name is used.
 */
class File(
        @SerializedName("name")
        val name: String? = null
)

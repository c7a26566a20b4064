package com.jalberix.wialon.remote.commands

import com.google.gson.annotations.SerializedName

/**
 * A command defined on a unit ("cmds" of the unit): its name, type, parameters, the access level
 * needed to run it and the link type it is sent over.
 */
class Command(
        @SerializedName("n")
        val name: String = "",
        @SerializedName("c")
        val commandType: String = "",
        @SerializedName("p")
        val params: String? = null,
        @SerializedName("a")
        val accessLevel: Long = 0,
        @SerializedName("l")
        val linkType: String? = null
)

package com.jalberix.wialon.remote.model

import com.google.gson.annotations.SerializedName

/**
 * A unit's last message ("lmsg"); only its time and position are read.
 */
class MessageModel(
        @SerializedName("t")
        val time: Long? = null,
        @SerializedName("pos")
        val position: Position? = null
)

/*
 * Gson target for one element of a reply's messages array, which RegisteredEventsParser reads and
 * then maps with toData.
 */
package com.jalberix.wialon.remote.parser.history

import com.google.gson.annotations.SerializedName

class RegisteredEvent(
    @SerializedName("t")
    var t: Int? = null,
    @SerializedName("f")
    var f: Int? = null,
    @SerializedName("tp")
    var tp: String? = null,
    @SerializedName("et")
    var et: String? = null,
    @SerializedName("x")
    var x: Double? = null,
    @SerializedName("y")
    var y: Double? = null,
    @SerializedName("rt")
    var rt: Int? = null,
    @SerializedName("p")
    var p: P? = P(),
)

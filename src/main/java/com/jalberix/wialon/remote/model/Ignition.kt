/*
 * A Gson model of one ignition interval; both ends default to a zero Point when absent.
 */
package com.jalberix.wialon.remote.model

import com.google.gson.annotations.SerializedName

/**
 * An interval with the ignition on. sensorId is the key the interval was listed under and is set
 * by the parser.
 */
class Ignition(
        @SerializedName("from")
        val from: Point = Point(),
        @SerializedName("to")
        val to: Point = Point()
) {
    var sensorId: Long? = null
}

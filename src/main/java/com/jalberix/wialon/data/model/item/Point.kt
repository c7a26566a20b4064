package com.jalberix.wialon.data.model.item

/**
 * A point of a track or an event: t is the time in milliseconds, y the latitude, x the longitude.
 */
data class Point(
        val t: Long? = null,
        val y: Double? = null,
        val x: Double? = null)

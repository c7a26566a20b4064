package com.jalberix.wialon.data.model

/**
 * A unit position; time is in seconds.
 */
data class PositionData(
        val latitude: Double,
        val longitude: Double,
        val altitude: Double,
        val speed: Int,
        val course: Int,
        val satellitesCount: Int,
        val time: Long,
        val flag: Long)

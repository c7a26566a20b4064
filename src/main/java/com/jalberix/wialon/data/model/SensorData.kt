package com.jalberix.wialon.data.model

/**
 * A unit sensor. configuration is the sensor's JSON configuration text, read option by option by
 * the domain mapping.
 */
data class SensorData(
        val unitId: Long,
        val sensorId: Long,
        val name: String,
        val type: String,
        val description: String?,
        val metrics: String?,
        val sensorFlags: Int,
        val parameter: String?,
        val configuration: String?,
        val value: String?)

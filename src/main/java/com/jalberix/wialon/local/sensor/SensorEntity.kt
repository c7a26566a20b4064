package com.jalberix.wialon.local.sensor

import androidx.room.Entity

/**
 * A sensor of a unit, keyed by the unit and the sensor's id. A blank name marks a sensor that
 * was deleted on the server (see ItemDao.updateSensors).
 */
@Entity(tableName = "sensors", primaryKeys = ["unitId", "sensorId"])
data class SensorEntity(
    val unitId: Long,
    val sensorId: Long,
    val name: String?,
    val type: String,
    val description: String?,
    val metrics: String?,
    val sensorFlags: Int,
    val parameter: String?,
    val configuration: String?,
    val value: String?
)

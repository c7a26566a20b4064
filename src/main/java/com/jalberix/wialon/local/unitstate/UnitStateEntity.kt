package com.jalberix.wialon.local.unitstate

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.jalberix.wialon.data.model.item.Point

/**
 * The current trip state of a unit, one row per unit.
 */
@Entity(tableName = "states")
data class UnitStateEntity(
    @PrimaryKey val id: Long,
    @Embedded(prefix = "from_") val from: Point?,
    @Embedded(prefix = "to_") val to: Point?,
    val state: Int?,
    val ignition: Boolean?,
    val fuelLevel: Map<Long, Double>?,
    val maxSpeed: Int?,
    val currSpeed: Int?,
    val avgSpeed: Int?,
    val avgSpeedWithMetrics: String?,
    val distance: Int?,
    val distanceWithMetrics: String?,
    val odometer: Int?,
    val course: Int?,
    val altitude: Int?
)

package com.jalberix.wialon.local.item

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The last position of a unit, one row per unit; time is in seconds. flag was added by
 * MIGRATION_26_27 and stays nullable.
 */
@Entity(tableName = "positions")
data class PositionEntity(
    @PrimaryKey val unitId: Long,
    val latitude: Double,
    val longitude: Double,
    val altitude: Double,
    val speed: Int,
    val course: Int,
    val satellitesCount: Int,
    val time: Long,
    val flag: Long?
)

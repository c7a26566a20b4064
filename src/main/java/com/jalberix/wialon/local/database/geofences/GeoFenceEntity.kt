/*
 * Room entity for the geofences table, holding each geofence's name, icon, type, bounding box,
 * center and a details flag per resource.
 */
package com.jalberix.wialon.local.database.geofences

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "geofences",
    indices = [
        Index(value = ["resourceId", "geofenceId"], unique = true)
    ]
)
/**
 * Room stores hasDetails as INTEGER NOT NULL, which matches the column the 26→27 migration
 * creates.
 */
data class GeoFenceEntity(
    val resourceId: Long,
    val geofenceId: Long,
    val name: String,
    val icon: String?,
    val description: String?,
    val type: Int?,
    val minX: Double?,
    val minY: Double?,
    val maxX: Double?,
    val maxY: Double?,
    val centerX: Double?,
    val centerY: Double?,
    val hasDetails: Boolean
) {
    /**
     * Room generates id on insert when it is 0. It sits outside the constructor, so equals and
     * hashCode ignore it.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
}

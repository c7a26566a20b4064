/*
 * Room entity for the geofences_details table, with one row per geofence per resource.
 */
package com.jalberix.wialon.local.database.geofences

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "geofences_details",
    indices = [
        Index(value = ["resourceId", "geofenceId"], unique = true)
    ]
)
data class GeoFenceDetailsEntity(
    val resourceId: Long,
    val geofenceId: Long,
    val name: String,
    var color: Int?,
    var area: Double?,
    var minVisibleZoom: Int?,
    var maxVisibleZoom: Int?,
    var perimeter: Double?
) {
    /**
     * Room generates id on insert when it is 0. It sits outside the constructor, so equals and
     * hashCode ignore it.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
}

/*
 * Room row for one geofence group, found by its resource id and group id.
 */
package com.jalberix.wialon.local.database.geofences

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * A geofence group as MIGRATION_30_31 creates it; geoFences holds the member ids as
 * comma-separated text, empty for a group with no members.
 */
@Entity(
    tableName = "geofences_groups",
    indices = [
        Index(value = ["resourceId", "geoFencesGroupId"], unique = true)
    ]
)
data class GeoFencesGroupEntity(
    val resourceId: Long,
    val geoFencesGroupId: Long,
    val name: String,
    val description: String?,
    val geoFences: String
) {
    /**
     * Left at 0 so that Room generates it. With REPLACE, a conflicting row is deleted and the new
     * row gets a new id.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
}

/*
 * Room access to three tables: geofences, geofences_groups and geofences_details. Lists come back
 * sorted by name, ignoring ASCII case. Single rows are fetched and removed by resource id plus
 * item id, and each table has its own clear.
 */
package com.jalberix.wialon.local.database.geofences

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * Inserts replace the row with the same (resourceId, id) pair through the unique indices.
 */
@Dao
abstract class GeoFenceDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertGeoFences(geoFences: List<GeoFenceEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertGeoFencesGroups(groups: List<GeoFencesGroupEntity>)

    @Query("DELETE FROM geofences WHERE geofenceId = :geoFenceId AND resourceId = :resourceId")
    abstract fun removeGeoFence(geoFenceId: Long, resourceId: Long)

    @Query("SELECT * FROM geofences ORDER BY name COLLATE NOCASE ASC")
    abstract fun getGeoFences(): List<GeoFenceEntity>

    /**
     * Looks up by the same resource and geofence id pair that the removes use. Its result type is
     * not nullable, unlike getGeoFenceDetails.
     */
    @Query("SELECT * FROM geofences WHERE resourceId = :resId AND geofenceId = :zoneId")
    abstract fun getGeoFence(resId: Long, zoneId: Long): GeoFenceEntity

    @Query("SELECT * FROM geofences_groups ORDER BY name COLLATE NOCASE ASC")
    abstract fun getGeoFencesGroups(): List<GeoFencesGroupEntity>

    @Query("DELETE FROM geofences_groups WHERE geoFencesGroupId = :geoFencesGroupId AND resourceId = :resourceId")
    abstract fun removeGeoFencesGroup(geoFencesGroupId: Long, resourceId: Long)

    @Query("SELECT * FROM geofences_details WHERE resourceId = :resId AND geofenceId = :zoneId")
    abstract fun getGeoFenceDetails(resId: Long, zoneId: Long): GeoFenceDetailsEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun setGeoFenceDetails(details: GeoFenceDetailsEntity)

    /**
     * The single and list forms share a name, and Kotlin picks one by the argument type.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun setGeoFenceDetails(details: List<GeoFenceDetailsEntity>)

    /**
     * The three clears are separate: clearing geofences leaves groups and details in place, so a
     * full reset calls all three.
     */
    @Query("DELETE FROM geofences")
    abstract fun clearGeoFences()

    @Query("DELETE FROM geofences_details")
    abstract fun clearGeoFencesDetails()

    @Query("DELETE FROM geofences_groups")
    abstract fun clearGeoFencesGroup()
}

/*
 * Declares reads, edits and deletions of geofences and their groups, and lookups of the geofences
 * around a point or holding units. A geofence or group is addressed by its resource id together
 * with its own id.
 */
package com.jalberix.wialon.domain.repository

import com.jalberix.wialon.domain.entities.Address
import com.jalberix.wialon.domain.entities.AppUnit
import com.jalberix.wialon.domain.entities.geofences.GeoFenceDetails
import com.jalberix.wialon.domain.entities.geofences.GeoFenceDomainEntity
import com.jalberix.wialon.domain.entities.geofences.GeoFencesGroup

/**
 * Repository contract for geofences.
 */
interface GeoFenceRepository {
    fun getGeoFences(): List<GeoFenceDomainEntity>
    /**
     * Each group comes with its geofences.
     */
    fun getGeoFencesGroups(): List<GeoFencesGroup>
    /**
     * Read from the server; groupsForThisGeofence is not filled in.
     */
    fun getGeoFenceDetails(resourceId: Long, geoFenceId: Long): GeoFenceDetails
    /**
     * The geofence is added to groupsForThisGeofence, when given.
     */
    fun createGeoFence(geoFence: GeoFenceDetails): GeoFenceDomainEntity
    /**
     * When groupsForThisGeofence is given, the geofence ends up in exactly those groups of its
     * resource.
     */
    fun updateGeoFence(geoFence: GeoFenceDetails): GeoFenceDomainEntity
    /**
     * Takes full details and returns a GeoFenceDomainEntity, as createGeoFence and updateGeoFence
     * do.
     */
    fun copyGeoFence(geoFence: GeoFenceDetails): GeoFenceDomainEntity
    /**
     * Addressed by resource id and geofence id together, as getGeoFenceDetails is.
     */
    fun deleteGeoFence(resourceId: Long, geoFenceId: Long)
    /**
     * Create and update return a GeoFencesGroup rather than Unit. Deletion, like geofence
     * deletion, takes the resource id and the group id.
     */
    fun createGeoFencesGroup(geoFencesGroup: GeoFencesGroup): GeoFencesGroup
    fun updateGeoFencesGroup(geoFencesGroup: GeoFencesGroup): GeoFencesGroup
    fun deleteGeoFencesGroup(resourceId: Long, geoFencesGroupId: Long)
    /**
     * The geofences the point lies in, as names with their colors; null when they are not known
     * yet.
     */
    fun getGeoFencesByPoint(latitude: Double, longitude: Double): List<Address>?
    /**
     * Each geofence of the resource that holds units with the units whose last position lies in
     * it; units without a position are in none.
     */
    fun getGeoFencesWithUnits(units: List<AppUnit>): Map<GeoFenceDomainEntity, List<AppUnit>>
}

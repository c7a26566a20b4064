package com.jalberix.wialon.domain.repository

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
    fun copyGeoFence(geoFence: GeoFenceDetails): GeoFenceDomainEntity
    fun deleteGeoFence(resourceId: Long, geoFenceId: Long)
    fun createGeoFencesGroup(geoFencesGroup: GeoFencesGroup): GeoFencesGroup
    fun updateGeoFencesGroup(geoFencesGroup: GeoFencesGroup): GeoFencesGroup
    fun deleteGeoFencesGroup(resourceId: Long, geoFencesGroupId: Long)
}

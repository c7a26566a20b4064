/*
 * Stores the session's geofences, groups and geofence details, plus a cache of which geofences
 * contain a map point. subscribedSid tells which session the stored data was subscribed with.
 */
package com.jalberix.wialon.data.repository.geofence

import com.jalberix.wialon.data.repository.gis.GeoFenceDetailsData

/**
 * Local datasource contract for geofences and geofence groups.
 */
interface GeoFenceLocal {
    /**
     * The session id the geofences were subscribed with; empty when there is no subscription.
     */
    var subscribedSid: String

    /**
     * Sets geofences and groups together, as one subscription delivers them.
     */
    fun setGeoFences(geoFences: List<GeoFenceData>, geoFencesGroups: List<GeoFencesGroupData>)
    fun updateGeoFenceGroups(groups: List<GeoFencesGroupData>)
    fun updateGeoFences(geoFences: List<GeoFenceData>)
    fun removeGeoFence(geoFenceId: Long, resourceId: Long)
    fun getGeoFences(): List<GeoFenceData>
    fun getGeoFence(resId: Long, zoneId: Long): GeoFenceData
    fun getGeoFencesGroups(): List<GeoFencesGroupData>
    fun updateGeoFencesGroups(geoFencesGroups: List<GeoFencesGroupData>)
    fun removeGeoFencesGroup(geoFencesGroupId: Long, resourceId: Long)
    fun getGeoFenceDetails(resId: Long, zoneId: Long): GeoFenceDetailsData?
    fun setGeoFenceDetails(details: GeoFenceDetailsData)
    fun setGeoFenceDetails(details: List<GeoFenceDetailsData>)
    /**
     * zones may be empty, which caches that the point lies in no geofence.
     */
    fun setPointWithGeoFence(latitude: Double, longitude: Double, zones: List<GeoFenceDetailsData>)
    /**
     * Null when the point is not cached; an empty list when it was cached with no zones.
     */
    fun getPointWithGeoFence(latitude: Double, longitude: Double): List<GeoFenceDetailsData>?
    fun clearGeoFencesCache()
    fun clearGeoFencesGroupsCache()
    /**
     * Called before a new subscription is stored.
     */
    fun clearAllGeoFencesCache()
}

/*
 * Server calls for geofences and groups, each taking the session id sid. The create, update and
 * copy calls answer with the geofence or group as the server now holds it.
 */
package com.jalberix.wialon.data.repository.geofence

import com.google.gson.JsonObject
import com.jalberix.wialon.data.model.PositionData
import com.jalberix.wialon.data.model.ZoneData
import com.jalberix.wialon.data.repository.gis.GeoFenceDetailsData

/**
 * Remote datasource contract for geofences and geofence groups.
 */
interface GeoFenceRemote {
    fun deleteGeoFence(resId: Long, zoneId: Long, sid: String)
    fun deleteGeoFencesGroup(resId: Long, zoneId: Long, sid: String)
    /**
     * Returns the resource's geofences, without shapes, along with its groups.
     */
    fun subscribeToGeoFences(resourceId: Long, sid: String): Pair<List<GeoFenceData>, List<GeoFencesGroupData>>
    fun updateGeoFencesLayers(resourceId: Long, mapZones: HashMap<Long, List<Long>>, zonesFlags: Int, sid: String)
    /**
     * Each group is sent with its full new list of geofence ids.
     */
    fun updateGroupsForGeofence(groups: List<GeoFencesGroupData>, geofenceId: Long, sid: String)
    fun updateGeoFencesGroup(geoFencesGroup: GeoFencesGroupData, sid: String): GeoFencesGroupData
    fun createGeoFencesGroup(geoFenceGroup: GeoFencesGroupData, sid: String): GeoFencesGroupData
    fun updateGeoFence(geoFence: GeoFenceDetailsData, sid: String): GeoFenceData
    fun createGeoFence(geoFence: GeoFenceDetailsData, sid: String): GeoFenceData
    fun copyGeoFence(geoFence: GeoFenceDetailsData, sid: String): GeoFenceData
    fun getGeoFenceDetails(itemId: Long, zoneId: Long, sid: String): GeoFenceDetailsData
    /**
     * maps is keyed by resource id; the details of all listed geofences come back in one list.
     */
    fun getGeoFenceDetails(maps: Map<Long, List<GeoFenceDetailsData>>, sid: String): List<GeoFenceDetailsData>
    /**
     * zoneIds filters which geofences are tested. The result is read by position, one entry per
     * point in list.
     */
    fun getGeoFencesByPoints(sid: String, zoneIds: JsonObject, list: List<PositionData>): List<ZoneData>
}

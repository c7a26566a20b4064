/*
 * Keeps geofences, their groups and geofence details in the Room tables behind GeoFenceDao, and
 * keeps the zones found for a map point in an in-memory cache. Writes and reads convert between
 * data and entity types with toEntity and toData. clearGeoFencesCache empties fences, details and
 * the point cache and resets subscribedSid, while groups are cleared separately. That makes
 * clearAllGeoFencesCache the only call here that empties everything.
 */
package com.jalberix.wialon.local.geofences

import android.util.LruCache

import com.jalberix.wialon.data.repository.geofence.GeoFenceData
import com.jalberix.wialon.data.repository.geofence.GeoFenceLocal
import com.jalberix.wialon.data.repository.geofence.GeoFencesGroupData
import com.jalberix.wialon.data.repository.gis.GeoFenceDetailsData
import com.jalberix.wialon.local.database.geofences.GeoFenceDao
import com.jalberix.wialon.local.database.geofences.toData
import com.jalberix.wialon.local.database.geofences.toEntity

class GeoFenceStorage(
    private val geoFenceDao: GeoFenceDao
) : GeoFenceLocal {

    override var subscribedSid: String = ""

    /**
     * Keys are exact latitude/longitude pairs, so 55.75,37.61 and 55.750001,37.61 are separate
     * entries. Past 1024 entries the least recently used one is dropped, and all contents are lost
     * with this object.
     */
    private val addressesWithZonesCache: LruCache<Pair<Double, Double>, List<GeoFenceDetailsData>> =
        LruCache(1024)

    /**
     * Fences are written before groups, and both go through the same DAO inserts that the update
     * functions use.
     */
    override fun setGeoFences(geoFences: List<GeoFenceData>, geoFencesGroups: List<GeoFencesGroupData>) {
        geoFenceDao.insertGeoFences(geoFences.toEntity())
        geoFenceDao.insertGeoFencesGroups(geoFencesGroups.toEntity())
    }

    override fun updateGeoFenceGroups(groups: List<GeoFencesGroupData>) {
        geoFenceDao.insertGeoFencesGroups(groups.toEntity())
    }

    override fun updateGeoFences(geoFences: List<GeoFenceData>) {
        geoFenceDao.insertGeoFences(geoFences.toEntity())
    }

    override fun removeGeoFence(geoFenceId: Long, resourceId: Long) {
        geoFenceDao.removeGeoFence(geoFenceId, resourceId)
    }

    override fun getGeoFences(): List<GeoFenceData> {
        return geoFenceDao.getGeoFences().toData()
    }

    override fun getGeoFence(resId: Long, zoneId: Long): GeoFenceData {
        return geoFenceDao.getGeoFence(resId, zoneId).toData()
    }

    override fun getGeoFencesGroups(): List<GeoFencesGroupData> {
        return geoFenceDao.getGeoFencesGroups().toData()
    }

    /**
     * Makes the same DAO call as updateGeoFenceGroups, so the two behave identically.
     */
    override fun updateGeoFencesGroups(geoFencesGroups: List<GeoFencesGroupData>) {
        geoFenceDao.insertGeoFencesGroups(geoFencesGroups.toEntity())
    }

    override fun removeGeoFencesGroup(geoFencesGroupId: Long, resourceId: Long) {
        geoFenceDao.removeGeoFencesGroup(geoFencesGroupId, resourceId)
    }

    override fun getGeoFenceDetails(resId: Long, zoneId: Long): GeoFenceDetailsData? {
        return geoFenceDao.getGeoFenceDetails(resId, zoneId)?.toData()
    }

    override fun setGeoFenceDetails(details: GeoFenceDetailsData) {
        geoFenceDao.setGeoFenceDetails(details.toEntity())
    }

    override fun setGeoFenceDetails(details: List<GeoFenceDetailsData>) {
        geoFenceDao.setGeoFenceDetails(details.toEntity())
    }

    override fun setPointWithGeoFence(latitude: Double, longitude: Double, zones: List<GeoFenceDetailsData>) {
        addressesWithZonesCache.put(Pair(latitude, longitude), zones)
    }

    /**
     * Returns null on a cache miss. When the first zone has a null name, that name is set to an
     * empty string in the cached object itself, so later reads of the same point see the changed
     * value, while the other zones keep their names.
     */
    override fun getPointWithGeoFence(latitude: Double, longitude: Double): List<GeoFenceDetailsData>? {
        val result = addressesWithZonesCache.get(Pair(latitude, longitude))
        if (result != null && result.isNotEmpty() && result[0].name == null) {
            result[0].name = ""
        }
        return result
    }

    /**
     * Groups stay stored after this call, and only clearGeoFencesGroupsCache removes them.
     */
    override fun clearGeoFencesCache() {
        geoFenceDao.clearGeoFences()
        geoFenceDao.clearGeoFencesDetails()
        addressesWithZonesCache.evictAll()
        subscribedSid = ""
    }

    override fun clearGeoFencesGroupsCache() {
        geoFenceDao.clearGeoFencesGroup()
    }

    override fun clearAllGeoFencesCache() {
        clearGeoFencesCache()
        clearGeoFencesGroupsCache()
    }
}

/*
 * Declares the geofence and geofence group calls on a resource, the session subscription to them
 * and the detail lookup. Two methods only queue render layer changes in a BatchBuilder. Update
 * calls return the stored object, while delete calls return only success or error.
 */
package com.jalberix.wialon.remote.api.geofence

import com.google.gson.Gson
import com.jalberix.wialon.data.model.ResourceData
import com.jalberix.wialon.data.repository.gis.GeoFenceDetailsData
import com.jalberix.wialon.remote.api.RemoteResponse
import com.jalberix.wialon.remote.api.batch.BatchBuilder
import com.jalberix.wialon.remote.model.GeoFence
import com.jalberix.wialon.remote.model.GeoFencesGroup

interface GeoFenceApi {
    /**
     * Creates, updates or copies a geofence of the resource, as the "callMode" of the params says;
     * the result is the stored geofence.
     */
    fun update(endpoint: String, paramsJson: String, resourceId: Long, sid: String): RemoteResponse<GeoFence>

    /**
     * Uses the same zone update service as update; the params decide the action, and no geofence
     * is returned.
     */
    fun delete(endpoint: String, paramsJson: String, resourceId: Long, sid: String): RemoteResponse<Unit>

    /**
     * Creates or updates a geofence group of the resource; the result is the stored group.
     */
    fun updateGroup(endpoint: String, paramsJson: String, resourceId: Long, sid: String): RemoteResponse<GeoFencesGroup>

    /**
     * Group counterpart of delete, on the zones group update service.
     */
    fun deleteGroup(endpoint: String, paramsJson: String, resourceId: Long, sid: String): RemoteResponse<Unit>

    /**
     * Adds the geofences and their groups to the session; resourceId is the user's own resource.
     */
    fun subscribeToGeoFences(resourceId: Long, endpoint: String, paramsJson: String, sid: String): RemoteResponse<List<ResourceData>>

    /**
     * Returns the details of the geofences named in the params, read from the zone data service.
     */
    fun getGeoFenceDetails(endpoint: String, paramsJson: String, sid: String): RemoteResponse<List<GeoFenceDetailsData>>

    /**
     * Queues the creation of the session's geofence render layer, resource id to zone ids, in the
     * builder.
     */
    fun createGeoFencesLayer(builder: BatchBuilder, mapZones: HashMap<Long, List<Long>>, zonesFlags: Int, gson: Gson): BatchBuilder

    /**
     * Queues the removal of the session's geofence render layer in the builder.
     */
    fun removeGeoFencesLayer(builder: BatchBuilder, gson: Gson): BatchBuilder
}

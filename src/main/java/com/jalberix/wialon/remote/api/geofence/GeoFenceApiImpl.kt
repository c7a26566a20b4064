/*
 * Implements the geofence calls as single POSTs through ApiClient, each inside withTry. update and
 * updateGroup read the body into a JSON tree and return early with the server's error when
 * parseError finds one. Otherwise they map the tree with an html-unescaped Gson and set the
 * resource id on the result. Deletes, the subscription and the details lookup hand the raw reply
 * to a dedicated parser. The layer methods only add a request with its ErrorParser to the caller's
 * BatchBuilder.
 */
package com.jalberix.wialon.remote.api.geofence

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.jalberix.wialon.data.model.ResourceData
import com.jalberix.wialon.data.repository.gis.GeoFenceDetailsData
import com.jalberix.wialon.remote.api.ApiClient
import com.jalberix.wialon.remote.api.BaseApi
import com.jalberix.wialon.remote.api.ErrorParser
import com.jalberix.wialon.remote.api.RemoteResponse
import com.jalberix.wialon.remote.api.SVC_GET_ZONE_DATA
import com.jalberix.wialon.remote.api.SVC_RENDER_CREATE_ZONES_LAYER
import com.jalberix.wialon.remote.api.SVC_RENDER_REMOVE_ZONES_LAYER
import com.jalberix.wialon.remote.api.SVC_UPDATE_DATA_FLAGS
import com.jalberix.wialon.remote.api.SVC_UPDATE_ZONE
import com.jalberix.wialon.remote.api.SVC_UPDATE_ZONES_GROUP
import com.jalberix.wialon.remote.api.URL_WIALON_AJAX
import com.jalberix.wialon.remote.api.batch.BatchBuilder
import com.jalberix.wialon.remote.api.parseError
import com.jalberix.wialon.remote.model.GeoFence
import com.jalberix.wialon.remote.model.GeoFencesGroup
import com.jalberix.wialon.remote.parser.ResourceParser
import com.jalberix.wialon.remote.parser.ZoneResolveParser
import com.jalberix.wialon.remote.parser.toJsonTree
import okhttp3.Response

class GeoFenceApiImpl(private val client: ApiClient) : BaseApi(), GeoFenceApi {

    override fun update(endpoint: String, paramsJson: String, resourceId: Long, sid: String): RemoteResponse<GeoFence> {
        return withTry {
            val je = client.post(endpoint, SVC_UPDATE_ZONE, paramsJson, sid).body?.toJsonTree()
            // Returning here keeps an error object from being mapped as a GeoFence; the error
            // becomes the RemoteResponse instead.
            parseError(je)?.let { return@withTry RemoteResponse(it) }
            // Names may hold "<" and ">", so html escaping is off as for the session's geofences.
            val geoFence = GsonBuilder().disableHtmlEscaping().create().fromJson(je, GeoFence::class.java)
            // resourceId is set from the argument rather than read from the reply, so the caller's
            // value is what the result carries.
            geoFence.resourceId = resourceId
            RemoteResponse(geoFence)
        }
    }

    /**
     * Same service as update; only the error state of the reply is kept, so a success yields a
     * Unit result.
     */
    override fun delete(endpoint: String, paramsJson: String, resourceId: Long, sid: String): RemoteResponse<Unit> {
        return withTry {
            ErrorParser(Gson()).parse(client.post(endpoint, SVC_UPDATE_ZONE, paramsJson, sid))
        }
    }

    override fun updateGroup(endpoint: String, paramsJson: String, resourceId: Long, sid: String): RemoteResponse<GeoFencesGroup> {
        return withTry {
            val je = client.post(endpoint, SVC_UPDATE_ZONES_GROUP, paramsJson, sid).body?.toJsonTree()
            parseError(je)?.let { return@withTry RemoteResponse(it) }
            // Same html-unescaped mapping as update, here for groups.
            val group = GsonBuilder().disableHtmlEscaping().create().fromJson(je, GeoFencesGroup::class.java)
            // As in update, the group's resourceId comes from the argument.
            group.resourceId = resourceId
            RemoteResponse(group)
        }
    }

    override fun deleteGroup(endpoint: String, paramsJson: String, resourceId: Long, sid: String): RemoteResponse<Unit> {
        return withTry {
            ErrorParser(Gson()).parse(client.post(endpoint, SVC_UPDATE_ZONES_GROUP, paramsJson, sid))
        }
    }

    override fun subscribeToGeoFences(resourceId: Long, endpoint: String, paramsJson: String, sid: String): RemoteResponse<List<ResourceData>> {
        return withTry {
            // resourceId is handed to ResourceParser together with the reply of the data flags
            // update.
            ResourceParser(Gson(), resourceId).parse(client.post(endpoint, SVC_UPDATE_DATA_FLAGS, paramsJson, sid))
        }
    }

    override fun getGeoFenceDetails(endpoint: String, paramsJson: String, sid: String): RemoteResponse<List<GeoFenceDetailsData>> {
        return withTry {
            ZoneResolveParser(Gson()).parse(client.post(endpoint, SVC_GET_ZONE_DATA, paramsJson, sid))
        }
    }

    /**
     * Builds {"layerName":"geofences","zones":{...},"flags":zonesFlags}. For example, mapZones {12
     * to [1, 2], 30 to [4]} gives "zones":{"12":[1,2],"30":[4]}. Resource ids become string keys
     * because JSON object keys are strings. An empty map queues a layer with an empty zones
     * object.
     */
    override fun createGeoFencesLayer(builder: BatchBuilder, mapZones: HashMap<Long, List<Long>>, zonesFlags: Int, gson: Gson): BatchBuilder {
        val params = JsonObject().apply {
            addProperty("layerName", GEOFENCES_LAYER_NAME)
            add("zones", JsonObject().apply {
                mapZones.forEach { (resourceId, zoneIds) ->
                    add(resourceId.toString(), JsonArray().apply { zoneIds.forEach { add(it) } })
                }
            })
            addProperty("flags", zonesFlags)
        }
        return builder.add(SVC_RENDER_CREATE_ZONES_LAYER, params, ErrorParser(gson))
    }

    override fun removeGeoFencesLayer(builder: BatchBuilder, gson: Gson): BatchBuilder {
        val params = JsonObject().apply {
            addProperty("layerName", GEOFENCES_LAYER_NAME)
        }
        // Only the layer name is sent, so removal finds the layer by the same fixed name that
        // createGeoFencesLayer used.
        return builder.add(SVC_RENDER_REMOVE_ZONES_LAYER, params, ErrorParser(gson))
    }


    companion object {
        /**
         * The one geofence layer a session renders; removing it before creating it again keeps a
         * single layer.
         */
        private const val GEOFENCES_LAYER_NAME = "geofences"
    }
}

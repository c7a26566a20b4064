/*
 * Turns geofence and geofence-group operations into JSON request specs, sends them through the
 * injected API objects and returns parsed data. A single edit builds one spec, sets a callMode of
 * create, update or delete on it and calls the matching GeoFenceApi method; each result passes
 * through checkError and, for edits, toData. Multi-item work is collected into a BatchBuilder with
 * one command per item and sent once through batchApi, and the responses are read back in the
 * order the commands were added. Two private extensions turn geofences and groups into the
 * short-keyed spec shape that create and update share.
 */
package com.jalberix.wialon.remote.geofence

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.jalberix.wialon.data.UrlHelper
import com.jalberix.wialon.data.model.PositionData
import com.jalberix.wialon.data.model.ZoneData
import com.jalberix.wialon.data.repository.geofence.GeoFenceData
import com.jalberix.wialon.data.repository.geofence.GeoFenceRemote
import com.jalberix.wialon.data.repository.geofence.GeoFencesGroupData
import com.jalberix.wialon.data.repository.gis.GeoFenceDetailsData
import com.jalberix.wialon.remote.api.BaseService
import com.jalberix.wialon.remote.api.ErrorParser
import com.jalberix.wialon.remote.api.batch.BatchApi
import com.jalberix.wialon.remote.api.batch.BatchBuilder
import com.jalberix.wialon.remote.api.geofence.GeoFenceApi
import com.jalberix.wialon.remote.api.item.ItemApi
import com.jalberix.wialon.remote.api.item.dataflags.ResourcesFlag
import com.jalberix.wialon.remote.api.reports.ReportsApi
import com.jalberix.wialon.remote.parser.ZoneByPointParser
import com.jalberix.wialon.remote.parser.ZoneResolveParser

/**
 * Every call goes to urlHelper.apiUrl and passes the caller's sid through unchanged. The class
 * keeps no state besides its injected collaborators, so its methods can be called in any order.
 */
class GeoFenceService(
        private val geoFenceApi: GeoFenceApi,
        private val reportsApi: ReportsApi,
        private val itemApi: ItemApi,
        private val batchApi: BatchApi,
        private val urlHelper: UrlHelper
) : BaseService(), GeoFenceRemote {

    /**
     * Builds the same spec as deleteGeoFencesGroup; only the API method differs. resId goes both
     * into the spec's itemId and into a separate argument.
     */
    override fun deleteGeoFence(resId: Long, zoneId: Long, sid: String) {
        val spec = JsonObject().apply {
            addProperty("itemId", resId)
            addProperty("id", zoneId)
            addProperty("callMode", "delete")
        }
        geoFenceApi.delete(urlHelper.apiUrl, spec.toString(), resId, sid).checkError()
    }

    override fun deleteGeoFencesGroup(resId: Long, zoneId: Long, sid: String) {
        val spec = JsonObject().apply {
            addProperty("itemId", resId)
            addProperty("id", zoneId)
            addProperty("callMode", "delete")
        }
        geoFenceApi.deleteGroup(urlHelper.apiUrl, spec.toString(), resId, sid).checkError()
    }

    /**
     * Requests geofences and groups in one call by OR-ing the two resource flags into a single
     * bitmask, then splits the reply into the two lists of the returned pair, geofences first.
     */
    override fun subscribeToGeoFences(resourceId: Long, sid: String): Pair<List<GeoFenceData>, List<GeoFencesGroupData>> {
        val spec = JsonObject().apply {
            addProperty("type", "type")
            addProperty("max_items", -1)
            addProperty("data", "avl_resource")
            addProperty("mode", 1)
            addProperty("flags", ResourcesFlag.GEOFENCES.value or ResourcesFlag.GEOFENCES_GROUPS.value)
        }
        val call = JsonObject().apply {
            add("spec", JsonArray().apply { add(spec) })
        }

        val subscription = geoFenceApi.subscribeToGeoFences(resourceId, urlHelper.apiUrl, call.toString(), sid).checkError()

        val geoFences = mutableListOf<GeoFenceData>()
        val groups = mutableListOf<GeoFencesGroupData>()

        // An entry may carry either list or neither; null lists are skipped and the rest are
        // concatenated in reply order.
        subscription.forEach {
            it.geoFences?.let { geoFences.addAll(it) }
            it.geoFencesGroups?.let { groups.addAll(it) }
        }

        return geoFences to groups
    }

    /**
     * Adds three commands to one batch in a fixed order: clear reports, remove the geofence layer,
     * then create it from mapZones and zonesFlags. They go out in a single request, so the removal
     * comes before the creation within the batch.
     */
    override fun updateGeoFencesLayers(resourceId: Long, mapZones: HashMap<Long, List<Long>>, zonesFlags: Int, sid: String) {
        val gson = Gson()
        val batch = BatchBuilder()
                .also { reportsApi.clearReports(it, gson) }
                .also { geoFenceApi.removeGeoFencesLayer(it, gson) }
                .also { geoFenceApi.createGeoFencesLayer(it, mapZones, zonesFlags, gson) }

        batchApi.batch(urlHelper.apiUrl, batch, sid).checkError()
    }

    /**
     * Adds one resource/update_zones_group command per group, each with callMode update and its
     * own ErrorParser, and sends them together. An empty list still sends a batch with no
     * commands.
     */
    override fun updateGroupsForGeofence(groups: List<GeoFencesGroupData>, geofenceId: Long, sid: String) {
        val gson = Gson()
        val batch = BatchBuilder()
        groups.forEach { group ->
            val spec = group.toJsonObjectParam().apply {
                addProperty("callMode", "update")
            }
            batch.add("resource/update_zones_group", spec, ErrorParser(gson))
        }

        batchApi.batch(urlHelper.apiUrl, batch, sid).checkError()
    }

    override fun updateGeoFencesGroup(geoFencesGroup: GeoFencesGroupData, sid: String): GeoFencesGroupData {
        val spec = geoFencesGroup.toJsonObjectParam().apply {
            addProperty("callMode", "update")
        }
        return geoFenceApi.updateGroup(urlHelper.apiUrl, spec.toString(), geoFencesGroup.resourceId, sid)
                .checkError()
                .toData()
    }

    /**
     * Uses the same updateGroup endpoint as updateGeoFencesGroup, and only callMode tells the two
     * apart. The extension writes update first; Gson's addProperty replaces that value, so create
     * is what gets sent.
     */
    override fun createGeoFencesGroup(geoFenceGroup: GeoFencesGroupData, sid: String): GeoFencesGroupData {
        val spec = geoFenceGroup.toJsonObjectParam().apply {
            addProperty("callMode", "create")
        }
        return geoFenceApi.updateGroup(urlHelper.apiUrl, spec.toString(), geoFenceGroup.resourceId, sid)
                .checkError()
                .toData()
    }

    /**
     * Create and update both go through geoFenceApi.update, and the spec's callMode tells them
     * apart. The extension requires a non-null color and zoom levels, or !! throws.
     */
    override fun updateGeoFence(geoFence: GeoFenceDetailsData, sid: String): GeoFenceData {
        val spec = geoFence.toJsonObjectParam().apply {
            addProperty("callMode", "update")
        }
        return geoFenceApi.update(urlHelper.apiUrl, spec.toString(), geoFence.resourceId, sid)
                .checkError()
                .toData()
    }

    override fun createGeoFence(geoFence: GeoFenceDetailsData, sid: String): GeoFenceData {
        val spec = geoFence.toJsonObjectParam().apply {
            addProperty("callMode", "create")
        }
        return geoFenceApi.update(urlHelper.apiUrl, spec.toString(), geoFence.resourceId, sid)
                .checkError()
                .toData()
    }

    /**
     * Copies by creating a new geofence: id 0 with callMode create, while oldItemId and oldZoneId
     * point at the source. Unlike toJsonObjectParam, it sends the source's own flags and leaves
     * out the description and zoom levels.
     */
    override fun copyGeoFence(geoFence: GeoFenceDetailsData, sid: String): GeoFenceData {
        val spec = JsonObject().apply {
            addProperty("itemId", geoFence.resourceId)
            addProperty("id", 0)
            addProperty("callMode", "create")
            addProperty("n", geoFence.name)
            addProperty("t", geoFence.type)
            addProperty("w", geoFence.wParam)
            addProperty("f", geoFence.flags)
            // color is sent as an unsigned int
            addProperty("c", geoFence.color!!.toLong() and INT_MASK)
            add("p", JsonArray().apply {
                geoFence.points.forEach { points ->
                    add(JsonObject().apply {
                        addProperty("x", points.x)
                        addProperty("y", points.y)
                        addProperty("r", points.radius)
                    })
                }
            })
            addProperty("oldItemId", geoFence.resourceId)
            addProperty("oldZoneId", geoFence.geoFenceId)
        }
        return geoFenceApi.update(urlHelper.apiUrl, spec.toString(), geoFence.resourceId, sid)
                .checkError()
                .toData()
    }

    /**
     * Asks for one zone by putting zoneId alone in the col array, and uses only the first returned
     * entry. The flags value differs from the 19 that the batched lookup uses.
     */
    override fun getGeoFenceDetails(itemId: Long, zoneId: Long, sid: String): GeoFenceDetailsData {
        val spec = JsonObject().apply {
            add("itemId", JsonPrimitive(itemId))
            add("col", JsonArray().apply { add(JsonPrimitive(zoneId)) })
            add("flags", JsonPrimitive(27))
        }

        return geoFenceApi.getGeoFenceDetails(urlHelper.apiUrl, spec.toString(), sid)
                .checkError()
                .first()
    }

    /**
     * Adds one resource/get_zone_data command per map key covering all of that resource's zone
     * ids, so the batch has one command per resource. If the reply has no response list, the empty
     * result is returned.
     */
    override fun getGeoFenceDetails(maps: Map<Long, List<GeoFenceDetailsData>>, sid: String): List<GeoFenceDetailsData> {
        val features = mutableListOf<GeoFenceDetailsData>()
        val batch = BatchBuilder()
        for ((itemId, zones) in maps) {
            getGeoFenceDetails(batch, itemId, zones)
        }

        val results = batchApi.batch(urlHelper.apiUrl, batch, sid).checkError()
        val allResponse = results.allResponse ?: return features
        allResponse.forEach { response ->
            val geoFences = response.checkError() as List<GeoFenceDetailsData>
            geoFences.forEach { geoFence ->
                features.add(geoFence)
            }
        }
        return features
    }

    /**
     * Reads only geoFenceId from each entry; for example, zones 7 and 9 under resource 42 become
     * itemId 42 with col [7, 9]. Returns the same builder for chaining.
     */
    private fun getGeoFenceDetails(builder: BatchBuilder, itemId: Long, zoneIds: List<GeoFenceDetailsData>): BatchBuilder {
        val gson = Gson()
        val filter = JsonArray().apply {
            zoneIds.forEach { add(JsonPrimitive(it.geoFenceId)) }
        }
        builder.add("resource/get_zone_data", hashMapOf(
                "itemId" to JsonPrimitive(itemId),
                "col" to filter,
                "flags" to JsonPrimitive(19)
        ), ZoneResolveParser(gson))
        return builder
    }

    /**
     * An empty list returns at once without sending a request. Otherwise one
     * resource/get_zones_by_point command is added per position, so response index i belongs to
     * list[i].
     */
    override fun getGeoFencesByPoints(sid: String, zoneIds: JsonObject, list: List<PositionData>): List<ZoneData> {
        val zones = mutableListOf<ZoneData>()
        if (list.isEmpty()) return zones

        val batch = BatchBuilder()
        list.forEach { position -> getZoneByPoint(batch, position, zoneIds) }

        val results = batchApi.batch(urlHelper.apiUrl, batch, sid).checkError()
        val allResponse = results.allResponse ?: return zones
        allResponse.forEachIndexed { index, response ->
            val zoneGeoFence = response.checkError() as Map<String, List<Long>>
            val position = list[index]

            zones.add(ZoneData(position.latitude,
                    position.longitude,
                    zoneGeoFence.flatMap { obj ->
                        obj.value.map {
                            GeoFenceDetailsData(obj.key.toLong(), it.toLong())
                        }
                    }))
        }
        return zones
    }

    /**
     * Every command puts the same zoneIds object under zoneId; only lat and lon change per
     * position.
     */
    private fun getZoneByPoint(builder: BatchBuilder, positionData: PositionData, zoneIds: JsonObject): BatchBuilder {
        val spec = JsonObject().apply {
            add("zoneId", zoneIds)
            addProperty("lat", positionData.latitude)
            addProperty("lon", positionData.longitude)
        }
        val gson = Gson()
        val parser = ZoneByPointParser(gson)

        builder.add("resource/get_zones_by_point", hashMapOf("spec" to spec), parser)
        return builder
    }

    /**
     * Builds the spec that both create and update use, and callers add callMode. Each point
     * becomes an object with x, y and r.
     */
    private fun GeoFenceDetailsData.toJsonObjectParam(): JsonObject {
        val points = JsonArray().apply {
            this@toJsonObjectParam.points.forEach { points ->
                add(JsonObject().apply {
                    addProperty("x", points.x)
                    addProperty("y", points.y)
                    addProperty("r", points.radius)
                })
            }
        }
        return JsonObject().apply {
            addProperty("itemId", this@toJsonObjectParam.resourceId)
            addProperty("id", geoFenceId)
            addProperty("n", name)
            addProperty("d", description)
            // zoom levels are sent shifted down by one
            addProperty("min", minVisibleZoom!! - 1)
            addProperty("max", maxVisibleZoom!! - 1)

            addProperty("t", type)
            add("p", points)
            addProperty("w", wParam)
            // Flags are always sent as the ALL_FLAGS_OFF constant, whatever the geofence's own
            // flags field holds; copyGeoFence is the only path that sends those.
            addProperty("f", ALL_FLAGS_OFF)
            // color is sent as an unsigned int
            addProperty("c", color!!.toLong() and INT_MASK)
        }
    }

    /**
     * Sends member geofence ids as longs, and a null geoFences list gives an empty zns array. It
     * already sets callMode to update, which createGeoFencesGroup overwrites.
     */
    private fun GeoFencesGroupData.toJsonObjectParam(): JsonObject {
        val geoFences = JsonArray().apply {
            this@toJsonObjectParam.geoFences?.forEach { geoFenceId -> add(geoFenceId.toLong()) }
        }

        return JsonObject().apply {
            addProperty("itemId", this@toJsonObjectParam.resourceId)
            addProperty("id", geoFencesGroupId)
            addProperty("n", name)
            addProperty("d", description)
            add("zns", geoFences)
            addProperty("callMode", "update")
        }
    }

    companion object {
        /**
         * Masking keeps the low 32 bits of the sign-extended color, so an Int of -1 is sent as
         * 4294967295 instead of -1.
         */
        private const val INT_MASK = 0xffffffffL
        /**
         * Written into every geofence spec that toJsonObjectParam builds.
         */
        private const val ALL_FLAGS_OFF: Int = 112
    }
}

/*
 * Implements the item-related remote operations: each method builds JSON parameters, sends them to
 * the API URL from urlHelper with the session id, passes the reply through checkError and converts
 * it into app data types. Single requests go through itemApi. Multi-step changes are queued on a
 * BatchBuilder and sent in one batchApi.batch call; callers then pick individual command replies
 * out with getResponseBySVC. Session item changes run in a fixed order: event subscriptions first,
 * then core/update_data_flags, which is split into batches of MAX_USERS_FOR_UPDATE_FLAGS units
 * when many units are added. No mutable state is kept between calls; every call creates its own
 * builders and Gson instances.
 */
package com.jalberix.wialon.remote.item

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.jalberix.wialon.data.EnterpriseException
import com.jalberix.wialon.data.UrlHelper
import com.jalberix.wialon.data.model.GroupData
import com.jalberix.wialon.data.model.MonitoringMode
import com.jalberix.wialon.data.model.PositionData
import com.jalberix.wialon.data.model.ProfileTypeLibraryItemData
import com.jalberix.wialon.data.model.ResourceData
import com.jalberix.wialon.data.model.item.UnitData
import com.jalberix.wialon.data.repository.item.ItemRemote
import com.jalberix.wialon.data.repository.item.SortedItemEvents
import com.jalberix.wialon.data.repository.item.UnitsStateEvents
import com.jalberix.wialon.data.repository.notification.NotificationData
import com.jalberix.wialon.data.repository.reports.ReportTemplateData
import com.jalberix.wialon.data.wialon.ItemType
import com.jalberix.wialon.remote.api.BaseService
import com.jalberix.wialon.remote.api.ErrorParser
import com.jalberix.wialon.remote.api.RemoteResponse
import com.jalberix.wialon.remote.api.ResponseParser
import com.jalberix.wialon.remote.api.batch.BatchApi
import com.jalberix.wialon.remote.api.batch.BatchBuilder
import com.jalberix.wialon.remote.api.events.EventsApi
import com.jalberix.wialon.remote.api.item.ItemApi
import com.jalberix.wialon.remote.api.item.dataflags.DataFlag
import com.jalberix.wialon.remote.api.item.dataflags.UNITS_UPDATE_DATA_FLAGS
import com.jalberix.wialon.remote.api.item.dataflags.MessageFlag
import com.jalberix.wialon.remote.api.item.dataflags.ResourcesFlag
import com.jalberix.wialon.remote.api.item.dataflags.UnitDataFlag
import com.jalberix.wialon.remote.api.item.dataflags.getUpdateDataFlagsSpec
import com.jalberix.wialon.remote.api.parseError
import com.jalberix.wialon.remote.model.Item
import com.jalberix.wialon.remote.parser.UpdateSessionItemsParser

/**
 * Holds only the injected APIs and URL helper. The API URL is re-read from urlHelper on every
 * request rather than cached.
 */
internal class ItemService(
    private val itemApi: ItemApi,
    private val eventsApi: EventsApi,
    private val batchApi: BatchApi,
    private val urlHelper: UrlHelper
) : BaseService(), ItemRemote {

    @Throws(Exception::class)
    override fun loadTypeLibrary(sid: String): List<ProfileTypeLibraryItemData> {
        val params = JsonObject()
        params.addProperty("lang", "")
        val types = try {
            // checkError unwraps the reply; the catch below shows that server-side failures
            // surface from this block as EnterpriseException carrying a numeric code.
            val response = itemApi.loadTypeLibrary(urlHelper.getApiUrl(), params.toString(), sid)
            checkError(response)
        } catch (ee: EnterpriseException) {
            // error code 2 is treated as an empty library
            if (ee.code == 2) {
                emptyList()
            } else throw ee
        }
        // The fallback empty list and a real reply take the same conversion path, so callers get
        // an empty result instead of an exception for that code.
        return toProfileTypesDataList(types)
    }

    @Throws(Exception::class)
    override fun loadUnitImageDefaultLibrary(sid: String): List<String> {
        val params = JsonObject()
        params.addProperty("type", "unit")
        params.addProperty("flags", 1)
        return try {
            val response = itemApi.loadFileLibrary(urlHelper.getApiUrl(), params.toString(), sid)
            // Entries without a name become empty strings rather than being dropped, so the result
            // has one string per library entry.
            checkError(response).map { it.name ?: "" }
        } catch (e: Exception) {
            // Every exception, enterprise or not, is rethrown unchanged, so callers see the same
            // failure as from the request itself.
            if (e is EnterpriseException) {
                when (e.message) {
                    else -> throw e
                }
            } else {
                throw e
            }
        }
    }

    @Throws(Exception::class)
    override fun updateUnitIcon(unitId: Long, name: String, sid: String) {
        val params = JsonObject()
        params.addProperty("itemId", unitId)
        params.addProperty("libId", 0)
        params.addProperty("path", name)
        val response = itemApi.updateIcon(urlHelper.getApiUrl(), params.toString(), sid)
        checkError(response)
    }

    @Throws(Exception::class)
    override fun loadAllUnits(sid: String): List<UnitData> {
        // Searches all units with base and image flags, sorted and matched by sys_name; see the
        // private getSearchItemsParams overloads below.
        val params = getSearchItemsParams(ItemType.AVL_UNIT)
        val response = itemApi.loadAllUnits(urlHelper.getApiUrl(), params.toString(), sid)
        return checkError(response).toAppUnitDataList()
    }

    @Throws(Exception::class)
    override fun loadAllUnitsWithVideoParamsProperty(sid: String): List<UnitData> {
        // Restricts the unit search to units whose whvm property matches the "!null" mask and asks
        // for every field instead of the base and image set.
        val params = getSearchVideoBillingItemsParams(
            ItemType.AVL_UNIT,
            1,
            DataFlag.ALL_FIELDS.value,
            0,
            0
        )
        val response = itemApi.loadAllUnits(urlHelper.getApiUrl(), params.toString(), sid)
        return checkError(response).toAppUnitDataList()
    }

    @Throws(Exception::class)
    override fun loadAllGroups(sid: String): List<GroupData> {
        val params = getSearchItemsParams(ItemType.AVL_UNIT_GROUP)
        val response = itemApi.loadAllGroups(urlHelper.getApiUrl(), params.toString(), sid)
        return checkError(response).toGroupDataList()
    }

    @Throws(Exception::class)
    override fun loadAllResources(sid: String): List<ResourceData> {
        // Resources request only base data, and the upper index is Int.MAX_VALUE, unlike the other
        // searches here, which pass 0.
        val params = getSearchItemsParams(
            ItemType.AVL_RESOURCE,
            1,
            DataFlag.BASE.value,
            0,
            Int.MAX_VALUE
        )
        val response = itemApi.getResources(urlHelper.getApiUrl(), params.toString(), sid)
        return toResourceDataList(checkError(response))
    }

    @Throws(Exception::class)
    override fun loadReportsTemplate(resourceId: Long, sid: String): List<ReportTemplateData> {
        val params = getSearchReportsTemplateParams()
        val response =
            itemApi.getReportTemplates(resourceId, urlHelper.getApiUrl(), params.toString(), sid)
        // resourceId goes in the request itself, separately from the search spec, which filters
        // resources by their reporttemplates property.
        return checkError(response).toReportTemplatesDataList()
    }

    @Throws(Exception::class)
    override fun loadNotificationTemplate(resourceId: Long, sid: String): List<NotificationData> {
        val params = getSearchNotificationTemplateParams()
        val response =
            itemApi.getNotificationTemplates(resourceId, urlHelper.getApiUrl(), params.toString(), sid)
        return checkError(response).toNotificationTemplatesDataList()
    }

    @Throws(Exception::class)
    override fun updateSessionItems(
        addUnits: List<Long>?,
        removeUnits: List<Long>?,
        addGroups: List<Long>?,
        removeGroups: List<Long>?,
        sid: String,
        isLocalLower2304: Boolean
    ): Map<ItemType, List<*>> {
        // One Gson instance is shared by every data-flag command built during this call.
        val gson = Gson()

        // Subscription changes go in their own batch and are checked before any data flags change,
        // so a failed subscription stops the method before the session item set is touched.
        val subscribeBuilder = BatchBuilder()
        removeUnits?.takeIf { it.isNotEmpty() }
            ?.let { eventsApi.unsubscribeToUnitsEvents(subscribeBuilder, it.toSet()) }

        addUnits?.takeIf { it.isNotEmpty() }
            ?.let { eventsApi.subscribeToUnitsEvents(subscribeBuilder, it.toSet(), !isLocalLower2304) }


        // This batch is sent even when both unit lists are null or empty, in which case no
        // subscribe or unsubscribe command was queued.
        checkError(batchApi.batch(urlHelper.getApiUrl(), subscribeBuilder, sid))

        // A single batch is used below the threshold. Example: 150 added units go in one request,
        // while 450 go in chunks of 200, 200 and 50. Exactly 200 takes the chunked path with one
        // chunk.
        return if ((addUnits?.size ?: 0) < MAX_USERS_FOR_UPDATE_FLAGS) {
            val dataFlagsBuilder = BatchBuilder()
            changeDataFlags(
                dataFlagsBuilder,
                addUnits,
                removeUnits,
                addGroups,
                removeGroups,
                gson
            )

            val dataFlagResponse = checkError(
                batchApi.batch(
                    urlHelper.getApiUrl(),
                    dataFlagsBuilder,
                    sid
                )
            ).getResponseBySVC("core/update_data_flags")

            // The !! throws if the batch carried no core/update_data_flags reply. The map cast is
            // unchecked and relies on UpdateSessionItemsParser producing that shape.
            val data = checkError(dataFlagResponse!!)!! as Map<ItemType, List<Item>>
            data
        } else {
            //in this case we need to split it by batches with MAX_USERS_FOR_UPDATE_FLAGS unit ids
            val units = addUnits?.chunked(MAX_USERS_FOR_UPDATE_FLAGS) ?: emptyList()
            val data: MutableMap<ItemType, List<Item>> = mutableMapOf()
            // Removals and group changes go in one separate batch with addUnits passed as null,
            // and only when at least one of those lists is non-empty.
            if (!removeUnits.isNullOrEmpty() || !addGroups.isNullOrEmpty() || !removeGroups.isNullOrEmpty()) {
                val dataFlagsBuilder = BatchBuilder()
                changeDataFlags(
                    dataFlagsBuilder,
                    null,
                    removeUnits,
                    addGroups,
                    removeGroups,
                    gson
                )
                val dataFlagResponse = checkError(
                    batchApi.batch(
                        urlHelper.getApiUrl(),
                        dataFlagsBuilder,
                        sid
                    )
                ).getResponseBySVC("core/update_data_flags")

                data.putAll(checkError(dataFlagResponse!!)!! as Map<ItemType, List<Item>>)
            }
            // Seeds the combined unit list with any units returned by the removal and group batch,
            // so those come before units from the chunks.
            val units1 = mutableListOf<Item>().apply { addAll(data[ItemType.AVL_UNIT] ?: listOf()) }

            // Chunks are sent one after another. A failing chunk throws out of the method, and
            // chunks sent before it have already been applied.
            units.forEach {
                //same request as above, but only adding units
                val dataFlagsBuilder = BatchBuilder()
                changeDataFlags(
                    dataFlagsBuilder,
                    it,
                    null,
                    null,
                    null,
                    gson
                )

                val dataFlagResponse = checkError(
                    batchApi.batch(
                        urlHelper.getApiUrl(),
                        dataFlagsBuilder,
                        sid
                    )
                ).getResponseBySVC("core/update_data_flags")

                val data1 = checkError(dataFlagResponse!!)!! as Map<ItemType, List<Item>>
                units1.addAll(data1[ItemType.AVL_UNIT] ?: listOf())
            }
            // Replaces the AVL_UNIT entry with the merged list. Other item types, such as groups,
            // come only from the removal and group batch.
            data[ItemType.AVL_UNIT] = units1
            data
        }.toDataItems()
    }

    /**
     * Appends one core/update_data_flags command to the given builder rather than sending it, so
     * callers can mix it with other commands in the same batch. The returned builder is the one
     * passed in.
     */
    private fun changeDataFlags(
        batchBuilder: BatchBuilder,
        addUnits: List<Long>?,
        removeUnits: List<Long>?,
        addGroups: List<Long>? = null,
        removeGroups: List<Long>? = null,
        gson: Gson
    ): BatchBuilder {
        // getUpdateDataFlagsSpec turns the four id lists into the spec array; null lists are
        // passed through as they are.
        val addRemoveSpec = getUpdateDataFlagsSpec(addUnits, removeUnits, addGroups, removeGroups)
        val params = JsonObject()
        params.add("spec", addRemoveSpec)
        return batchBuilder.add(
            "core/update_data_flags",
            params,
            UpdateSessionItemsParser(gson, urlHelper.getApiUrl())
        )
    }

    @Throws(Exception::class)
    override fun addNewUnits(
        userId: Long,
        items: List<Long>?,
        monitoringUnits: List<Long>,
        sid: String,
        isLocalLower2304: Boolean,
    ): Map<ItemType, List<*>> {
        // With nothing to add, no request is made and an empty map is returned.
        if (items.isNullOrEmpty()) return emptyMap()

        // A set merges current monitoring units with the new ones and drops duplicates. Example:
        // monitoringUnits [1,2] with items [2,3] stores [1,2,3].
        val ids = mutableSetOf<Long>()
        ids.addAll(monitoringUnits)
        ids.addAll(items)

        // All four commands are queued on one builder and sent as a single batch: property update,
        // data flags, subscription, then clearing mon_units_update_m.
        val batchBuilder = BatchBuilder()
        updateUserMonitoringUnitsProperty(batchBuilder, userId, ids.toList(), false, Gson())

        changeDataFlags(
            batchBuilder = batchBuilder,
            addUnits = items,
            removeUnits = emptyList(),
            addGroups = null,
            removeGroups = null,
            gson = Gson()
        )

        // items is smart-cast to non-null after the early return, and its ids are subscribed as a
        // set.
        items.let { eventsApi.subscribeToUnitsEvents(batchBuilder, it.toSet(), !isLocalLower2304) }
        removeMobileMonitoringUpdateProperty(batchBuilder, userId, Gson())

        // Only the core/update_data_flags reply is unpacked. Replies to the other queued commands
        // are not checked one by one here.
        val dataFlagResponse = checkError(
            batchApi.batch(
                urlHelper.getApiUrl(),
                batchBuilder,
                sid
            )
        ).getResponseBySVC("core/update_data_flags")

        val data = checkError(dataFlagResponse!!)!! as Map<ItemType, List<Item>>

        return data.toDataItems()
    }

    @Throws(Exception::class)
    override fun updateMobileMonitoringPropertyOnFirstLogin(
        userId: Long,
        monitoringUnits: List<Long>,
        sid: String
    ) {
        val batchBuilder = BatchBuilder()
        // Writes the full monitoring list to m_monu and then sets m_mm to "0" in the same batch;
        // both use the non-hosting variant.
        updateUserMonitoringUnitsProperty(batchBuilder, userId, monitoringUnits.toList(), false, Gson())
        updateUserMonitoringModeProperty(batchBuilder, userId, false, Gson())
        checkError(batchApi.batch(urlHelper.getApiUrl(), batchBuilder, sid))
    }

    @Throws(Exception::class)
    override fun updateVideoSettings(sid: String, itemId: Long, settings: List<Triple<Int, Int, String>>) {
        val channels = JsonArray()

        var videoChannelsSettingsBit = 0
        // Blank-named channels still add an empty JSON object, so each array position keeps
        // matching its index in settings.
        settings.forEachIndexed { index, channelSettings ->
            channels.add(JsonObject().apply {
                if (channelSettings.third.isNotBlank()) {
                    addProperty("channel", channelSettings.first)
                    addProperty("flags", channelSettings.second)
                    addProperty("name", channelSettings.third)

                    // For every named channel whose flags have bit 0 set, the bit at that
                    // channel's index is set. Example: indices 0 and 2 with odd flags give 0b101 =
                    // 5.
                    if ((channelSettings.second and 1) != 0)
                        videoChannelsSettingsBit = videoChannelsSettingsBit.setBit(index)
                }
            })
        }

        val params = JsonObject()
        params.addProperty("itemId", itemId)
        params.add("settings", channels)
        val response = itemApi.updateVideoSettings(urlHelper.getApiUrl(), params.toString(), sid)
        checkError(response)
    }

    override fun updateNewMobileMonitoringMode(mode: MonitoringMode, unitId: Long, sid: String) {
        val params = JsonObject()
        params.addProperty("itemId", unitId)
        // Stores mode.mode as the m_mm2 custom property of the item with id unitId.
        params.addProperty("name", "m_mm2")
        params.addProperty("value", mode.mode)
        val response =
            itemApi.updateCustomProperty(urlHelper.getApiUrl(), params.toString(), sid)
        checkError(response)
    }

    override fun updateMobileMonitoringList(unitsIdsList: List<Long>, userId: Long, sid: String) {
        val gson = Gson()
        // Gson serialises the id list into a JSON array string. Example: [4, 7] becomes "[4,7]",
        // stored as the m_monu value on the user item.
        val strList = gson.toJson(unitsIdsList)
        val params = JsonObject()
        params.addProperty("itemId", userId)
        params.addProperty("name", "m_monu")
        params.addProperty("value", strList)
        val response =
            itemApi.updateCustomProperty(urlHelper.getApiUrl(), params.toString(), sid)
        checkError(response)
    }

    override fun updateMobileMonitoringGroup(
        unitsIdsList: Map<Long, List<Long>>,
        userId: Long,
        sid: String
    ) {
        val gson = Gson()
        // Gson writes map keys as strings. Example: {5 to [1, 2]} becomes {"5":[1,2]}, stored
        // under m_mongr on the user item.
        val strList = gson.toJson(unitsIdsList)
        val params = JsonObject()
        params.addProperty("itemId", userId)
        params.addProperty("name", "m_mongr")
        params.addProperty("value", strList)
        val response =
            itemApi.updateCustomProperty(urlHelper.getApiUrl(), params.toString(), sid)
        checkError(response)
    }

    /**
     * Queues one get_video_settings command per id, in array order. getVideoSettings depends on
     * that order to pair replies with ids.
     */
    private fun getVideoSettingsBatch(itemId: LongArray): BatchBuilder {
        val batchBuilder = BatchBuilder()
        for (i in itemId) {
            val params = JsonObject()
            params.addProperty("itemId", i)
            batchBuilder.add(
                "/unit/get_video_settings", params,
                object : ResponseParser<List<Triple<Int?, Int?, String>>>() {
                    override fun parse(je: JsonElement?): RemoteResponse<List<Triple<Int?, Int?, String>>> {
                        // An error reply is returned as an error response, so checkError in
                        // getVideoSettings throws for that unit alone.
                        val error = parseError(je)
                        if (error != null) {
                            return RemoteResponse(error)
                        }
                        // Reached only without an error, so je is expected to be a JSON object
                        // here.
                        val json = je!!.asJsonObject
                        val data = mutableListOf<Triple<Int?, Int?, String>>()
                        var channelName: String

                        // Without a settings key the unit gets an empty list rather than an error.
                        if (json.has("settings")) {
                            val settings =
                                json.asJsonObject.get("settings").asJsonArray
                            settings.forEach {
                                // Entries lacking name or flags become the placeholder (0, 0, "")
                                // instead of being skipped, so list positions match the server
                                // array.
                                if (it.asJsonObject.has("name") && it.asJsonObject.has("flags")) {
                                    // channel is optional; when absent the triple's first value is
                                    // null.
                                    val channelNumber = if (it.asJsonObject.has("channel")) {
                                        it.asJsonObject.get("channel").asInt
                                    } else null
                                    val flags = it.asJsonObject.get("flags").asInt
                                    channelName = it.asJsonObject.get("name").asString
                                    data.add(Triple(channelNumber, flags, channelName))
                                } else data.add(Triple(0, 0, ""))
                            }
                        }
                        return RemoteResponse(data)
                    }
                })
        }
        return batchBuilder
    }

    override fun getVideoSettings(unitIds: LongArray, sid: String): Map<Long, List<Triple<Int?, Int?, String>>?> {
        val batchResponse = batchApi.batch(
            urlHelper.getApiUrl(),
            getVideoSettingsBatch(unitIds), sid
        )
        val result = checkError(batchResponse)
        val response = mutableMapOf<Long, List<Triple<Int?, Int?, String>>?>()

        // Pairs replies with unitIds by position, assuming allResponse keeps the order in which
        // getVideoSettingsBatch queued the commands.
        var i = 0
        result.allResponse?.forEach {
            try {
                // Kotlin evaluates the index before the assigned value, so i advances even when
                // checkError throws. A failed unit is logged and left out of the map, and later
                // units stay correctly paired.
                response[unitIds[i++]] = checkError(it)!! as List<Triple<Int?, Int?, String>>
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return response
    }

    private fun updateUserMonitoringUnitsProperty(
        batchBuilder: BatchBuilder, itemId: Long,
        monitoringUnits: List<Long>, isHosting: Boolean, gson: Gson
    ): BatchBuilder? {
        // isHosting picks monu over m_monu; every caller in this class passes false.
        val name = if (isHosting) "monu" else "m_monu"
        val value = gson.toJson(monitoringUnits)
        return itemApi.updateUserCustomProperty(batchBuilder, itemId, name, value, gson)
    }

    private fun updateUserMonitoringModeProperty(
        batchBuilder: BatchBuilder, itemId: Long, isHosting: Boolean,
        gson: Gson
    ): BatchBuilder? {
        // The mode is stored as the string "1" or "0", not as a number.
        val value = if (isHosting) "1" else "0"
        return itemApi.updateUserCustomProperty(batchBuilder, itemId, "m_mm", value, gson)
    }

    private fun removeMobileMonitoringUpdateProperty(
        batchBuilder: BatchBuilder, itemId: Long,
        gson: Gson
    ): BatchBuilder? {
        // Same property that clearNewUnits resets, but queued on a batch instead of sent on its
        // own.
        val name = "mon_units_update_m"
        val value = ""
        return itemApi.updateUserCustomProperty(batchBuilder, itemId, name, value, gson)
    }


    @Throws(java.lang.Exception::class)
    override fun loadAvlEvents(sessionIds: Map<ItemType, Set<Long>>, sid: String): SortedItemEvents {
        val eventsResponse =
            checkError(itemApi.loadAvlEvent(urlHelper.getApiUrl(), sid))
        // Session ids and the server time from this poll go to ItemUpdateParser, which sorts the
        // raw events against the items currently in the session.
        return ItemUpdateParser(
            sessionIds,
            eventsResponse.serverTime,
            Gson()
        ).parse(eventsResponse.events, urlHelper.getApiUrl())
    }

    override fun loadNewAvlEvents(
        sessionIds: Map<ItemType, Set<Long>>,
        sid: String
    ): Pair<SortedItemEvents, UnitsStateEvents> {
        val eventsResponse =
            checkError(itemApi.loadAvlEvent(urlHelper.getApiUrl(), sid))
        // If the poll carries no unit states, or their inner map is null, an empty-map response is
        // parsed instead, so UnitsStateParser never gets null.
        val unitStateCheckUpdates = if (eventsResponse.unitsStates?.unitsStates == null) {
            UnitsStateResponse(
                mapOf()
            )
        } else {
            eventsResponse.unitsStates
        }
        val updateParser = ItemUpdateParser(
            sessionIds,
            eventsResponse.serverTime,
            Gson()
        )
        val unitStatesResponse = UnitsStateParser.parse(unitStateCheckUpdates)
        // One poll feeds both results: item events and unit states come from the same server
        // reply.
        return updateParser.parse(eventsResponse.events, urlHelper.getApiUrl()) to unitStatesResponse
    }

    @Throws(Exception::class)
    override fun updateDataFlagsParametersMessage(
        unitIds: List<Long>?,
        enable: Boolean,
        sid: String
    ): Map<ItemType, List<*>> {
        val params = JsonObject()

        // With null or empty unitIds the spec holds a single empty object, which is still sent.
        if (!unitIds.isNullOrEmpty()) {
            params.addProperty("type", "col")
            params.addProperty("max_items", -1)

            val items = JsonArray()
            unitIds.forEach(items::add)
            params.add("data", items)

            // Enabling sends mode 1 and disabling mode 2; the MESSAGE_PARAMS flags are the same in
            // both cases.
            if (enable) {
                params.addProperty("mode", 1)
                params.addProperty("flags", UnitDataFlag.MESSAGE_PARAMS.value)
            } else {
                params.addProperty("mode", 2)
                params.addProperty("flags", UnitDataFlag.MESSAGE_PARAMS.value)
            }
        }

        val spec = JsonObject()
        val items = JsonArray()
        items.add(params)
        spec.add("spec", items)

        val response = itemApi.updateSessionItems(urlHelper.getApiUrl(), spec.toString(), sid)
        val checkedResponse = checkError(response)

        // Returned units get ids from unitIds by position, so the reply must list units in the
        // same order as the request. With null unitIds every id becomes null, and more returned
        // units than ids throws.
        checkedResponse[ItemType.AVL_UNIT]?.forEachIndexed { index, item -> item.id = unitIds?.get(index) }

        return checkedResponse.toDataItems()
    }

    @Throws(Exception::class)
    override fun updateDataFlagsPositionData(
        unitIds: List<Long>?,
        enable: Boolean,
        sid: String
    ): Map<ItemType, List<*>> {
        val params = JsonObject()

        // Same request shape and id assignment as updateDataFlagsParametersMessage; only the flags
        // differ, here UNITS_UPDATE_DATA_FLAGS.
        if (!unitIds.isNullOrEmpty()) {
            params.addProperty("type", "col")
            params.addProperty("max_items", -1)

            val items = JsonArray()
            unitIds.forEach(items::add)
            params.add("data", items)

            if (enable) {
                params.addProperty("mode", 1)
                params.addProperty("flags", UNITS_UPDATE_DATA_FLAGS)
            } else {
                params.addProperty("mode", 2)
                params.addProperty("flags", UNITS_UPDATE_DATA_FLAGS)
            }
        }

        val spec = JsonObject()
        val items = JsonArray()
        items.add(params)
        spec.add("spec", items)

        val response = itemApi.updateSessionItems(urlHelper.getApiUrl(), spec.toString(), sid)
        val checkedResponse = checkError(response)

        checkedResponse[ItemType.AVL_UNIT]?.forEachIndexed { index, item -> item.id = unitIds?.get(index) }

        return checkedResponse.toDataItems()
    }

    @Throws(Exception::class)
    override fun clearNewUnits(itemId: Long, sid: String) {
        val params = JsonObject()
        params.addProperty("itemId", itemId)
        // Resets mon_units_update_m on the given item directly, the same property that addNewUnits
        // clears inside its batch.
        params.addProperty("name", "mon_units_update_m")
        params.addProperty("value", "")
        val response = itemApi.updateCustomProperty(urlHelper.getApiUrl(), params.toString(), sid)
        checkError(response)
    }

    @Throws(Exception::class)
    override fun loadCheckUpdates(lang: String, measure: Int, sid: String): UnitsStateEvents {
        val params = JsonObject()
        params.addProperty("lang", lang)
        params.addProperty("measure", measure)
        params.addProperty("detalization", 39)
        val response = itemApi.loadCheckUpdates(urlHelper.getApiUrl(), params.toString(), sid)

        val checkedResponse = checkError(response)
        // Only the unwrapped reply is handed to UnitsStateParser; lang and measure are sent as the
        // caller gave them.
        return UnitsStateParser.parse(checkedResponse)
    }

    @Throws(Exception::class)
    override fun loadHardwareType(hardwareId: Long, sid: String): String {
        val params = JsonObject()
        params.addProperty("filterType", "id")
        // Gson turns the single id into a one-element JSON array, so the filter value of id 123 is
        // [123].
        val filterValue = Gson().toJsonTree(arrayOf(hardwareId))
        params.add("filterValue", filterValue)
        val response = itemApi.loadHardwareType(urlHelper.getApiUrl(), params.toString(), sid)
        return checkError(response)
    }

    private fun getSearchItemsParams(type: ItemType): JsonObject {
        // Combines the base and image flags with a bitwise or, then uses force 1 and range 0 to 0.
        val flags = DataFlag.BASE.value or DataFlag.IMAGE.value
        return getSearchItemsParams(type, 1, flags, 0, 0)
    }

    /**
     * Sets one bit with shl and or. Example: 0.setBit(3) = 8, and 8.setBit(0) = 9.
     */
    private fun Int.setBit(pos: Int): Int {
        val bit = 1 shl pos
        return this or bit
    }


    /**
     * Differs from getSearchItemsParams only in its spec, which filters on the whvm property with
     * the "!null" mask instead of matching every sys_name.
     */
    private fun getSearchVideoBillingItemsParams(
        type: ItemType,
        forceRefresh: Int,
        flags: Long,
        from: Int,
        to: Int
    ): JsonObject {
        val spec = JsonObject()
        spec.addProperty("itemsType", type.value)
        spec.addProperty("sortType", "")
        spec.addProperty("propName", "whvm")
        spec.addProperty("propValueMask", "!null")

        val params = JsonObject()
        params.addProperty("flags", flags)
        params.addProperty("force", forceRefresh)
        params.addProperty("from", from)
        params.addProperty("to", to)
        params.add("spec", spec)
        return params
    }

    private fun getSearchItemsParams(
        type: ItemType,
        forceRefresh: Int,
        flags: Long,
        from: Int,
        to: Int
    ): JsonObject {
        // Sorts by sys_name and matches every value with the "*" mask; the type, flags, force and
        // index range come from the caller.
        val spec = JsonObject()
        spec.addProperty("itemsType", type.value)
        spec.addProperty("sortType", "sys_name")
        spec.addProperty("propName", "sys_name")
        spec.addProperty("propValueMask", "*")

        val params = JsonObject()
        params.addProperty("flags", flags)
        params.addProperty("force", forceRefresh)
        params.addProperty("from", from)
        params.addProperty("to", to)
        params.add("spec", spec)
        return params
    }

    private fun getSearchReportsTemplateParams(): JsonObject {

        val spec = JsonObject()
        spec.addProperty("itemsType", ItemType.AVL_RESOURCE.value)
        // The resource search is keyed on the reporttemplates item property; the flags add report
        // templates to base data so the templates come back with each resource.
        spec.addProperty("propType", "propitemname")
        spec.addProperty("sortType", "reporttemplates")
        spec.addProperty("propName", "reporttemplates")
        spec.addProperty("propValueMask", "*")

        val params = JsonObject()
        params.addProperty("flags", ResourcesFlag.BASE.value or ResourcesFlag.REPORT_TEMPLATES.value)
        params.addProperty("force", 1)
        params.addProperty("from", 0)
        params.addProperty("to", 0)
        params.add("spec", spec)

        return params
    }

    private fun getSearchNotificationTemplateParams(): JsonObject {
        val spec = JsonObject()
        spec.addProperty("itemsType", ItemType.AVL_RESOURCE.value)
        spec.addProperty("propType", "propitemname")
        spec.addProperty("sortType", "notifications")
        spec.addProperty("propName", "notifications")
        spec.addProperty("propValueMask", "*")

        val params = JsonObject()
        // Same search as for report templates, but keyed on notifications and asking for
        // notification data in place of templates.
        params.addProperty("flags", ResourcesFlag.BASE.value or ResourcesFlag.NOTIFICATIONS.value)
        params.addProperty("force", 1)
        params.addProperty("from", 0)
        params.addProperty("to", 0)
        params.add("spec", spec)
        return params
    }

    @Throws(Exception::class)
    override fun changeGeofencePreferences(itemId: Long, param: String, sid: String) {
        val params = JsonObject()
        params.addProperty("itemId", itemId)
        // param is written unchanged as the znsvlist custom property.
        params.addProperty("name", "znsvlist")
        params.addProperty("value", param)
        val response =
            itemApi.updateCustomProperty(urlHelper.getApiUrl(), params.toString(), sid)
        checkError(response)
    }

    override fun loadMessages(
        sid: String, itemId: Long,
        timeFrom: Long, timeTo: Long, loadLocations: Boolean, loadCount: Long
    ): List<PositionData> {
        // The same ALL_MESSAGES value is used as both mask and flags, so only messages whose
        // masked bits equal it are requested.
        val types = MessageFlag.ALL_MESSAGES.value
        val params = JsonObject()
        params.addProperty("itemId", itemId)
        params.addProperty("timeFrom", timeFrom)
        params.addProperty("timeTo", timeTo)
        params.addProperty("flagsMask", types)
        params.addProperty("flags", types)
        params.addProperty("loadLocations", loadLocations)
        params.addProperty("loadCount", loadCount)

        val positions =
            checkError(itemApi.loadIntervalMessages(urlHelper.getApiUrl(), params.toString(), sid))

        // Every message must convert; a null from toData throws, and the whole load fails.
        return positions.map { it.toData()!! }
    }

    @Throws(Exception::class)
    override fun updateName(itemId: Long, name: String, sid: String) {
        val params = JsonObject()
        params.addProperty("itemId", itemId)
        params.addProperty("name", name)
        val response =
            itemApi.updateName(urlHelper.getApiUrl(), params.toString(), sid)
        checkError(response)
    }

    @Throws(Exception::class)
    override fun updateIconRotation(unitId: Long, isRotated: Boolean, sid: String) {
        // The rotation is sent as a number, 1 or 0, under img_rot.
        val rotation = if (isRotated) 1 else 0
        val params = JsonObject()
        params.addProperty("itemId", unitId)
        params.addProperty("name", "img_rot")
        params.addProperty("value", rotation)
        val response =
            itemApi.updateCustomProperty(urlHelper.getApiUrl(), params.toString(), sid)
        checkError(response)
    }

    @Throws(Exception::class)
    override fun updateUnitProperties(
        unitId: Long, unitName: String?, unitIcon: String?, iconRotated: Boolean?, sid: String
    ) {
        // Only arguments that are not null queue a command; if all three are null, an empty batch
        // is still sent.
        val batchBuilder = BatchBuilder()

        unitName?.let { name ->
            val nameData = JsonObject()
            nameData.addProperty("itemId", unitId)
            nameData.addProperty("name", name)
            batchBuilder.add("item/update_name", nameData, ErrorParser(Gson()))
        }

        unitIcon?.let { icon ->
            val iconData = JsonObject()
            iconData.addProperty("itemId", unitId)
            iconData.addProperty("libId", 0) // how to get id?
            iconData.addProperty("path", icon)
            batchBuilder.add("unit/update_image", iconData, ErrorParser(Gson()))
        }

        iconRotated?.let { isRotated ->
            val rotation = if (isRotated) 1 else 0
            val rotationData = JsonObject()
            rotationData.addProperty("itemId", unitId)
            rotationData.addProperty("name", "img_rot")
            rotationData.addProperty("value", rotation)
            batchBuilder.add("item/update_custom_property", rotationData, ErrorParser(Gson()))
        }

        val resp = batchApi.batch(urlHelper.getApiUrl(), batchBuilder, sid)
        val response = checkError(resp)
        // Each sub-reply is checked by its command name; commands that were not queued have no
        // reply and are skipped.
        response.getResponseBySVC("item/update_name")?.let { checkError(it) }
        response.getResponseBySVC("unit/update_image")?.let { checkError(it) }
        response.getResponseBySVC("item/update_custom_property")?.let { checkError(it) }
    }

    companion object {
        /**
         * Both the threshold for switching to chunked updates and the size of each chunk in
         * updateSessionItems.
         */
        private const val MAX_USERS_FOR_UPDATE_FLAGS = 200
    }
}

/*
 * Calls the remote API for unit events, packet messages and item data-flag updates, sending each
 * request to the URL from urlHelper with the session id. Event and message queries build a JSON
 * parameter object, pass the call result through checkError, and hand it to EventsParser or
 * MessagesParser. Data-flag updates go through a one-entry batch, and its response is split by
 * item type into unit lists or group lists.
 */
package com.jalberix.wialon.remote.events

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.jalberix.wialon.data.UrlHelper
import com.jalberix.wialon.data.model.UnitEventModel
import com.jalberix.wialon.data.model.item.Point
import com.jalberix.wialon.data.repository.events.EventsRemote
import com.jalberix.wialon.data.wialon.ItemType
import com.jalberix.wialon.remote.api.BaseService
import com.jalberix.wialon.remote.api.batch.BatchApi
import com.jalberix.wialon.remote.api.batch.BatchBuilder
import com.jalberix.wialon.remote.api.events.EventsApi
import com.jalberix.wialon.remote.api.item.dataflags.getUpdateInfoDataFlagsSpec
import com.jalberix.wialon.remote.item.toAppUnitDataList
import com.jalberix.wialon.remote.item.toGroupDataList
import com.jalberix.wialon.remote.parser.UpdateSessionItemsParser
import java.util.Locale

class EventsService(
    private val eventsApi: EventsApi,
    private val batchApi: BatchApi,
    private val urlHelper: UrlHelper
) : BaseService(), EventsRemote {

    /**
     * Sends a core/update_data_flags spec built from addUnit and the optional removeUnit, and
     * returns unit and group data keyed by ItemType; any other key makes it throw
     * IllegalArgumentException.
     */
    override fun updateUnitDataFlagsEvents(addUnit: Long, removeUnit: Long?, sid: String): Map<ItemType, List<Any>> {
        val gson = Gson()
        val spec = getUpdateInfoDataFlagsSpec(addUnit, removeUnit)
        val params = hashMapOf<String, JsonElement>("spec" to spec)
        val batchBuilder = BatchBuilder()
        // The svc name given here must match the one looked up in the batch response below.
        batchBuilder.add("core/update_data_flags", params, UpdateSessionItemsParser(gson, urlHelper.getApiUrl(), addUnit))

        // The !! throws NullPointerException when the batch result has no entry for
        // core/update_data_flags.
        val response = checkError(batchApi.batch(urlHelper.getApiUrl(), batchBuilder, sid))
                .getResponseBySVC("core/update_data_flags")!!
        return checkError(response)!!
                .let {
                    // Only the Map type is checked here, not its key or value types, so contents
                    // of the wrong type fail later at the casts in mapValues.
                    @Suppress("UNCHECKED_CAST")
                    it as Map<ItemType, Any>
                }
                .mapValues { (key, value) ->
                    when (key) {
                        ItemType.AVL_UNIT -> (value as Collection<Map<String, Any>>).toAppUnitDataList()
                        ItemType.AVL_UNIT_GROUP -> (value as Collection<Map<String, Any>>).toGroupDataList()
                        else -> throw IllegalArgumentException("Invalid ItemType = $key")
                    }
                }
    }

    /**
     * Asks for one unit's ignition, sensors and lls events, in the language of the device locale
     * and in the given measure; diffOnly is sent as 1 or 0.
     */
    override fun getEvents(unitId: Long, sid: String, userMeasure: Int, diffOnly: Boolean): List<UnitEventModel> {
        val json = JsonObject().apply {
            addProperty("itemId", unitId)
            addProperty("eventType", "ignition,sensors,lls")
            addProperty("ivalType", 0)
            addProperty("ivalFrom", 0)
            addProperty("ivalTo", 0)
            addProperty("lang", Locale.getDefault().language)
            addProperty("detalization", 39)
            addProperty("measure", userMeasure)
            addProperty("diffOnly", if (diffOnly) 1 else 0)
        }

        return checkError(eventsApi.getEvents(urlHelper.getApiUrl(), json.toString(), sid))
                .let(EventsParser::parse)
    }

    /**
     * Requests the packet messages of itemId between timeFrom and timeTo, and decodes the returned
     * string into Points with MessagesParser.
     */
    override fun getPacketMessages(itemId: Long, sid: String, timeFrom: Long, timeTo: Long): List<Point> {
        val json = JsonObject().apply {
            addProperty("itemId", itemId)
            addProperty("timeFrom", timeFrom)
            addProperty("timeTo", timeTo)
        }

        return checkError(eventsApi.getPacketMessages(urlHelper.getApiUrl(), json.toString(), sid))
                .let(MessagesParser::parse)
    }
}

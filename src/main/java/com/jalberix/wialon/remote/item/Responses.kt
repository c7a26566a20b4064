/*
 * Turns OkHttp responses from the remote API into RemoteResponse results, and decodes the nested
 * JSON sections of loaded resources into model lists. Each parse*Response function follows the
 * same path: it reads the body into a JSON tree with toJsonTree, returns RemoteResponse(error)
 * when parseError reports one, and otherwise walks the tree by hand or hands parts of it to Gson
 * before wrapping the result. Helpers such as parseReportTemplate, parseGeoFence,
 * parseGeoFencesGroups and parseDrivers take an element that is already parsed and return null
 * when their key is missing, so callers can tell absent data from an empty list. No state is kept
 * between calls; Gson instances are created per call or passed in.
 */
package com.jalberix.wialon.remote.item

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.jalberix.wialon.remote.api.RemoteResponse
import com.jalberix.wialon.remote.api.parseError
import com.jalberix.wialon.remote.drivers.DriverRemoteData
import com.jalberix.wialon.remote.model.GeoFence
import com.jalberix.wialon.remote.model.GeoFencesGroup
import com.jalberix.wialon.remote.model.Item
import com.jalberix.wialon.remote.model.ItemEvent
import com.jalberix.wialon.remote.model.Position
import com.jalberix.wialon.remote.model.UnitEvent
import com.jalberix.wialon.remote.model.UnitState
import com.jalberix.wialon.remote.model.reports.ReportSettingsModel
import com.jalberix.wialon.remote.model.reports.ReportTemplateDetailsModel
import com.jalberix.wialon.remote.model.reports.ReportTemplateModel
import com.jalberix.wialon.remote.parser.check
import com.jalberix.wialon.remote.parser.parseItem
import com.jalberix.wialon.remote.parser.parseUnitState
import com.jalberix.wialon.remote.parser.toJsonTree
import okhttp3.Response

/**
 * Reads an event batch in three parts: tm as a Long, events mapped by Gson to ItemEvent, and the
 * optional units_update object, whose keys are unit ids and whose values are state arrays. A
 * response without units_update yields an empty map, so the returned UnitsStateResponse always
 * exists.
 */
internal fun parseAvlEventsResponse(response: Response): RemoteResponse<ItemEventsResponse> {
    val gson = Gson()
    val jsonResponse = response.body?.let { toJsonTree(it) }

    val error = parseError(jsonResponse)
    if (error != null) {
        return RemoteResponse(error)
    }

    val jsonObject = jsonResponse!!.asJsonObject

    // Precondition: tm and events must be present. jsonObject["tm"] returns null for a missing
    // key, and asLong on that null throws instead of giving a default.
    val tm = jsonObject["tm"].asLong

    val events = gson.fromJson<List<ItemEvent>>(jsonObject["events"], object : TypeToken<List<ItemEvent>>() {}.type)

    val unitIdToState = mutableMapOf<Long, UnitState>()
    jsonObject.takeIf { it.has("units_update") }?.let {
        val unitsUpdate = jsonObject["units_update"].asJsonObject
        // Keys are unit ids as decimal strings, for example "12345" becomes 12345L. A key that is
        // not numeric makes toLong throw a NumberFormatException, and a later put for the same id
        // overwrites the earlier state.
        unitsUpdate.entrySet().forEach { (k, v) ->
            val unitId = k.toLong()
            val unitState = parseUnitState(gson, v.asJsonArray)
            unitIdToState[unitId] = unitState
        }
    }

    return RemoteResponse(ItemEventsResponse(tm, events, UnitsStateResponse(unitIdToState)))
}

/**
 * Flattens a type-library tree into typesList by a depth-first, pre-order walk, where a node is
 * added before its children. For example, a root with children A and B, where A has a child A1,
 * gives [root, A, A1, B]. Nodes with a blank name are not added, but their children are still
 * visited. A missing key or comment becomes an empty string.
 */
internal fun parseTypeLibrary(
    jo: JsonObject,
    typesList: MutableList<ProfileType>
) {
    val key = if (jo.has("key")) jo["key"].asString else ""
    val name = if (jo.has("name")) jo["name"].asString else ""
    val comment = if (jo.has("comment")) jo["comment"].asString else ""
    if (name.isNotBlank()) {
        typesList.add(ProfileType(key, name, comment))
    }
    // get returns null when items is absent, so a leaf ends the recursion here. An items value
    // that is not an array would throw in asJsonArray.
    jo["items"]?.asJsonArray?.forEach {
        val childJo = it.asJsonObject
        parseTypeLibrary(childJo, typesList)
    }
}

/**
 * Fills an existing ProfileType in place and keeps the hierarchy instead of flattening it. Each
 * child gets a fresh ProfileType that is added to items before it is filled recursively. Unlike
 * parseTypeLibrary, this keeps nodes with a blank name, and leaves end up with an empty items list
 * rather than null.
 */
internal fun parseTypeLibraryTree(
    jo: JsonObject,
    profileType: ProfileType
) {
    profileType.key = if (jo.has("key")) jo["key"].asString else ""
    profileType.name = if (jo.has("name")) jo["name"].asString else ""
    profileType.comment = if (jo.has("comment")) jo["comment"].asString else ""
    val items: MutableList<ProfileType> = mutableListOf()
    jo["items"]?.asJsonArray?.forEach {
        val newProfileType = ProfileType()
        items.add(newProfileType)
        val childJo = it.asJsonObject
        parseTypeLibraryTree(childJo, newProfileType)
    }
    // items is assigned only after all children are filled, and it replaces whatever list
    // profileType held before.
    profileType.items = items
}

internal fun parseTypeLibraryResponse(response: Response): RemoteResponse<List<ProfileType>> {
    val jsonResponse = response.body?.let { toJsonTree(it) }

    val error = parseError(jsonResponse)
    if (error != null) {
        return RemoteResponse(error)
    }

    // Only the first element of the top-level items array is used as the tree root, and the other
    // elements are ignored. A missing items key makes the chain yield null and produces an empty
    // list. items must not be an empty array, because first() throws on an empty collection.
    val jo = jsonResponse?.asJsonObject?.get("items")?.asJsonArray?.first()?.asJsonObject
    val types = mutableListOf<ProfileType>()
    if (jo != null) {
        parseTypeLibrary(jo, types)
    }
    return RemoteResponse(types)
}

/**
 * The file list sits under the key "0" of the response object. When that key is absent or the body
 * is not an object, an empty list is returned instead of an error.
 */
internal fun parseFileLibraryResponse(response: Response): RemoteResponse<List<File>> {
    val jsonResponse = response.body?.let { toJsonTree(it) }

    val error = parseError(jsonResponse)
    if (error != null) {
        return RemoteResponse(error)
    }

    var filesArray: JsonArray? = null
    jsonResponse?.asJsonObject?.let {
        filesArray = it["0"]?.asJsonArray
    }

    return if (filesArray != null) {
        // Gson maps each array element to File by field name, and JSON keys without a matching
        // field are ignored.
        val files = Gson().fromJson<List<File>>(filesArray, object : TypeToken<List<File>>() {}.type)
        RemoteResponse(files)
    } else {
        RemoteResponse(emptyList())
    }
}

/**
 * The whole response object is the id-to-state map, with the same layout as units_update in
 * parseAvlEventsResponse: each key is a unit id string and each value is an array passed to
 * parseUnitState. An empty object gives an empty map.
 */
internal fun parseUnitStateResponse(response: Response): RemoteResponse<UnitsStateResponse> {
    val gson = Gson()
    val jsonResponse = response.body?.let { toJsonTree(it) }

    val error = parseError(jsonResponse)
    if (error != null) {
        return RemoteResponse(error)
    }

    val jsonObject = jsonResponse!!.asJsonObject

    val unitIdToState = mutableMapOf<Long, UnitState>()
    jsonObject.entrySet().forEach { (k, v) ->
        val unitId = k.toLong()
        val unitState = parseUnitState(gson, v.asJsonArray)
        unitIdToState[unitId] = unitState
    }

    return RemoteResponse(UnitsStateResponse(unitIdToState))
}

/**
 * Each element of items is parsed by parseItem with the same endpoint passed through, and the
 * order of the array is kept in the returned list.
 */
internal fun parseLoadItemsResponse(response: Response, endpoint: String): RemoteResponse<List<Item>> {
    val gson = Gson()
    val jsonResponse = response.body?.let { toJsonTree(it) }

    val error = parseError(jsonResponse)
    if (error != null) {
        return RemoteResponse(error)
    }

    val jsonObject = jsonResponse!!.asJsonObject

    // The !! requires check to produce a non-null array for items; otherwise the call throws
    // instead of returning an empty list.
    val itemsJson: JsonArray = jsonObject.check("items") { it.asJsonArray }!!
    val items = mutableListOf<Item>()
    itemsJson.forEach {
        items.add(parseItem(gson, it.asJsonObject, endpoint))
    }
    return RemoteResponse(items)
}

/**
 * The body must be a top-level JSON array. Each element is mapped to ReportTemplateDetailsModel by
 * Gson, keeping the array order.
 */
internal fun parseReportTemplateDetailsResponse(response: Response): RemoteResponse<List<ReportTemplateDetailsModel>> {
    val gson = Gson()
    val jsonResponse = response.body?.let { toJsonTree(it) }

    val error = parseError(jsonResponse)
    if (error != null) {
        return RemoteResponse(error)
    }

    val array = jsonResponse!!.asJsonArray

    val list = mutableListOf<ReportTemplateDetailsModel>()
    array.forEach { jo ->
        val itemReportTemplatesDetails = gson.fromJson(jo, ReportTemplateDetailsModel::class.java)
        list.add(itemReportTemplatesDetails)
    }

    return RemoteResponse(list)
}

internal fun parseReportsSettingsResponse(response: Response): RemoteResponse<ReportSettingsModel> {
    val gson = Gson()
    val jsonResponse = response.body?.let { toJsonTree(it) }

    val error = parseError(jsonResponse)
    if (error != null) {
        return RemoteResponse(error)
    }

    // The whole response object is mapped onto a single ReportSettingsModel with no manual field
    // handling.
    val model = gson.fromJson(jsonResponse?.asJsonObject, ReportSettingsModel::class.java)
    return RemoteResponse(model)
}

/**
 * Elements that are not objects or that lack an id are skipped before parseReportTemplate is
 * called. The templates of all resources are merged into one flat list, in item order.
 */
internal fun parseReportTemplatesResponse(response: Response): RemoteResponse<List<ReportTemplateModel>> {
    val gson = Gson()
    val jsonResponse = response.body?.let { toJsonTree(it) }

    val error = parseError(jsonResponse)
    if (error != null) {
        return RemoteResponse(error)
    }

    val jo = jsonResponse!!.asJsonObject
    val items = jo.check("items") { it.asJsonArray }!!
    val retItems = mutableListOf<ReportTemplateModel>()

    items.forEach {
        if (it is JsonObject && it.has("id")) {
            val parsed = parseReportTemplate(gson, it)
            parsed?.let { model -> retItems.addAll(model) }
        }
    }

    return RemoteResponse(retItems)
}

/**
 * Each resource keeps its templates in the rep object, keyed by template id. Those keys are
 * dropped: every value is mapped by Gson and then tagged with the owning resource's id, so each
 * entry of the merged list can be traced back to its resource. Returns null when je is not an
 * object or lacks rep or id, and an empty list when rep is empty.
 */
internal fun parseReportTemplate(gson: Gson, je: JsonElement?): List<ReportTemplateModel>? {
    return if (je is JsonObject && je.has("rep") && je.has("id")) {
        val list = mutableListOf<ReportTemplateModel>()
        je.asJsonObject["rep"].asJsonObject.entrySet().forEach { (_, v) ->
            val model = gson.fromJson(v, ReportTemplateModel::class.java)
            model.resourceId = je.asJsonObject["id"].asLong
            list.add(model)
        }
        list
    } else {
        null
    }
}

/**
 * An id in je takes priority over the resourceId argument, which is only the fallback when je has
 * no id. Null is returned when neither gives an id or when zl is missing. For example, an object
 * with zl and no id, called with 7, tags every fence with 7; the same object with id 9 tags them
 * with 9.
 */
internal fun parseGeoFence(je: JsonElement?, resourceId: Long? = null): List<GeoFence>? {
    var id = resourceId
    return if (je is JsonObject && je.has("zl")) {
        if (je.has("id")) {
            id = je.asJsonObject["id"].asJsonPrimitive.asLong
        }

        if (id == null) {
            null
        } else {
            val list = mutableListOf<GeoFence>()
            // The keys of zl are not used; only the fence objects become list entries, in the
            // order Gson keeps for them.
            je.asJsonObject["zl"].asJsonObject.entrySet().forEach { (_, v) ->
                val geoFence = GsonBuilder().disableHtmlEscaping().create().fromJson(v, GeoFence::class.java)
                geoFence.resourceId = id
                list.add(geoFence)
            }
            list
        }
    } else {
        null
    }
}

/**
 * Resolves the id the same way as parseGeoFence but reads group definitions from zg. Both parsers
 * can run on the same resource object, since each one looks only at its own key.
 */
internal fun parseGeoFencesGroups(je: JsonElement?, resourceId: Long? = null): List<GeoFencesGroup>? {
    var id = resourceId
    return if (je is JsonObject && je.has("zg")) {
        if (je.has("id")) {
            id = je.asJsonObject["id"].asJsonPrimitive.asLong
        }

        if (id == null) {
            null
        } else {
            val list = mutableListOf<GeoFencesGroup>()
            je.asJsonObject["zg"].asJsonObject.entrySet().forEach { (_, v) ->
                val group = GsonBuilder().disableHtmlEscaping().create().fromJson(v, GeoFencesGroup::class.java)
                group.resourceId = id
                list.add(group)
            }
            list
        }
    } else {
        null
    }
}

/**
 * Unlike the geofence parsers, this has no fallback id: the resource id is read from jsonElement's
 * own id for each driver, so a non-empty drvrs requires id next to it. With an empty drvrs object,
 * id is never read and an empty list is returned.
 */
internal fun parseDrivers(gson: Gson, jsonElement: JsonElement?): List<DriverRemoteData>? {
    return if (jsonElement is JsonObject && jsonElement.has("drvrs")) {
        val list = mutableListOf<DriverRemoteData>()
        jsonElement.asJsonObject["drvrs"].asJsonObject.entrySet().forEach { (_, v) ->
            val driverRemoteData = gson.fromJson(v, DriverRemoteData::class.java)
            driverRemoteData.resourceId = jsonElement.asJsonObject["id"].asLong
            list.add(driverRemoteData)
        }
        list
    } else {
        null
    }
}

/**
 * The body must be a top-level array of strings, with one address per element, returned in array
 * order.
 */
internal fun parseGetAddressResponse(response: Response): RemoteResponse<List<String>> {
    val jsonResponse = response.body?.let { toJsonTree(it) }

    val error = parseError(jsonResponse)
    if (error != null) {
        return RemoteResponse(error)
    }

    val array = jsonResponse!!.asJsonArray

    val list = mutableListOf<String>()
    array.forEach { jo ->
        val address = jo.asString
        list.add(address)
    }

    return RemoteResponse(list)
}

/**
 * Builds one UnitEvent per entry of the ignition, sensors and lls objects, in that order. Each
 * event carries only the entry key and a display string; the other constructor arguments stay
 * null. Work starts only when at least one of the three sections is an object, and the result is
 * an empty list otherwise.
 */
internal fun parseEventsResponse(response: Response): RemoteResponse<List<UnitEvent>> {
    val jsonResponse = response.body?.let { toJsonTree(it) }

    val error = parseError(jsonResponse)
    if (error != null) {
        return RemoteResponse(error)
    }

    val events = mutableListOf<UnitEvent>()

    // A top-level array or primitive skips every section and returns an empty list. The !!
    // requires a non-null tree.
    if (jsonResponse?.isJsonObject!!) {
        val array = jsonResponse.asJsonObject
        if ((array.has("ignition") && array["ignition"].isJsonObject) || (array.has("sensors") && array["sensors"].isJsonObject) || (array.has("lls") && array["lls"].isJsonObject)) {
            var ignition: JsonObject? = null
            // Reading a missing section calls asJsonObject on null, and a section of another type
            // fails the cast. In either case the catch leaves that section null, so it is skipped
            // while the other sections are still read.
            try {
                ignition = array["ignition"].asJsonObject
            } catch (e: Exception) {
            }

            var sensors: JsonObject? = null
            try {
                sensors = array["sensors"].asJsonObject
            } catch (e: Exception) {
            }

            var lls: JsonObject? = null
            try {
                lls = array["lls"].asJsonObject
            } catch (e: Exception) {
            }

            if (ignition != null) {
                for ((k, v) in ignition.entrySet()) {
                    try {
                        // The display text is chosen by priority: text_value if present, then the
                        // formatted value, then "Unknown". A field is read only when it is a JSON
                        // primitive, so a nested object or a JSON null leaves it null.
                        val value = if (v.isJsonObject && v.asJsonObject.has("value") && v.asJsonObject["value"].isJsonPrimitive) v.asJsonObject["value"].asString else null
                        val textValue = if (v.isJsonObject && v.asJsonObject.has("text_value") && v.asJsonObject["text_value"].isJsonPrimitive) v.asJsonObject["text_value"].asString else null
                        var formatValue: String? = null
                        if (v.isJsonObject && v.asJsonObject.has("format") && v.asJsonObject["format"].isJsonObject) {
                            if (v.asJsonObject["format"].asJsonObject.has("value") && v.asJsonObject["format"].asJsonObject["value"].isJsonPrimitive) {
                                formatValue = v.asJsonObject["format"].asJsonObject["value"].asString
                                // A non-empty custom_value is put first, with the plain format
                                // value in brackets. For example, value "12.5 V" with custom_value
                                // "High" gives "High (12.5 V)", while an empty custom_value keeps
                                // "12.5 V".
                                if (v.asJsonObject["format"].asJsonObject.has("custom_value") && v.asJsonObject["format"].asJsonObject["custom_value"].isJsonPrimitive) {
                                    val customValue = v.asJsonObject["format"].asJsonObject["custom_value"].asString
                                    if (customValue.isNotEmpty()) {
                                        formatValue = "${v.asJsonObject["format"].asJsonObject["custom_value"].asString} ($formatValue)"
                                    }
                                }
                            }
                        }
                        if (textValue != null) {
                            events.add(UnitEvent(null, null, null, null, k, textValue, null))
                        } else if (formatValue != null) {
                            // A raw value equal to this fixed constant shows "Unknown" instead of
                            // the formatted text. The raw value must parse as a number here; a
                            // missing value makes the !! throw, and the catch below then drops the
                            // entry.
                            if (value!!.toDouble() == -348201.3876) {
                                events.add(UnitEvent(null, null, null, null, k, "Unknown", null))
                            } else {
                                events.add(UnitEvent(null, null, null, null, k, formatValue, null))
                            }
                        } else {
                            events.add(UnitEvent(null, null, null, null, k, "Unknown", null))
                        }
                    } catch (e: Exception) {
                        // A failure in one entry is printed and only that entry is dropped; the
                        // loop continues with the next key.
                        e.printStackTrace()
                    }
                }
            }

            // Sensor entries go through the same selection rules as ignition, and so do lls
            // entries. A change to those rules must be made in all three loops to keep the output
            // consistent.
            if (sensors != null) {
                for ((k, v) in sensors.entrySet()) {
                    try {
                        val value = if (v.isJsonObject && v.asJsonObject.has("value") && v.asJsonObject["value"].isJsonPrimitive) v.asJsonObject["value"].asString else null
                        val textValue = if (v.isJsonObject && v.asJsonObject.has("text_value") && v.asJsonObject["text_value"].isJsonPrimitive) v.asJsonObject["text_value"].asString else null
                        var formatValue: String? = null
                        if (v.isJsonObject && v.asJsonObject.has("format") && v.asJsonObject["format"].isJsonObject) {
                            if (v.asJsonObject["format"].asJsonObject.has("value") && v.asJsonObject["format"].asJsonObject["value"].isJsonPrimitive) {
                                formatValue = v.asJsonObject["format"].asJsonObject["value"].asString
                                if (v.asJsonObject["format"].asJsonObject.has("custom_value") && v.asJsonObject["format"].asJsonObject["custom_value"].isJsonPrimitive) {
                                    val customValue = v.asJsonObject["format"].asJsonObject["custom_value"].asString
                                    if (customValue.isNotEmpty()) {
                                        formatValue = "${v.asJsonObject["format"].asJsonObject["custom_value"].asString} ($formatValue)"
                                    }
                                }
                            }
                        }
                        if (textValue != null) {
                            events.add(UnitEvent(null, null, null, null, k, textValue, null))
                        } else if (formatValue != null) {
                            if (value!!.toDouble() == -348201.3876) {
                                events.add(UnitEvent(null, null, null, null, k, "Unknown", null))
                            } else {
                                events.add(UnitEvent(null, null, null, null, k, formatValue, null))
                            }
                        } else {
                            events.add(UnitEvent(null, null, null, null, k, "Unknown", null))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            // lls events are appended last, after all ignition and sensor events.
            if (lls != null) {
                for ((k, v) in lls.entrySet()) {
                    try {
                        val value = if (v.isJsonObject && v.asJsonObject.has("value") && v.asJsonObject["value"].isJsonPrimitive) v.asJsonObject["value"].asString else null
                        val textValue = if (v.isJsonObject && v.asJsonObject.has("text_value") && v.asJsonObject["text_value"].isJsonPrimitive) v.asJsonObject["text_value"].asString else null
                        var formatValue: String? = null
                        if (v.isJsonObject && v.asJsonObject.has("format") && v.asJsonObject["format"].isJsonObject) {
                            if (v.asJsonObject["format"].asJsonObject.has("value") && v.asJsonObject["format"].asJsonObject["value"].isJsonPrimitive) {
                                formatValue = v.asJsonObject["format"].asJsonObject["value"].asString
                                if (v.asJsonObject["format"].asJsonObject.has("custom_value") && v.asJsonObject["format"].asJsonObject["custom_value"].isJsonPrimitive) {
                                    val customValue = v.asJsonObject["format"].asJsonObject["custom_value"].asString
                                    if (customValue.isNotEmpty()) {
                                        formatValue = "${v.asJsonObject["format"].asJsonObject["custom_value"].asString} ($formatValue)"
                                    }
                                }
                            }
                        }
                        if (textValue != null) {
                            events.add(UnitEvent(null, null, null, null, k, textValue, null))
                        } else if (formatValue != null) {
                            if (value!!.toDouble() == -348201.3876) {
                                events.add(UnitEvent(null, null, null, null, k, "Unknown", null))
                            } else {
                                events.add(UnitEvent(null, null, null, null, k, formatValue, null))
                            }
                        } else {
                            events.add(UnitEvent(null, null, null, null, k, "Unknown", null))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    return RemoteResponse(events)
}

/**
 * Returns the name of the first element of a top-level array. An empty string is returned when the
 * body is not an array, the array is empty, or the first element is not an object with a name.
 * Later elements are ignored.
 */
internal fun parseHwResponse(response: Response): RemoteResponse<String> {
    val jsonResponse = response.body?.let { toJsonTree(it) }

    val error = parseError(jsonResponse)
    if (error != null) {
        return RemoteResponse(error)
    }

    val item = if (jsonResponse != null && jsonResponse.isJsonArray && jsonResponse.asJsonArray.size() > 0) {
        jsonResponse.asJsonArray[0]
    } else {
        null
    }

    return RemoteResponse(if (item != null && item.isJsonObject && item.asJsonObject.has("name") && item.asJsonObject["name"].asString != null) {
        item.asJsonObject["name"].asString
    } else ""
    )
}

/**
 * Positions are read only when both count and messages are present; otherwise an empty list is
 * returned. A message contributes only when pos is an object and t exists, and t is copied into
 * the Position's time. For example, {"t":1000,"pos":{...}} yields a Position with time 1000.
 * Messages that fail these checks are skipped without error.
 */
internal fun parseMessages(response: Response): RemoteResponse<List<Position>> {
    val gson = Gson()
    val jsonResponse = response.body?.let { toJsonTree(it) }

    val error = parseError(jsonResponse)
    if (error != null) {
        return RemoteResponse(error)
    }

    val jsonObject = jsonResponse!!.asJsonObject
    val list = mutableListOf<Position>()
    if (jsonObject.has("count") && jsonObject.has("messages")) {
        val messagesArray = jsonObject["messages"].asJsonArray
        messagesArray.forEach { message ->
            if (message.isJsonObject && message.asJsonObject.has("pos") && message.asJsonObject.has("t") && message.asJsonObject["pos"] is JsonObject) {
                val position = gson.fromJson(message.asJsonObject["pos"].asJsonObject, Position::class.java)
                position.time = message.asJsonObject["t"].asLong
                list.add(position)
            }
        }
    }

    return RemoteResponse(list)
}

/*
 * Turns OkHttp responses from the remote service into RemoteResponse values. Each parse function
 * reads the body into a JSON tree and returns early with whatever parseError reports. Otherwise it
 * walks a "selector" object (or array) and passes its named sections to the extract functions,
 * which deserialize every array entry with Gson and merge the results. Mapper extensions then
 * convert those models into Event data. Command templates are parsed separately: the top-level
 * keys are command names, and parseFields builds a Field from each entry of a command's "props"
 * array. No state is shared between calls, and each deserialization creates its own Gson instance.
 */
package com.jalberix.wialon.remote.events

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.jalberix.wialon.data.model.Event
import com.jalberix.wialon.remote.api.RemoteResponse
import com.jalberix.wialon.remote.api.parseError
import com.jalberix.wialon.remote.commands.CommandTemplate
import com.jalberix.wialon.remote.commands.Field
import com.jalberix.wialon.remote.mapper.toData
import com.jalberix.wialon.remote.mapper.toLLsEventData
import com.jalberix.wialon.remote.mapper.toSpeedingData
import com.jalberix.wialon.remote.mapper.tripsToData
import com.jalberix.wialon.remote.model.Error
import com.jalberix.wialon.remote.model.FuelSensorSummary
import com.jalberix.wialon.remote.model.Ignition
import com.jalberix.wialon.remote.model.Lls
import com.jalberix.wialon.remote.model.Speeding
import com.jalberix.wialon.remote.model.Trip
import com.jalberix.wialon.remote.parser.toJsonTree
import okhttp3.Response

/**
 * Collects the trips, lls and speedings sections of the selector, in that order, into one flat
 * list. A missing or non-object section is skipped, so a response with none of them yields an
 * empty list rather than an error.
 */
internal fun parseLoadEventsResponse(response: Response): RemoteResponse<List<Event>> {
    val rootElement = response.body?.let(::toJsonTree)
    val error = parseError(rootElement)
    if (error != null) {
        return RemoteResponse(error)
    }
    val data = mutableListOf<Event>()
    // The !! requires the tree to be non-null once parseError has found nothing. The selector is
    // null when the root is not an object or has no object "selector", and then every section
    // below is skipped.
    val selector = rootElement!!
        .takeIf { it.isJsonObject && it.asJsonObject.has("selector") && it.asJsonObject["selector"].isJsonObject }
        ?.asJsonObject
        ?.getAsJsonObject("selector")
    selector?.takeIf { selector.has("trips") && it["trips"].isJsonObject }?.let {
        val tripsData = extractTripsEvents(selector.getAsJsonObject("trips"))
        data.addAll(tripsData.map { trip -> trip.toData() })
    }
    selector?.takeIf { selector.has("lls") && it["lls"].isJsonObject }?.let {
        val llsData = extractLlsEvents(selector.getAsJsonObject("lls"))
        data.addAll(llsData.toLLsEventData())
    }
    selector?.takeIf { selector.has("speedings") && it["speedings"].isJsonObject }?.let {
        val speedingsData = extractSpeedingEvents(selector.getAsJsonObject("speedings"))
        data.addAll(speedingsData.map { it.toData() })
    }
    return RemoteResponse(data)
}

/**
 * Same pattern as parseLoadEventsResponse, but reads only "trips". A null response produces a null
 * tree that goes to parseError.
 */
internal fun parseLoadTrips(response: Response?): RemoteResponse<List<Event>> {
    val rootElement = response?.body?.let(::toJsonTree)
    val error = parseError(rootElement)
    if (error != null) {
        return RemoteResponse(error)
    }
    val data = mutableListOf<Event>()
    val selector = rootElement!!
        .takeIf { it.isJsonObject && it.asJsonObject.has("selector") && it.asJsonObject["selector"].isJsonObject }
        ?.asJsonObject
        ?.getAsJsonObject("selector")
    selector?.takeIf { selector.has("trips") && it["trips"].isJsonObject }?.let {
        val tripsData = extractTripsEvents(selector.getAsJsonObject("trips"))
        data.addAll(tripsData.map { trip -> trip.toData() })
    }
    return RemoteResponse(data)
}

/**
 * Reads only the "ignition" section. Each Ignition carries the sensor id taken from its entry key.
 */
internal fun parseLoadIgnitionsFor3Days(response: Response?): RemoteResponse<List<Event>> {
    val rootElement = response?.body?.let(::toJsonTree)
    val error = parseError(rootElement)
    if (error != null) {
        return RemoteResponse(error)
    }
    val data = mutableListOf<Event>()
    val selector = rootElement!!
        .takeIf { it.isJsonObject && it.asJsonObject.has("selector") && it.asJsonObject["selector"].isJsonObject }
        ?.asJsonObject
        ?.getAsJsonObject("selector")
    selector?.takeIf { selector.has("ignition") && it["ignition"].isJsonObject }?.let {
        val ignitionData = extractIgnitionEvents(selector.getAsJsonObject("ignition"))
        data.addAll(ignitionData.map { ignition -> ignition.toData() })
    }
    return RemoteResponse(data)
}

/**
 * Reads the same "trips" section as parseLoadTrips but maps each trip with toSpeedingData instead
 * of toData.
 */
internal fun parseTripsFasterThanSpeedLimit(response: Response?): RemoteResponse<List<Event>> {
    val rootElement = response?.body?.let(::toJsonTree)
    val error = parseError(rootElement)
    if (error != null) {
        return RemoteResponse(error)
    }
    val data = mutableListOf<Event>()
    val selector = rootElement!!
        .takeIf { it.isJsonObject && it.asJsonObject.has("selector") && it.asJsonObject["selector"].isJsonObject }
        ?.asJsonObject
        ?.getAsJsonObject("selector")
    selector?.takeIf { selector.has("trips") && it["trips"].isJsonObject }?.let {
        val fasterTripsData = extractTripsEvents(selector.getAsJsonObject("trips"))
        data.addAll(fasterTripsData.map { trip -> trip.toSpeedingData() })
    }
    return RemoteResponse(data)
}

internal fun parseTripsByDayInterval(response: Response?): RemoteResponse<List<Event>> {
    val rootElement = response?.body?.let(::toJsonTree)
    val error = parseError(rootElement)
    if (error != null) {
        return RemoteResponse(error)
    }
    var data = emptyList<Event>()
    // Here the selector must be an array, not an object. With an object selector, the result is an
    // empty list.
    val selector =
        rootElement!!.takeIf { it.isJsonObject && it.asJsonObject.has("selector") && it.asJsonObject["selector"].isJsonArray }
            ?.asJsonObject
            ?.getAsJsonArray("selector")

    // data is reassigned, not appended, so only the last element that has both "tf" and "d"
    // decides the result. If that element's "d" has no "trips", the result is an empty list.
    selector?.forEach { element ->
        if (element.isJsonObject && element.asJsonObject.has("tf") && element.asJsonObject.has("d")) {
            // "d" must be a JSON object; asJsonObject throws IllegalStateException otherwise.
            val tid = element.asJsonObject["d"].asJsonObject
            data = tid
                .takeIf { tid.has("trips") }
                ?.let { extractTripsEvents(it["trips"].asJsonObject) }
                ?.tripsToData()
                ?: emptyList()
        }
    }

    return RemoteResponse(data)
}

/**
 * Entry keys are ignored. Every array value is deserialized as a list of Trip and appended in
 * entry order, and non-array values are skipped. For example, {"1":[a,b],"2":[c]} gives [a,b,c].
 */
fun extractTripsEvents(tripsObject: JsonObject): List<Trip> {
    val extractedTrips = mutableListOf<Trip>()
    tripsObject.entrySet().forEach { trip ->
        if (trip.value.isJsonArray) {
            val trips: List<Trip> = Gson().fromJson(trip.value.asJsonArray, object : TypeToken<List<Trip>>() {}.type)
            extractedTrips.addAll(trips)
        }
    }
    return extractedTrips
}

/**
 * Keys are unit ids. A key that does not parse as a Long is dropped along with its list. The
 * linked map keeps the JSON entry order.
 */
fun extractLlsEvents(jsonObject: JsonObject): Map<Long, List<Lls>> {
    val llsMap = linkedMapOf<Long, List<Lls>>()
    jsonObject.entrySet().forEach { event ->
        if (event.value.isJsonArray) {
            val unitId = event.key.toLongOrNull()
            val llsList: List<Lls>? = Gson().fromJson(event.value.asJsonArray, object : TypeToken<List<Lls>>() {}.type)
            if (unitId != null && llsList != null) {
                llsMap[unitId] = llsList
            }
        }
    }
    return llsMap
}

/**
 * Same keying as extractLlsEvents, but each value must be an object and becomes a single
 * FuelSensorSummary per unit. Non-object values and non-numeric keys are skipped.
 */
fun extractFuelEvents(jsonObject: JsonObject): Map<Long, FuelSensorSummary> {
    val map = linkedMapOf<Long, FuelSensorSummary>()
    jsonObject.entrySet().forEach { event ->
        if (event.value.isJsonObject) {
            val unitId = event.key.toLongOrNull()
            val result: FuelSensorSummary? =
                Gson().fromJson(event.value.asJsonObject, object : TypeToken<FuelSensorSummary>() {}.type)
            if (unitId != null && result != null) {
                map[unitId] = result
            }
        }
    }

    return map
}

/**
 * Flattens all array values into one list, ignoring keys, as extractTripsEvents does.
 */
fun extractSpeedingEvents(speedingObject: JsonObject): List<Speeding> {
    val speedings = mutableListOf<Speeding>()
    speedingObject.entrySet().forEach { event ->
        if (event.value.isJsonArray) {
            val result: List<Speeding> =
                Gson().fromJson(event.value.asJsonArray, object : TypeToken<List<Speeding>>() {}.type)
            speedings.addAll(result)
        }
    }

    return speedings
}

fun extractIgnitionEvents(ignitionObject: JsonObject): List<Ignition> {
    val ignition = mutableListOf<Ignition>()
    ignitionObject.entrySet().forEach { event ->
        if (event.value.isJsonArray) {
            // the entry key is the sensor id of its ignition events
            val result = Gson().fromJson<List<Ignition>>(event.value.asJsonArray, object : TypeToken<List<Ignition>>() {}.type)
                .onEach { it.sensorId = event.key.toLong() }
            ignition.addAll(result)
        }
    }

    return ignition
}

internal fun parseMessagesResponse(response: Response): RemoteResponse<String> {
    val rootElement = response.body?.let(::toJsonTree)
    val error = parseError(rootElement)
    if (error != null) {
        return RemoteResponse(error)
    }
    // When the "messages" member is missing, the result is an empty Error, so callers get an error
    // rather than a null string.
    return if (rootElement!!.isJsonObject && rootElement.asJsonObject.has("messages")) {
        RemoteResponse(rootElement.asJsonObject["messages"].asString)
    } else {
        RemoteResponse(Error())
    }
}

internal fun parseAvailableCommands(response: Response): RemoteResponse<List<CommandTemplate>> {
    val rootElement = response.body?.let(::toJsonTree)
    val error = parseError(rootElement)
    if (error != null) {
        return RemoteResponse(error)
    }
    val commands = mutableListOf<CommandTemplate>()
    // The root must be an object whose keys are command names. Anything else throws
    // IllegalStateException.
    val commandsElement = rootElement as? JsonObject ?: throw IllegalStateException()
    commandsElement.entrySet().forEach { (name, elem) ->
        val command = elem as JsonObject
        val hwFormat = command["hw_format"]?.asInt
        val commandTemplate = CommandTemplate(
            name = name,
            hwFormat = hwFormat
        )
        if (command.has("props")) {
            // "props" must be an array; any other type throws ClassCastException.
            val props = command["props"] as JsonArray
            val fields = parseFields(props)
            commandTemplate.props.addAll(fields)
        }

        commands.add(commandTemplate)
    }

    return RemoteResponse(commands)
}

/**
 * Keeps only object entries that have a "type" member, preserving array order. All other entries
 * are silently dropped.
 */
private fun parseFields(props: JsonArray): ArrayList<Field> {
    val fields = arrayListOf<Field>()
    props.forEach { json ->
        if (json.isJsonObject) {
            val prop = json.asJsonObject
            val field: Field? = if (prop.has("type")) {
                val label = prop["label"]?.asString
                val type = prop["type"]?.asString
                val title = prop["title"]?.asString
                val defaultValue = prop["defaultValue"]?.asString
                val validate = prop["validate"]?.asString
                val min = prop["min"]?.asDouble
                val max = prop["max"]?.asDouble
                val maxLength = prop["maxLength"]?.asInt

                // "require" may come either as a number or as a boolean
                val require: Boolean = if (prop.has("require")) {
                    // asInt parses the primitive's string form, so a boolean fails with
                    // NumberFormatException and falls back to asBoolean. For example, 1 gives
                    // true, 0 gives false, and true gives true.
                    try {
                        prop["require"].asInt == 1
                    } catch (e: NumberFormatException) {
                        prop["require"].asBoolean
                    }
                } else {
                    false
                }
                val value: String? = if (prop.has("value")) {
                    // Stores the raw JSON text of the array, e.g. the string ["a","b"]. A
                    // non-array "value" makes getAsJsonArray throw ClassCastException.
                    prop.getAsJsonArray("value").toString()
                } else {
                    null
                }
                val id: String? = if (prop.has("id")) {
                    prop["id"]?.asString
                } else {
                    null
                }

                // Arguments are positional, so their order must match Field's constructor
                // parameters exactly.
                Field(
                    label,
                    type,
                    title,
                    defaultValue,
                    validate,
                    min,
                    max,
                    maxLength,
                    require,
                    value,
                    id
                )
            } else {
                null
            }

            if (field != null) {
                fields.add(field)
            }
        }
    }

    return fields
}

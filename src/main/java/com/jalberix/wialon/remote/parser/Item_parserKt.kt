/*
 * Builds an Item from one JSON object of a remote response. Each field is read from a short key
 * through the check helper with a conversion lambda, and nested blocks go to the parse functions
 * below, most of which give gson.fromJson a TypeToken for the target type. Position is read from
 * the whole object, so it can draw on both "pos" and "prms". parseParameters and
 * parseCustomProperty go through entries one at a time and skip any entry that throws, so one bad
 * entry does not lose the rest.
 */
package com.jalberix.wialon.remote.parser

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.jalberix.wialon.data.model.ParameterData
import com.jalberix.wialon.remote.commands.Command
import com.jalberix.wialon.remote.model.Item
import com.jalberix.wialon.remote.model.MessageModel
import com.jalberix.wialon.remote.model.MobileAppModel
import com.jalberix.wialon.remote.model.Position
import com.jalberix.wialon.remote.model.ProfileField
import com.jalberix.wialon.remote.model.Sensor
import com.jalberix.wialon.remote.model.VideoParams

/**
 * A non-null unitId replaces the "id" key. hostUrl is put in front of the icon path, so with the
 * default empty string iconUrl is just the "uri" value.
 */
fun parseItem(gson: Gson, jo: JsonObject, hostUrl: String = "", unitId: Long? = null): Item {
    val item = Item()
    item.id = unitId ?: jo.check("id") { it.asLong }
    item.resourceId = jo.check("bact") { it.asLong }
    item.cls = jo.check("cls") { it.asInt }
    item.uid = jo.check("uid") { it.asString }
    // Only &lt; and &gt; are unescaped. Other entities such as &amp; stay as they are.
    item.name = jo.check("nm") { it.asString.replace("&lt;", "<").replace("&gt;", ">") }
    item.hardware = jo.check("hw") { it.asLong }
    item.firstPhoneNumber = jo.check("ph") { it.asString }
    item.secondPhoneNumber = jo.check("ph2") { it.asString }
    item.iconUrl = jo.check("uri") { hostUrl + it.asString }
    item.changeIconCounter = jo.check("ugi") { it.asInt }
    item.userAccessLevel = jo.check("uacl") { it.asLong }
    item.measureSystem = jo.check("mu") { it.asInt }
    item.position = parsePosition(gson, jo)
    item.property = jo.check("prp") { parseProperty(gson, it.asJsonObject) }
    item.videoParams = jo.check("vp") { parseVideoParams(gson, it.asJsonObject) }
    item.unitIds = jo.check("u") { parseGroupItemUnitIds(gson, it) }
    item.mileageCounter = jo.check("cnm") { it.asLong }
    item.engineHoursCounter = jo.check("cneh") { it.asLong }
    item.gprsCounter = jo.check("cnkb") { it.asLong }
    item.sensors = jo.check("sens") { parseSensors(gson, it.asJsonObject) }
    item.customFields = jo.check("flds") { parseCustomProperty(gson, it.asJsonObject) }
    item.adminFields = jo.check("aflds") { parseCustomProperty(gson, it.asJsonObject) }
    item.parameters = jo.check("prms") { parseParameters(gson, it.asJsonObject) }
    item.commands = jo.check("cmds") { parseCommands(gson, it) }
    item.mobileAppsModels = jo.check("mapps") { parseMobileApps(gson, it.asJsonObject) }
    item.netConn = jo.check("netconn") { it.asInt }
    item.lastMessage = jo.check("lmsg") { gson.fromJson(it, MessageModel::class.java) }
    item.profileFields = jo.check("pflds") { parseProfileFields(gson, it.asJsonObject) }
    item.fl = jo.check("fl") { it.asInt }
    return item
}

// Falls back to the "posinfo" parameter coordinates when the reported position is at 0,0
private fun parsePosition(gson: Gson, jo: JsonObject): Position? {
    // Only a "pos" object gives a result; without it the function returns null even when "posinfo"
    // exists.
    val posPos = jo.getJsonObject("pos")?.let {
        gson.fromJson(it, Position::class.java)
    }
    // Looks for the coordinates at prms.posinfo.v. Any missing level yields null here.
    val position = jo.getJsonObject("prms")?.let { params ->
        params.getJsonObject("posinfo")?.let { posinfo ->
            posinfo.getJsonObject("v")?.let {
                gson.fromJson(it, Position::class.java)
            }
        }
    }

    // For example, pos at 0.0,0.0 with posinfo at 10.5,20.1 gives a copy of pos with 10.5,20.1 and
    // its other fields kept. A posinfo with either coordinate at zero leaves pos unchanged.
    return when {
        posPos != null &&
        posPos.latitude == 0.0 &&
        posPos.longitude == 0.0 &&
        position != null &&
        position.latitude != 0.0 &&
        position.longitude != 0.0 ->
            posPos.copy(latitude = position.latitude, longitude = position.longitude)
        else -> posPos
    }
}

/**
 * A null jo gives null from Gson.
 */
fun parseVideoParams(gson: Gson, jo: JsonObject?): VideoParams? = gson.fromJson(jo, object : TypeToken<VideoParams>() {}.type)
fun parseProfileFields(gson: Gson, jo: JsonObject): Map<Int, ProfileField> = gson.fromJson(jo, object : TypeToken<Map<Int, ProfileField>>() {}.type)
/**
 * Keeps only entries that are objects holding both "v" and "at". Entries of any other shape are
 * dropped without a trace.
 */
fun parseParameters(gson: Gson, jo: JsonObject): List<ParameterData> {
    val contentMap = gson.fromJson<Map<String, JsonElement>>(jo, object : TypeToken<Map<String, JsonElement>>() {}.type)
    val list = mutableListOf<ParameterData>()
    contentMap.entries.forEach {
        try {
            val value = it.value
            if (value.isJsonObject && value.asJsonObject.has("v") && value.asJsonObject.has("at")) {
                val valueJsonObject = value.asJsonObject["v"]
                val timeJsonObject = value.asJsonObject["at"]
                list.add(
                    ParameterData(
                        it.key,
                        valueJsonObject.toString(),
                        timeJsonObject.asLong
                    )
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    return list
}

/**
 * Result keys come from each entry's inner "id", not from the outer key. If two entries share an
 * id, the one iterated later overwrites the earlier.
 */
fun parseCustomProperty(gson: Gson, jo: JsonObject): Map<Long, Pair<String, String>> {
    val contentMap = gson.fromJson<Map<String, JsonObject>>(jo, object : TypeToken<Map<String, JsonObject>>() {}.type)
    val customPropertyMap = mutableMapOf<Long, Pair<String, String>>()
    contentMap.entries.forEach {
        try {
            val value = it.value
            if (value.isJsonObject && value.asJsonObject.has("n") && value.asJsonObject.has("v") && value.asJsonObject.has("id")) {
                // asString throws on an object or array "n" or "v". The catch below then skips
                // that entry.
                customPropertyMap[value.asJsonObject["id"].asLong] = Pair(value.asJsonObject["n"].asString, value.asJsonObject["v"].asString)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    return customPropertyMap
}

/**
 * Gson converts the JSON property names into Long keys. A name that is not numeric makes the whole
 * call fail.
 */
fun parseSensors(gson: Gson, jo: JsonObject): Map<Long, Sensor> = gson.fromJson(jo, object : TypeToken<Map<Long, Sensor>>() {}.type)
fun parseMobileApps(gson: Gson, jo: JsonObject): Map<Long, MobileAppModel> = gson.fromJson(jo, object : TypeToken<Map<Long, MobileAppModel>>() {}.type)
/**
 * Expects an array with the id at index 0 and data at index 1. Non-null data gives an empty model
 * without the id, and null data gives a model that holds only the id.
 */
fun parseMobileApp(ja: JsonArray): MobileAppModel? {
    return try {
        val ja = ja.asJsonArray

        val hasData = ja[1].isJsonNull == false

        if (hasData) {
            MobileAppModel()
        } else {
            MobileAppModel(id = ja[0].asLong)
        }
    } catch (e: Exception) {
        // A too-short array or a non-numeric id lands here as null.
        null
    }
}
private fun parseGroupItemUnitIds(gson: Gson, je: JsonElement): List<Long> = gson.fromJson(je, object : TypeToken<List<Long>>() {}.type)
/**
 * Gson gives null for a null je, so the caller can pass a missing element straight through.
 */
fun parseCommands(gson: Gson, je: JsonElement?): List<Command>? = gson.fromJson(je, object : TypeToken<List<Command>>() {}.type)

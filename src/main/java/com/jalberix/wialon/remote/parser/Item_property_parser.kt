/*
 * Builds Property models from property JSON: parseProperty copies each known key from a JsonObject
 * through the check, checkInt and checkIntBool helpers. Values that arrive as JSON-encoded strings
 * go to private helpers that decode them with Gson. Each helper catches its own exceptions and
 * returns a fallback (null, NOT_SET, a zero id or an empty list), so one malformed value doesn't
 * abort the whole parse. parseMessagesProperty instead reads a two-element array: a user id
 * followed by a notification object or null.
 */
package com.jalberix.wialon.remote.parser

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.jalberix.wialon.data.CustomProperty
import com.jalberix.wialon.data.model.MessageContents
import com.jalberix.wialon.data.model.MonitoringMode
import com.jalberix.wialon.data.model.Timeline
import com.jalberix.wialon.data.model.UserNotificationModel
import com.jalberix.wialon.data.model.VideoTimelineModel
import com.jalberix.wialon.remote.model.Property

fun parseProperty(gson: Gson, jo: JsonObject): Property{
    val property = Property()

    property.gprsDuration = jo.check(
            "mu_gprs_durr",
            JsonElement::getAsLong)
    property.mapLayer = jo.checkInt("m_ml")
    property.ringtoneId = jo.checkInt("m_rt")
    property.timeZone = jo.checkInt("tz")
    property.showDirection = jo.checkInt("muf")
    property.imageRotation = jo.checkIntBool("img_rot")
    property.monitoringMode = jo.checkIntBool("m_mm")
    // The elvis turns a null result from check into NOT_SET, so this field is never left null by
    // this assignment.
    property.newMonitoringMode = jo.check(
            "m_mm2",
            { je -> parseNewMonitoringMode(je) }
    ) ?: MonitoringMode.NOT_SET
    property.trafficLayer = jo.checkIntBool("m_mt")
    property.unitIcons = jo.checkIntBool("m_ui")
    property.unitNames = jo.checkIntBool("m_un")
    property.driverNames = jo.checkIntBool("m_dn")
    property.mapProperties = jo.checkInt(CustomProperty.MAP_PROPERTIES.value)
    property.groupUnits = jo.checkIntBool("m_gu")
    property.geofences = jo.checkIntBool("m_ge")
    property.geofenceInsteadAddress = jo.checkIntBool("m_gia")
    property.geoDataSource =  jo.check(
        "geodata_source",
        JsonElement::getAsString)

    // distinct drops repeated unit ids, so a stored "[5,5,7]" becomes [5, 7]; a value that fails
    // to decode becomes [0].
    property.mobileMonitoringUnitIds = jo.check(
            "m_monu",
            { je -> parseMonitoringIds(gson, je).distinct() }
    )
    property.hostingMonitoringUnitIds = jo.check(
            "monu",
            { je -> parseMonitoringIds(gson, je).distinct() }
    )
    // Only the ids listed under "add" are kept from this JSON-encoded map.
    property.hostingMonitoringUnitsCreatedIds = jo.check(
            "mon_units_update",
            { je -> parseMonitoringUnitsCreatedIds(gson, je) }
    )
    property.mobileMonitoringUnitsCreatedIds = jo.check(
            "mon_units_update_m",
            { je -> parseMonitoringUnitsCreatedIds(gson, je) }
    )
    property.mobileMonitoringGroupIds = jo.check(
            "m_mongr",
            { je -> parseGroupIds(gson, je) }
    )
    property.hostingMonitoringGroupIds = jo.check(
            "mongr",
            { je -> parseGroupIds(gson, je) }
    )
    property.email = jo.check("email", JsonElement::getAsString)
    property.addressFormat = jo.check("us_addr_fmt", JsonElement::getAsString)
    property.mapZonesOld = jo.check("zlst", JsonElement::getAsString)
    property.mapZones = jo.check("znsvlist", JsonElement::getAsString)
    property.znsn = jo.check("znsn", JsonElement::getAsString)
    property.zlg = jo.check("zlg", JsonElement::getAsString)

    property.videoTimeline = jo.check(
        "video_timeline",
        { je -> parseVideoTimeline(gson, je)})

    return property
}

// Uses the timeline of the first listed channel; null when the value can't be parsed
private fun parseVideoTimeline(gson: Gson, je: JsonElement): VideoTimelineModel? =
    try {
        // The property value is a string holding a JSON object, so the string content is parsed
        // again to reach its fields.
        val jo = JsonParser().parse(je.asString).asJsonObject
        val updateTime = jo["update_time"].asLong
        val startTime = jo["start_time"].asLong
        val endTime = jo["end_time"].asLong
        val channels = jo["cha_ns"].asJsonArray
        // first() throws on an empty cha_ns array, which the catch below turns into null.
        val channel = channels.first().asInt
        // Timelines are keyed by channel number as text, so channel 3 reads timelines["3"].
        val timelines = gson.fromJson<List<Timeline>>(
            jo["timelines"].asJsonObject[channel.toString()].toString(),
            object : TypeToken<List<Timeline>>() {}.type
        )
        VideoTimelineModel(updateTime, startTime, endTime, timelines)
    } catch (e: Exception) {
        null
    }

fun parseMessagesProperty(ja: JsonArray): Property {
    val property = Property()
    val messages = ArrayList<UserNotificationModel>()
    val userId = ja[0]?.asInt
    if(ja[1] != null && ja[1].isJsonObject){
        val jo = ja[1].asJsonObject
        // Only an object carrying "id" becomes a notification; its "d" field is itself JSON text
        // whose "body" falls back to a single space.
        if(ja[1].asJsonObject.has("id")) {
            val de = jo["d"].asString
            val date = jo["h"].asString
            val time = jo["t"].asLong
            val id = jo["id"].asInt
            val parser = JsonParser()
            val cont = parser.parse(de)
            val body = if (cont.asJsonObject.has("body")) {
                cont.asJsonObject["body"].asString
            }else{
                " "
            }

            messages += UserNotificationModel(userId, time, MessageContents(body), date, "", false)
        }
    }

    // A JSON null in the second slot yields a placeholder entry with time 0 and null contents,
    // while an object without "id" adds nothing and leaves the list empty.
    if(ja[1].isJsonNull || ja[1] == null) {
        messages += UserNotificationModel(userId, 0, null, "", "", false)
    }
    property.userNotifications = messages
    return property
}

// Falls back to a single zero entry when no non-zero group ids are present
private fun parseGroupIds(gson: Gson, je: JsonElement): Map<Long, List<Long>> =
        try {
            val map: Map<Long, List<Long>> = gson.fromJson(
                    je.asString,
                    object : TypeToken<Map<Long, List<Long>>>() {}.type)

            // Entries keyed 0 are dropped, e.g. {"0":[1],"12":[4,5]} gives {12:[4,5]}, and
            // {"0":[1]} falls through to the {0:[0]} default.
            val ids = map.filter { it.key != 0L }
            if (ids.isEmpty()) mapOf(Pair(0, listOf(0L))) else ids
        } catch (e: Exception) {
            mapOf(Pair(0, listOf(0L)))
        }

private fun parseMonitoringIds(gson: Gson, je: JsonElement): List<Long> =
        try {
            // Nulls inside the JSON list are removed by filterNotNull, so "[1,null,2]" gives [1,
            // 2].
            gson.fromJson(je.asString, object : TypeToken<List<Long?>>() {}.type)
        } catch (e: Exception) {
            listOf(0L)
        }.filterNotNull()

/**
 * Any exception from reading the int or from fromInt yields NOT_SET.
 */
internal fun parseNewMonitoringMode(je: JsonElement): MonitoringMode =
        try {
            MonitoringMode.fromInt(je.asInt)
        } catch (e: Exception) {
            MonitoringMode.NOT_SET
        }

private fun parseMonitoringUnitsCreatedIds(gson: Gson, je: JsonElement): List<Long> {
    return try {
        // Keys other than "add" are ignored, e.g. {"add":[3],"del":[4]} gives [3].
        val json = gson.fromJson<Map<String, List<Long>>>(je.asString, object : TypeToken<Map<String, List<Long>>>() {}.type)
        if (json.containsKey("add")) {
            // The elvis covers an "add" key whose value is JSON null.
            json["add"] ?: emptyList()
        } else {
            emptyList()
        }
    } catch (e: Exception) {
        emptyList()
    }
}

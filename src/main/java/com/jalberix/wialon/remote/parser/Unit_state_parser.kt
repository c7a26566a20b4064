/*
 * Scans a JSON array for objects holding "trips", "ignition" or "lls", and builds a UnitState from
 * them. Elements that are not objects are skipped. A later match overwrites an earlier one. The
 * when takes only its first matching branch, so an object that has both "trips" and "ignition"
 * adds only the trip.
 */
package com.jalberix.wialon.remote.parser

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.jalberix.wialon.remote.model.Trip
import com.jalberix.wialon.remote.model.UnitState
import java.util.Comparator

fun parseUnitState(gson: Gson, ja: JsonArray): UnitState {
    // A missing section leaves lls empty and trip or ignition null.
    var lls = emptyMap<Long, Double>()
    var trip: Trip? = null
    var ignition: Boolean? = null

    for (item in ja) {
        if (!item.isJsonObject) continue
        val jo = item.asJsonObject
        when {
            jo.has("trips") && jo["trips"].isJsonObject -> {
                val trips = jo["trips"].asJsonObject
                trip = parseTrips(gson, trips)
            }
            jo.has("ignition") && jo["ignition"].isJsonObject -> {
                val trips = jo["ignition"].asJsonObject
                ignition = parseIgnition(trips)
            }
            jo.has("lls") && jo["lls"].isJsonObject -> {
                val o = jo["lls"].asJsonObject
                lls = parseLls(o)
            }
        }
    }

    return UnitState().apply {
        this.trip = trip
        this.ignition = ignition
        this.lls = lls
    }
}

private fun parseTrips(gson: Gson, jo: JsonObject): Trip {
    val type = object : TypeToken<Trip>() {}.type
    // Gson maps the object onto Trip by reflection, using the TypeToken type.
    return gson.fromJson(jo, type)
}

private fun parseIgnition(jo: JsonObject): Boolean? {
    // Keys are compared as Long values, so "10" sorts after "9". A key that is not numeric throws
    // NumberFormatException.
    val items = jo
            .entrySet()
            .sortedWith(Comparator { o1, o2 ->
                compareValues(o1.key.toLong(), o2.key.toLong())
            })

    // Only the first entry that has "value", in key order, counts. Nonzero gives true, 0.0 gives
    // false, and exactly -348201.3876 gives null.
    for (item in items) {
        if (item.value.isJsonObject && item.value.asJsonObject.has("value")) {
            return if (item.value.asJsonObject["value"].asDouble == -348201.3876) null else (item.value.asJsonObject["value"].asDouble != 0.0)
        }
    }
    return null
}

private fun parseLls(jo: JsonObject): Map<Long, Double> {
    val items = jo
            .entrySet()
            .sortedWith(Comparator { o1, o2 ->
                compareValues(o1.key.toLong(), o2.key.toLong())
            })

    val lls = mutableMapOf<Long, Double>()
    for (item in items) {
        // Entries without "value", or whose value equals -348201.3876, add nothing to the map.
        if(!item.value.isJsonObject || !item.value.asJsonObject.has("value")) continue
        if(item.value.asJsonObject["value"].asDouble == -348201.3876) continue
        // "raw_value" wins over "value" when it is present. For example,
        // {"3":{"value":12.5,"raw_value":40}} maps 3 to 40.0.
        if (item.value.isJsonObject && item.value.asJsonObject.has("raw_value")) {
            lls[item.key.toLong()] = item.value.asJsonObject["raw_value"].asDouble
        } else {
            lls[item.key.toLong()] = item.value.asJsonObject["value"].asDouble
        }
    }
    return lls
}

/*
 * Builds Features from a JSON object, reading unlim as a boolean and svcs as a string-to-int map,
 * each null when absent or JSON null.
 */
package com.jalberix.wialon.remote.parser

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.jalberix.wialon.remote.model.Features
import java.lang.reflect.Type

fun parseFeatures(gson: Gson, jo: JsonObject) = Features().apply {
    unlim = jo.check("unlim"){
        it.asBoolean
    }

    // The anonymous TypeToken subclass keeps the generic map type at runtime, so Gson can
    // deserialize the map entries as Int.
    val type: Type = object : TypeToken<HashMap<String, Int>>() {}.type
    allowedServices = jo.check("svcs"){
        gson.fromJson<HashMap<String, Int>>(it, type)
    }

}

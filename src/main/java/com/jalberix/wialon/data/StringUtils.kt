/*
 * Parses text as JSON and returns the named field of the top-level object, or null when parsing
 * fails, the root is not an object, or the field is missing or JSON null.
 */
package com.jalberix.wialon.data

import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonParser

fun parseJsonElement(text: String, name: String): JsonElement? {
    val json = try {
        JsonParser().parse(text)
    } catch (ex: JsonParseException) {
        null
    }
    if (json != null && json.isJsonObject) {
        json.asJsonObject.get(name)?.let {
            if (!it.isJsonNull) {
                return it
            }
        }
    }
    return null
}

package com.jalberix.wialon.remote.parser

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.ResponseBody

/**
 * Converts ResponseBody to JsonElement
 * @receiver ResponseBody
 * @return JsonElement
 */
fun ResponseBody.toJsonTree():JsonElement
{
    // string() reads the whole body and closes it, so this can be called only once per body.
    val s = string()
    val parser = JsonParser()
    return parser.parse(s)
}

@JvmName("toJsonTreeOf")
fun toJsonTree(body: ResponseBody): JsonElement = body.toJsonTree()

/**
 * Check whether given key exists and not marked as null, returns it converted by `to` function into holding
 * object type if exists, or returns null otherwise
 * @receiver JsonObject
 * @param key String
 * @param to Function1<JsonElement, T> function that should return object of type T, but can throw an exception.
 * @return T?
 * @see T
 */
fun <T> JsonObject.check(key: String, to: (JsonElement)->T):T? =
    if (has(key) && !get(key).isJsonNull) to(get(key)) else null

/**
 * Returns null when the value is a primitive or array, not only when the key is missing or null.
 */
fun JsonObject.getJsonObject(key: String) =
        if (has(key) && !get(key).isJsonNull && get(key).isJsonObject) get(key).asJsonObject else null

// Values other than 0 or 1, and unparsable numbers, are read as 0
fun JsonObject.checkIntBool(key: String) : Int? = if (has(key) && !get(key).isJsonNull)
    try {
        val int = this@checkIntBool.get(key).asInt
        // A value such as 2 becomes 0 here, so callers cannot tell it apart from false.
        if (int == 0 || int == 1) int else 0
    } catch (e: java.lang.NumberFormatException) {
            0
    } else null

// Unparsable numbers are read as 0
fun JsonObject.checkInt(key: String) : Int? = if (has(key) && !get(key).isJsonNull) try {
    // Fractional numbers are truncated by asInt rather than reported as unparsable.
    this@checkInt.get(key).asInt
} catch (e: NumberFormatException) {
    0
}
else null

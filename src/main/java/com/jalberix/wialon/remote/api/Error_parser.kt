/*
 * Pulls a server error out of a JSON reply. A reply counts as an error only when it is a JSON
 * object whose error field reads as a nonzero integer. The reason field becomes the message, or ""
 * when it is absent. Every other shape yields null.
 */
package com.jalberix.wialon.remote.api

import com.google.gson.JsonElement
import com.jalberix.wialon.remote.parser.check
import com.jalberix.wialon.remote.parser.toJsonTree
import com.jalberix.wialon.remote.model.Error
import okhttp3.Response

fun parseError(response: Response): Error? = parseError(response.body?.toJsonTree())

@JvmName("parseElementError")
fun JsonElement?.parseError(): Error? = parseError(this)

fun parseError(je: JsonElement?): Error? {
    if (je == null || !je.isJsonObject) return null
    val jo = je.asJsonObject
    jo.check("error") { it.asInt }?.let { errorCode ->
        if (errorCode != 0) {
            val errorReason = jo.check<String>("reason") { it.asString }
            return Error(errorCode, errorReason ?: "")
        }
    }
    return null
}

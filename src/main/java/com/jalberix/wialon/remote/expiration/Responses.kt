/*
 * Turns an HTTP reply body into a RemoteResponse holding a server error, the expiration figures,
 * or an empty Error when expected fields are absent.
 */
package com.jalberix.wialon.remote.expiration

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.jalberix.wialon.data.repository.expiration.ExpirationData
import com.jalberix.wialon.remote.api.RemoteResponse
import com.jalberix.wialon.remote.api.parseError
import com.jalberix.wialon.remote.model.Error
import com.jalberix.wialon.remote.parser.toJsonTree

import okhttp3.Response

fun parseExpirationMessageResponse(response: Response): RemoteResponse<ExpirationData> {
    val jsonTree = response.body?.toJsonTree()

    val error = jsonTree.parseError()
    if (error != null) return RemoteResponse(error)

    if (jsonTree!!.isJsonObject &&  jsonTree.hasValidObject("settings")) {
        val settings = jsonTree.asJsonObject.get("settings").asJsonObject
        // daysCounter is read from the top-level object, beside settings rather than inside it.
        val daysCounter = jsonTree.asJsonObject.get("daysCounter").asInt
        // combined wins over personal; a settings object holding only personal picks personal.
        val combined = when {
            settings.hasValidObject("combined") -> settings.get("combined").asJsonObject
            settings.hasValidObject("personal") -> settings.get("personal").asJsonObject
            else -> null
        }
        if (combined != null && combined.has("minDaysCounter") && combined.has("flags")) {
            // Both boolean arguments are set to false by this parser.
            val data = ExpirationData(combined.get("flags").asInt,
                    daysCounter,
                    combined.get("minDaysCounter").asInt, false, false)
            return RemoteResponse(data)
        }
    }

    // Reached when the body lacks a settings object or the chosen block misses flags or
    // minDaysCounter.
    return RemoteResponse(Error())
}

private fun JsonElement.hasValidObject(memberName: String) : Boolean {
    val obj = this.asJsonObject
    return obj.has(memberName) && obj.get(memberName).isJsonObject
}

/*
 * Parses replies that carry no data. An error found by parseError gives a failed RemoteResponse,
 * and anything else gives a successful one holding Unit.
 */
package com.jalberix.wialon.remote.api

import com.google.gson.Gson
import com.google.gson.JsonElement

class ErrorParser(gson: Gson) : ResponseParser<Unit>(gson) {
    override fun parse(je: JsonElement?): RemoteResponse<Unit> {
        return parseError(je)?.let {
            RemoteResponse<Unit>(it)
        } ?: run {
            RemoteResponse<Unit>(Unit)
        }
    }
}

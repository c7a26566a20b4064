/*
 * Turns a trailer-lookup response into Trailer objects, or into the error that parseError reports.
 */
package com.jalberix.wialon.remote.drivers

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.jalberix.wialon.data.model.item.Trailer
import com.jalberix.wialon.remote.api.RemoteResponse
import com.jalberix.wialon.remote.api.ResponseParser
import com.jalberix.wialon.remote.api.parseError

class TrailersResolveParser(gson: Gson): ResponseParser<List<Trailer>>(gson) {
    override fun parse(je: JsonElement?): RemoteResponse<List<Trailer>> {
        val errorClose = parseError(je)
        errorClose?.run {
            return RemoteResponse(errorClose)
        }
        val trailerList = arrayListOf<Trailer>()

        // Top-level keys are ignored; only values that are JSON arrays are scanned, and each array
        // element is read as a JSON object.
        for (it in je!!.asJsonObject.entrySet()) {
            if (it.value.isJsonArray) {
                for (trailerJsonItem in it.value.asJsonArray) {
                    val elem = trailerJsonItem.asJsonObject
                    val name = if(elem.has("nm")) elem.get("nm").asString else ""
                    val id = if(elem.has("id")) elem.get("id").asString else ""
                    // Unlike drivers, only the name decides: {"id":"3","nm":"T1"} is kept,
                    // {"id":"4"} is dropped, and a named entry without id gets id "".
                    if(name.isNotEmpty()) {
                        val trailerItem = Trailer()
                        trailerItem.id = id
                        trailerItem.name = name
                        trailerList.add(trailerItem)
                    }
                }
            }
        }
        return RemoteResponse(trailerList)
    }
}

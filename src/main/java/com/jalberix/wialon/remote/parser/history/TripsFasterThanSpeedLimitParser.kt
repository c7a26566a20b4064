/*
 * Maps the trips under a single selector object into events with toSpeedingData. Errors from
 * parseError are returned unchanged, and a reply without a selector object or a trips object
 * yields an empty list.
 */
package com.jalberix.wialon.remote.parser.history

import com.google.gson.JsonElement
import com.jalberix.wialon.data.model.Event
import com.jalberix.wialon.remote.api.RemoteResponse
import com.jalberix.wialon.remote.api.ResponseParser
import com.jalberix.wialon.remote.api.parseError
import com.jalberix.wialon.remote.events.extractTripsEvents
import com.jalberix.wialon.remote.mapper.toSpeedingData

class TripsFasterThanSpeedLimitParser: ResponseParser<List<Event>>() {
    override fun parse(je: JsonElement?): RemoteResponse<List<Event>> {
        val error = parseError(je)
        if (error != null)
            return RemoteResponse(error)

        val result = mutableListOf<Event>()

        if (je!!.isJsonObject && je.asJsonObject.has("selector")) {
            val selector = je.asJsonObject.get("selector")
            if (selector.isJsonObject) {
                val selectorObj = selector.asJsonObject

                if (selectorObj.has("trips") && selectorObj.get("trips").isJsonObject) {
                    val tripsEvents = extractTripsEvents(selectorObj.get("trips").asJsonObject)
                        .map { trip -> trip.toSpeedingData() }
                    result.addAll(tripsEvents)
                }
            }
        }

        return RemoteResponse(result)
    }
}

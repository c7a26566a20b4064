/*
 * Extracts trip events from a reply whose selector is an array of interval entries. After
 * parseError reports no error, each entry that is an object with tf and d is visited. If that
 * entry's d contains trips, the trips go through extractTripsEvents and tripsToData. Unlike the
 * fuel parser, this one keeps no interval bounds; the response carries a plain event list, which
 * is empty when no entry matches.
 */
package com.jalberix.wialon.remote.parser.history

import com.google.gson.JsonElement
import com.jalberix.wialon.data.model.Event
import com.jalberix.wialon.remote.api.RemoteResponse
import com.jalberix.wialon.remote.api.ResponseParser
import com.jalberix.wialon.remote.api.parseError
import com.jalberix.wialon.remote.events.extractTripsEvents
import com.jalberix.wialon.remote.mapper.tripsToData

class TripsByDayIntervalParser : ResponseParser<List<Event>>() {
    override fun parse(je: JsonElement?): RemoteResponse<List<Event>> {
        val error = parseError(je)
        if (error != null)
            return RemoteResponse(error)

        var result: List<Event> = listOf()

        // A non-object reply, a missing selector, or a non-array selector leaves the result empty.
        if (je!!.isJsonObject && je.asJsonObject.has("selector")) {
            val selectors = je.asJsonObject.get("selector")
            if (selectors.isJsonArray) {
                selectors.asJsonArray.forEach { selector ->
                    if (selector.isJsonObject && selector.asJsonObject.has("tf") && selector.asJsonObject.has("d")) {
                        val intervalJson = selector.asJsonObject.get("d").asJsonObject

                        val trips = when {
                            // An entry whose d has no trips produces an empty list.
                            intervalJson.has("trips") -> {
                                val trips = intervalJson.get("trips").asJsonObject
                                extractTripsEvents(trips).tripsToData()
                            }
                            else -> listOf()
                        }
                        result = trips
                    }
                }
            }
        }

        return RemoteResponse(result)
    }
}

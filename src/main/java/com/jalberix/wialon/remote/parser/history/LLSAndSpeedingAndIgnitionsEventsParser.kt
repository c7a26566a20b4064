/*
 * Flattens one selector object into a single list of events. Any error found by parseError is
 * returned as is. Otherwise, each of the trips, lls, speedings and ignition sections that is
 * present and is a JSON object goes to its extractor and mapper, and the results are appended in
 * that order. The list therefore holds trip events first, then LLS, speeding and ignition events,
 * each group in extractor order; missing or non-object sections add nothing.
 */
package com.jalberix.wialon.remote.parser.history

import com.google.gson.JsonElement
import com.jalberix.wialon.data.model.Event
import com.jalberix.wialon.remote.api.RemoteResponse
import com.jalberix.wialon.remote.api.ResponseParser
import com.jalberix.wialon.remote.api.parseError
import com.jalberix.wialon.remote.events.extractIgnitionEvents
import com.jalberix.wialon.remote.events.extractLlsEvents
import com.jalberix.wialon.remote.events.extractSpeedingEvents
import com.jalberix.wialon.remote.events.extractTripsEvents
import com.jalberix.wialon.remote.mapper.toData
import com.jalberix.wialon.remote.mapper.toLLsEventData

class LLSAndSpeedingAndIgnitionsEventsParser : ResponseParser<List<Event>>() {
    override fun parse(je: JsonElement?): RemoteResponse<List<Event>> {
        val error = parseError(je)
        if (error != null)
            return RemoteResponse(error)

        val result = mutableListOf<Event>()

        if (je!!.isJsonObject && je.asJsonObject.has("selector")) {
            val selector = je.asJsonObject.get("selector")
            // Here selector is a single object rather than an array of intervals, so an array
            // selector yields an empty list.
            if (selector.isJsonObject) {
                val selectorObj = selector.asJsonObject

                if (selectorObj.has("trips") && selectorObj.get("trips").isJsonObject) {
                    val tripsEvents = extractTripsEvents(selectorObj.get("trips").asJsonObject)
                        .map { trip -> trip.toData() }
                    result.addAll(tripsEvents)
                }
                if (selectorObj.has("lls") && selectorObj.get("lls").isJsonObject) {
                    // LLS results are converted as a whole with toLLsEventData, while the other
                    // sections are mapped one element at a time.
                    val llsEvents = extractLlsEvents(selectorObj.get("lls").asJsonObject).toLLsEventData()
                    result.addAll(llsEvents)
                }

                if (selectorObj.has("speedings") && selectorObj.get("speedings").isJsonObject) {
                    val speedings = extractSpeedingEvents(selectorObj.get("speedings").asJsonObject)
                        .map { speeding -> speeding.toData() }
                    result.addAll(speedings)
                }

                // The key here is the singular ignition, unlike the plural trips and speedings.
                if (selectorObj.has("ignition") && selectorObj.get("ignition").isJsonObject) {
                    val ignitions = extractIgnitionEvents(selectorObj.get("ignition").asJsonObject)
                        .map { ignition -> ignition.toData() }
                    result.addAll(ignitions)
                }
            }
        }

        return RemoteResponse(result)
    }
}

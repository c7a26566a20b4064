/*
 * Turns a reply whose selector array holds one entry per time interval into pairs of an interval
 * and its fuel events. Any error found by parseError is returned as is. Otherwise, each entry that
 * has tf and d yields an Interval built from tf and tt, paired with the fuel events extracted from
 * d.summary.lls. Pairs keep the array's order, and an entry without that summary still appears,
 * paired with an empty list.
 */
package com.jalberix.wialon.remote.parser.history

import com.google.gson.JsonElement
import com.jalberix.wialon.data.model.Event
import com.jalberix.wialon.data.repository.history.Interval
import com.jalberix.wialon.remote.api.RemoteResponse
import com.jalberix.wialon.remote.api.ResponseParser
import com.jalberix.wialon.remote.api.parseError
import com.jalberix.wialon.remote.events.extractFuelEvents
import com.jalberix.wialon.remote.mapper.toFuelEventData

class FuelByIntervalsParser : ResponseParser<List<Pair<Interval, List<Event>>>>() {
    override fun parse(je: JsonElement?): RemoteResponse<List<Pair<Interval, List<Event>>>> {
        val error = parseError(je)
        if (error != null)
            return RemoteResponse(error)

        val result = mutableListOf<Pair<Interval, List<Event>>>()

        // A reply that is not an object, has no selector, or whose selector is not an array gives
        // an empty result list.
        if (je!!.isJsonObject && je.asJsonObject.has("selector")) {
            val selectors = je.asJsonObject.get("selector")
            if (selectors.isJsonArray) {
                selectors.asJsonArray.forEach { selector ->
                    if (selector.isJsonObject && selector.asJsonObject.has("tf") && selector.asJsonObject.has("d")) {
                        val intervalJson = selector.asJsonObject.get("d").asJsonObject
                        val interval = Interval(
                            start = selector.asJsonObject.get("tf").asLong,
                            end = selector.asJsonObject.get("tt").asLong
                        )

                        // Both summary and summary.lls must be present; otherwise the interval
                        // gets an empty event list.
                        val fuelEvents = when {
                            intervalJson.has("summary")
                                    && intervalJson.get("summary").asJsonObject.has("lls") -> {
                                val lls =
                                    intervalJson.get("summary").asJsonObject.get("lls").asJsonObject
                                extractFuelEvents(lls).toFuelEventData()
                            }
                            else -> listOf()
                        }
                        result.add(Pair(interval, fuelEvents))
                    }
                }
            }
        }

        return RemoteResponse(result)
    }
}

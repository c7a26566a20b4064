/*
 * Turns each event call into one POST through the shared ApiClient and hands the raw reply to a
 * matching parse function. Every direct method returns that parser's RemoteResponse from inside
 * withTry. The subscription methods build their JSON params locally and add them to the caller's
 * BatchBuilder with an ErrorParser, so nothing is sent until that builder is. loadTrips and
 * loadIgnitionsFor3Days post the same service and differ only in their parser.
 */
package com.jalberix.wialon.remote.api.events

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.jalberix.wialon.data.model.Event
import com.jalberix.wialon.remote.api.ApiClient
import com.jalberix.wialon.remote.api.BaseApi
import com.jalberix.wialon.remote.api.ErrorParser
import com.jalberix.wialon.remote.api.RemoteResponse
import com.jalberix.wialon.remote.api.SVC_EVENTS_GET
import com.jalberix.wialon.remote.api.SVC_EVENTS_LOAD
import com.jalberix.wialon.remote.api.SVC_EVENTS_UPDATE_UNITS
import com.jalberix.wialon.remote.api.SVC_MESSAGES_GET_MESSAGES
import com.jalberix.wialon.remote.api.URL_WIALON_AJAX
import com.jalberix.wialon.remote.api.batch.BatchBuilder
import com.jalberix.wialon.remote.events.parseLoadIgnitionsFor3Days
import com.jalberix.wialon.remote.events.parseLoadTrips
import com.jalberix.wialon.remote.events.parseMessagesResponse
import com.jalberix.wialon.remote.item.parseEventsResponse
import com.jalberix.wialon.remote.model.UnitEvent
import okhttp3.Response

class EventsApiImpl(private val client: ApiClient) : BaseApi(), EventsApi {

    override fun getEvents(endpoint: String, paramsJson: String, sid: String): RemoteResponse<List<UnitEvent>> {
        return withTry {
            parseEventsResponse(client.post(endpoint, SVC_EVENTS_GET, paramsJson, sid))
        }
    }

    override fun getPacketMessages(endpoint: String, paramsJson: String, sid: String): RemoteResponse<String> {
        return withTry {
            parseMessagesResponse(client.post(endpoint, SVC_MESSAGES_GET_MESSAGES, paramsJson, sid))
        }
    }

    override fun loadTrips(host: String, params: String, sid: String): RemoteResponse<List<Event>> {
        return withTry {
            parseLoadTrips(client.post(host, SVC_EVENTS_LOAD, params, sid))
        }
    }

    override fun loadIgnitionsFor3Days(host: String, params: String, sid: String): RemoteResponse<List<Event>> {
        return withTry {
            parseLoadIgnitionsFor3Days(client.post(host, SVC_EVENTS_LOAD, params, sid))
        }
    }

    /**
     * Builds {"mode":"add","units":[...]}. For units {5, 7} a non-hosting call gets [5,7]. A
     * hosting call gets [{"id":5,"detect":{...}},{"id":7,"detect":{...}}], with trips, ignition
     * and lls each set to 0. An empty set still queues a request, with an empty units array.
     */
    override fun subscribeToUnitsEvents(builder: BatchBuilder, units: Set<Long>, isHosting: Boolean): BatchBuilder {
        val params = JsonObject().apply {
            addProperty("mode", "add")
            add("units", JsonArray().apply {
                units.forEach { id ->
                    // A hosting server takes the detectors per unit; a local one takes the bare ids.
                    if (isHosting) {
                        add(JsonObject().apply {
                            addProperty("id", id)
                            add("detect", JsonObject().apply {
                                addProperty("trips", 0)
                                addProperty("ignition", 0)
                                addProperty("lls", 0)
                            })
                        })
                    } else {
                        add(id)
                    }
                }
            })
        }
        // An ErrorParser reads the reply of this request, as the delete calls read theirs, so it
        // yields no data; the builder returned by add is passed back so calls can be chained.
        return builder.add(SVC_EVENTS_UPDATE_UNITS, params, ErrorParser(Gson()))
    }

    /**
     * Removal always sends bare ids, whatever isHosting was at subscription time: units {5, 7}
     * become {"mode":"remove","units":[5,7]}.
     */
    override fun unsubscribeToUnitsEvents(builder: BatchBuilder, units: Set<Long>): BatchBuilder {
        val params = JsonObject().apply {
            addProperty("mode", "remove")
            add("units", JsonArray().apply { units.forEach { add(it) } })
        }
        return builder.add(SVC_EVENTS_UPDATE_UNITS, params, ErrorParser(Gson()))
    }

}

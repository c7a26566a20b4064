/*
 * Declares the unit event calls. The direct requests take a host or endpoint, JSON params and the
 * session id, and return parsed events, a track or trips. Two methods only queue subscription
 * changes in a BatchBuilder, to be sent later by BatchApi.batch.
 */
package com.jalberix.wialon.remote.api.events

import com.jalberix.wialon.data.model.Event
import com.jalberix.wialon.remote.api.RemoteResponse
import com.jalberix.wialon.remote.api.batch.BatchBuilder
import com.jalberix.wialon.remote.model.UnitEvent

interface EventsApi {
    /**
     * Current ignition, sensor and fuel level values of one unit.
     */
    fun getEvents(endpoint: String, paramsJson: String, sid: String): RemoteResponse<List<UnitEvent>>

    /**
     * The unit's track for an interval as one encoded polyline string.
     */
    fun getPacketMessages(endpoint: String, paramsJson: String, sid: String): RemoteResponse<String>

    /**
     * Posts the events load service and returns its reply read as trip events.
     */
    fun loadTrips(host: String, params: String, sid: String): RemoteResponse<List<Event>>

    /**
     * Posts the same events load service as loadTrips; only the way the reply is read differs.
     */
    fun loadIgnitionsFor3Days(host: String, params: String, sid: String): RemoteResponse<List<Event>>

    /**
     * Queues the subscription of these units to trip, ignition and fuel level updates in the
     * builder; nothing is sent here.
     */
    fun subscribeToUnitsEvents(builder: BatchBuilder, units: Set<Long>, isHosting: Boolean): BatchBuilder

    /**
     * Queues the removal of these units from the update subscription in the builder.
     */
    fun unsubscribeToUnitsEvents(builder: BatchBuilder, units: Set<Long>): BatchBuilder
}

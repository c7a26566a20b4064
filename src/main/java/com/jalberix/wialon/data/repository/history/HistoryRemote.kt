/*
 * Declares the server calls that read a unit's history: trips over two day spans, ignition events
 * between two times, and the history data of one request with its speeding, fuel and total
 * options. Every call takes the session id and the measure the results are given in.
 */
package com.jalberix.wialon.data.repository.history

import com.jalberix.wialon.data.model.Event
import com.jalberix.wialon.data.model.HistoryData
import com.jalberix.wialon.data.model.SensorData

/**
 * Remote datasource contract for unit history.
 */
interface HistoryRemote {
    fun loadTripsFor3Days(unitId: Long, dayStart: Long, dayEnd: Long, userMeasure: Int, sid: String): MutableList<Event>
    fun loadTripsFor31Days(unitId: Long, dayStart: Long, dayEnd: Long, userMeasure: Int, sid: String): MutableList<Event>
    fun loadHistory(unitId: Long, topFrom: Long?, dayFrom: Long?, bottomTo: Long?, userMeasure: Int,
                    dayIntervalForTotal: String?, speedingType: Int, speedLimit: Double?,
                    fuelSensors: MutableList<SensorData>?, fuelIntervals: String?, sid: String,
                    shouldGetNotificationRegisteredEvents: Boolean): HistoryData
    fun loadIgnitions(unitId: Long, userMeasure: Int, from: Long, to: Long, sid: String): MutableList<Event>
}

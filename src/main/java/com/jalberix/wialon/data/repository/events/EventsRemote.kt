/*
 * Server calls for a unit's detailed-data flags, for its current event values (all of them when
 * diffOnly is false) and for its messages between two times in seconds.
 */
package com.jalberix.wialon.data.repository.events

import com.jalberix.wialon.data.model.UnitEventModel
import com.jalberix.wialon.data.model.item.Point
import com.jalberix.wialon.data.wialon.ItemType

/**
 * Remote datasource contract for unit events.
 */
interface EventsRemote {
    fun updateUnitDataFlagsEvents(addUnit: Long, removeUnit: Long?, sid: String): Map<ItemType, List<Any>>
    fun getEvents(unitId: Long, sid: String, userMeasure: Int, diffOnly: Boolean): List<UnitEventModel>
    fun getPacketMessages(itemId: Long, sid: String, timeFrom: Long, timeTo: Long): List<Point>
}

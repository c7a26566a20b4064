/*
 * Declares reads of a unit's events and of its messages over an interval, plus a call that updates
 * the unit's data flags for events.
 */
package com.jalberix.wialon.domain.repository

import com.jalberix.wialon.domain.entities.Point
import com.jalberix.wialon.domain.entities.UnitEvent

/**
 * Repository contract for unit events and messages.
 */
interface EventsRepository {
    fun updateUnitDataFlagsEvents(unitId: Long, afterSessionRestore: Boolean)
    fun getUnitEvents(unitId: Long): List<UnitEvent>
    /**
     * Times are in seconds.
     */
    fun getUnitMessages(unitId: Long, timeInSecFrom: Long, timeInSecTo: Long): List<Point>
}

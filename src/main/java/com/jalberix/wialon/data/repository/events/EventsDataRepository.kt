/*
 * Serves a unit's current sensor values and its messages, and switches which unit the session
 * receives detailed data for. infoUnitId is the only state: updateUnitDataFlagsEvents sets it, and
 * the next call uses it to switch the previous unit off. getUnitEvents names values from the
 * sensors stored in ItemLocal, so values get names only once the unit is stored there.
 */
package com.jalberix.wialon.data.repository.events

import com.jalberix.wialon.data.repository.batch.BatchRemote
import com.jalberix.wialon.data.repository.item.ItemLocal
import com.jalberix.wialon.data.repository.item.ItemRemote
import com.jalberix.wialon.data.repository.item.toDomain
import com.jalberix.wialon.data.repository.item.units
import com.jalberix.wialon.data.repository.session.SessionLocal
import com.jalberix.wialon.domain.entities.Point
import com.jalberix.wialon.domain.entities.UnitEvent
import com.jalberix.wialon.domain.repository.EventsRepository

/**
 * Implementation of [EventsRepository] using Data layer.
 */
class EventsDataRepository(
    private val eventsRemote: EventsRemote,
    private val batchRemote: BatchRemote,
    private val itemRemote: ItemRemote,
    private val itemLocal: ItemLocal,
    private val session: SessionLocal
) : EventsRepository {

    /**
     * The unit whose detailed data the session receives; null until a unit's info is opened.
     */
    private var infoUnitId: Long? = null

    /**
     * Switches the detailed data (counters, fields, drivers, trailers) from the unit shown before
     * to this one. After a session restore the new session holds no such data yet, so nothing is
     * switched off.
     */
    override fun updateUnitDataFlagsEvents(unitId: Long, afterSessionRestore: Boolean) {
        // Example: unit 5 was shown and unit 7 is opened, so 5 is switched off; opening 7 again
        // passes null.
        val removeUnit = if (afterSessionRestore) null else infoUnitId?.takeIf { it != unitId }
        val units = batchRemote.unitInfoInitialization(unitId, removeUnit, session.sid).units()
        // A stored unit only gets its fields updated; an unknown one is added to the session
        // units.
        if (itemLocal.getAllUnits().any { it.id == unitId }) {
            itemLocal.updateUnitsFields(units)
        } else {
            itemLocal.updateSessionUnits(units, emptyList())
        }
        // Set only after the remote call, so a failed call keeps the previous unit for the next
        // switch.
        infoUnitId = unitId
    }

    /**
     * The current sensor values of the unit, named after the unit's stored sensors; a sensor whose
     * values have texts shows them through its intervals.
     */
    override fun getUnitEvents(unitId: Long): List<UnitEvent> {
        val sensors = itemLocal.getUnit(unitId)?.sensors.orEmpty().map { it.toDomain() }
        return eventsRemote.getEvents(unitId, session.sid, session.measure, false).map { event ->
            val sensor = sensors.firstOrNull { it.sensorId == event.eventType }
            // Values are matched to sensors where eventType equals sensorId. With no match, the
            // name is null, areTextParams is false and there are no intervals.
            UnitEvent(
                id = event.eventType,
                name = sensor?.name,
                value = event.eventText,
                areTextParams = sensor?.textParams ?: false,
                sensorIntervalDescriptions = sensor?.intervals.orEmpty()
                        .map { UnitEvent.IntervalDescription(it.limit?.toString(), it.name) }
            )
        }
    }

    override fun getUnitMessages(unitId: Long, timeInSecFrom: Long, timeInSecTo: Long): List<Point> =
        eventsRemote.getPacketMessages(unitId, session.sid, timeInSecFrom, timeInSecTo).map { it.toDomain() }
}

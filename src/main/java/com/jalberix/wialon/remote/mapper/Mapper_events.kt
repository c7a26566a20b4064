/*
 * Maps remote history records into the single Event type, marking each one with a state constant
 * and converting its end points through Point.toData. Maps keyed by unit id are flattened so that
 * every Event they produce carries its unitId. Most mappers fill a new Event inside `apply`, and
 * they reach their own fields through `this@toData` wherever Event has a property with the same
 * name.
 */
package com.jalberix.wialon.remote.mapper

import com.jalberix.wialon.data.model.Event
import com.jalberix.wialon.data.model.TriggerType
import com.jalberix.wialon.data.model.item.Point as ItemDataPoint
import com.jalberix.wialon.remote.model.FuelSensorSummary
import com.jalberix.wialon.remote.model.Ignition
import com.jalberix.wialon.remote.model.Lls
import com.jalberix.wialon.remote.model.Speeding
import com.jalberix.wialon.remote.model.Trip
import com.jalberix.wialon.remote.parser.history.RegisteredEvent

/**
 * Both points are the same spot, and a null t stays null; type is the first TriggerType whose
 * value matches, or null when none does or p is null.
 */
internal fun RegisteredEvent.toData() : Event = Event(
        state = Event.STATE_REGISTERED_EVENT,
        pointA = ItemDataPoint(t = t?.times(1000L), y = y, x = x),
        pointB = ItemDataPoint(t = t?.times(1000L), y = y, x = x),
        type = TriggerType.values()
                .firstOrNull { it.value == p?.avlTriggerType },
        duration = et
)

internal fun Trip.toData(): Event = Event().apply {
    state = Event.STATE_TRIP
    pointA = from.toData()
    pointB = to.toData()
    // Without the label, `maxSpeed` inside apply would read the Event's own unset property.
    maxSpeed = this@toData.maxSpeed
    speed = currSpeed
    averageSpeed = avgSpeed
    averageSpeedFormatted = format?.avg_speed
    distance = this@toData.distance
    distanceFormatted = format?.distance
    mileage = odometer
    course = this@toData.course
    altitude = this@toData.altitude
    track = this@toData.track
}

internal fun Trip.toSpeedingData(): Event = Event().apply {
    state = Event.STATE_SPEEDING
    track = this@toSpeedingData.track
    maxSpeed = this@toSpeedingData.maxSpeed
    pointA = from.toData()
    pointB = to.toData()
    // This reads the Event's maxSpeed that was just assigned, so 90 becomes "90 km/h".
    maxSpeedFormatted = "$maxSpeed km/h"
}

internal fun List<Trip>.tripsToData(): List<Event> = map { it.toData() }

internal fun Map<Long, List<Lls>>.toLLsEventData(): List<Event> {

    return flatMap { (unitId, lls) ->
        lls.map { item ->
            Event().apply {
                // The sign of filled picks the kind: 0 or more is a filling, below 0 is a theft;
                // for example, -12 gives STATE_THEFT and the theft text, and liters keeps -12.
                val isLls = item.filled >= 0
                state = if (isLls) Event.STATE_LLS else Event.STATE_THEFT
                val littersFormatted = if (isLls) item.format?.filled else item.format?.theft
                pointA = item.from.toData()
                pointB = item.to.toData()
                timeDiff = item.timeDiff
                latDiff = item.latDiff
                lonDiff = item.lonDiff
                this.unitId = unitId
                litersFormatted = littersFormatted
                liters = item.filled
            }
        }
    }
}

/**
 * Same filling-or-theft split as in toLLsEventData, but unitId is left unset.
 */
internal fun Lls.toData(): Event = Event().apply {
    val isLls = filled >= 0
    state = if (isLls) Event.STATE_LLS else Event.STATE_THEFT
    timeDiff = this@toData.timeDiff
    latDiff = this@toData.latDiff
    lonDiff = this@toData.lonDiff
    litersFormatted = if (isLls) {
        this@toData.format?.filled
    } else {
        this@toData.format?.theft
    }
    pointA = this@toData.from.toData()
    pointB = this@toData.to.toData()
    liters = filled
}

internal fun Speeding.toData(): Event = Event().apply {
    state = Event.STATE_SPEEDING
    pointA = from.toData()
    pointB = to.toData()
    track = this@toData.track
    maxSpeed = this@toData.maxSpeed
    speedLimit = limit
    maxSpeedFormatted = format?.max_speed
    speedLimitFormatted = format?.limit
}

internal fun Ignition.toData(): Event = Event().apply {
    state = Event.STATE_IGNITION
    pointA = from.toData()
    pointB = to.toData()
    // The ignition's sensorId is stored in the unitId slot.
    unitId = sensorId
}

internal fun Map<Long, FuelSensorSummary>.toFuelEventData(): List<Event> =
        map { (unitId, value) ->
            Event(Event.FUEL_CONSUMPTION).apply {
                this.unitId = unitId
                fuelBegin = value.initialValue
                fuelEnd = value.finalValue
                fuelConsumption = value.consumption
                fuelAdded = value.sumFillings
            }
        }

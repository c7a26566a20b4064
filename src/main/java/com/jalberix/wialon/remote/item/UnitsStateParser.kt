/*
 * Converts every entry of a UnitsStateResponse into a data UnitState and wraps the list in
 * UnitsStateEvents. The map's iteration order is kept, and entries with nothing to report are
 * dropped.
 */
package com.jalberix.wialon.remote.item

import com.jalberix.wialon.data.model.item.UnitState
import com.jalberix.wialon.data.repository.item.UnitsStateEvents
import com.jalberix.wialon.remote.mapper.toData

/**
 * Turns the parsed unit states into data states. A unit with a trip gives a full state (trip,
 * ignition and fuel levels); a unit without one gives only its ignition and fuel levels; a unit
 * with nothing known is left out.
 */
internal object UnitsStateParser {

    fun parse(response: UnitsStateResponse): UnitsStateEvents {
        val states = response.unitsStates.mapNotNull { (unitId, state) ->
            val trip = state.trip
            // An empty fuel list counts as no fuel data, so a unit with only an empty lls, no
            // ignition and no trip is dropped.
            val fuelLevel = state.lls?.takeIf { it.isNotEmpty() }
            when {
                // Speeds and course pass through as given, and distance and odometer come already
                // rounded by Trip. The formatted texts stay null when the trip has no format.
                trip != null -> UnitState(
                        id = unitId,
                        from = trip.from.toData(),
                        to = trip.to.toData(),
                        state = trip.state,
                        ignition = state.ignition,
                        fuelLevel = fuelLevel,
                        maxSpeed = trip.maxSpeed,
                        currSpeed = trip.currSpeed,
                        avgSpeed = trip.avgSpeed,
                        avgSpeedWithMetrics = trip.format?.avg_speed,
                        distance = trip.distance,
                        distanceWithMetrics = trip.format?.distance,
                        odometer = trip.odometer,
                        course = trip.course,
                        altitude = trip.altitude
                )
                state.ignition != null || fuelLevel != null ->
                    UnitState(id = unitId, ignition = state.ignition, fuelLevel = fuelLevel)
                else -> null
            }
        }
        return UnitsStateEvents(states)
    }
}

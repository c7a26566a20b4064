/*
 * Builds one day's history list for a unit. The list holds trips with their speedings, the
 * parkings between trips, fuelings, thefts, ignitions, speedings outside trips and registered
 * events, sorted by start. Trips come from a three-day load and are cut to the day, so a parking
 * whose trip ended the day before still appears; everything else comes from one history batch.
 * Results are cached per unit and day offset until clearCache is passed. Day bounds are in
 * seconds, while event points carry milliseconds and are divided by 1000.
 */
package com.jalberix.wialon.data.repository.history

import com.jalberix.wialon.data.model.Event
import com.jalberix.wialon.data.repository.application.AppSettingsLocal
import com.jalberix.wialon.data.repository.events.EventsRemote
import com.jalberix.wialon.data.repository.item.ItemLocal
import com.jalberix.wialon.data.repository.item.toDomain
import com.jalberix.wialon.data.repository.session.SessionLocal
import com.jalberix.wialon.domain.entities.ServerTime
import com.jalberix.wialon.domain.entities.UnitEvent
import com.jalberix.wialon.domain.repository.HistoryRepository

/**
 * Implementation of [HistoryRepository] using Data layer. A day runs from midnight to midnight in
 * the user's time zone; trips that cross midnight belong to both days.
 */
class HistoryDataRepository(
    private val eventsRemote: EventsRemote,
    private val historyRemote: HistoryRemote,
    private val itemLocal: ItemLocal,
    private val session: SessionLocal,
    private val appSettingsLocal: AppSettingsLocal
) : HistoryRepository {

    /**
     * Keyed by unit and offsetFromNow only. The speeding arguments are not part of the key, so
     * changing them takes effect only with clearCache.
     */
    private val cache = mutableMapOf<Pair<Long, Int>, List<UnitEvent>>()

    /**
     * offsetFromNow counts days from today: 0 is today and -1 is yesterday.
     */
    override fun loadHistoryEvents(
        unitId: Long,
        offsetFromNow: Int,
        speedingMode: Int?,
        speedLimit: Int?,
        speedingMinDuration: Int?,
        clearCache: Boolean
    ): List<UnitEvent> {
        // Clears the entries of every unit, not just this one.
        if (clearCache) cache.clear()
        cache[unitId to offsetFromNow]?.let { return it }

        val serverTime = session.serverTimeWithZone
        // getOffset gives milliseconds for that instant, which are turned into seconds here.
        val zoneOffset = serverTime.timeZone.getOffset(serverTime.timeInMs) / 1000
        // Example: with offset 3600 and now 100000, 103600 floorDiv 86400 is 1, so 86400 - 3600 =
        // 82800, the local midnight; offsetFromNow -1 then gives -3600. floorDiv keeps this right
        // for negative values.
        val dayStart = Math.floorDiv(serverTime.getTime() + zoneOffset, DAY) * DAY - zoneOffset + offsetFromNow * DAY
        val dayEnd = dayStart + DAY - 1
        val measure = session.measure
        // Mode 0 compares trips with the speed limit, so it needs one; without it no speedings
        // are asked for.
        val speedingType = if (speedingMode == 0 && speedLimit == null) NO_SPEEDINGS else speedingMode ?: NO_SPEEDINGS

        // Trips are sorted by start, and a trip without a start sorts first.
        val allTrips = historyRemote.loadTripsFor3Days(unitId, dayStart, dayEnd, measure, session.sid)
                .filter { it.state == Event.STATE_TRIP }
                .sortedBy { it.pointA?.t }
        // Both ends are inclusive, so a trip ending exactly at the day's first second still
        // counts.
        val trips = allTrips.filter { it.endsAfter(dayStart) && it.startsBefore(dayEnd) }
        // The batch asks for the notification events 30 hours inside the bounds it is given, so the
        // bounds go 30 hours beyond the day and the other events are kept to the day.
        val history = historyRemote.loadHistory(unitId, dayStart - MARGIN, dayStart, dayEnd + MARGIN, measure, null, speedingType,
                speedLimit?.toDouble(), null, null, session.sid, session.settings?.isShowNotificationEventsInHistory == true)
        // The trips faster than the limit come without it.
        val speedings = (history.llsAndSpeedingsAndIgnition.orEmpty() + history.fixedSpeedings.orEmpty().onEach { it.speedLimit = speedLimit })
                .filter { it.state == Event.STATE_SPEEDING && it.duration() >= (speedingMinDuration ?: 0) && it.endsAfter(dayStart) && it.startsBefore(dayEnd) }

        val domainTime = ServerTime(serverTime.getTime(), serverTime.timeZone)
        val events = mutableListOf<UnitEvent>()
        // Speedings that start within a trip become its children. The last trip of the day is
        // current when its end is not before now.
        trips.forEachIndexed { index, trip ->
            val children = speedings.filter { it.within(trip) }.map { it.toUnitEvent(TYPE_SPEEDING, domainTime, dayStart, measure) }
            events += trip.toUnitEvent(TYPE_TRIP, domainTime, dayStart, measure).copy(
                    tripTime = trip.duration(),
                    childEvents = children,
                    maxSpeedWithMetrics = trip.maxSpeed?.let { "$it km/h" },
                    isCurrentTrip = index == trips.lastIndex && (trip.pointB?.t ?: 0) / 1000 >= serverTime.getTime()
            )
        }
        // The parkings after each of the three days' trips that overlap the day, so the day begins
        // with the one since the day before's last trip. A trip that is current (as above) has none.
        allTrips.forEachIndexed { index, previous ->
            val next = allTrips.getOrNull(index + 1)
            val end = (previous.pointB?.t ?: 0L) / 1000
            // The parking is kept when it starts by the day's end, has begun before now, and the
            // next trip, if there is one, starts on or after the day's start. Example: a trip ends
            // at 18:00 and the next starts at 08:00 the following day, so that parking shows on
            // both days.
            if (end <= dayEnd && end < serverTime.getTime() && (next?.pointA?.t ?: Long.MAX_VALUE) / 1000 >= dayStart) {
                events += parking(previous, next, domainTime, dayStart, measure)
            }
        }
        // Only fuelings, thefts and ignitions are taken here; speedings were handled above, and
        // other states are skipped.
        history.llsAndSpeedingsAndIgnition.orEmpty().filter { it.endsAfter(dayStart) && it.startsBefore(dayEnd) }.forEach { event ->
            when (event.state) {
                Event.STATE_LLS -> events += event.toUnitEvent(TYPE_FUELING, domainTime, dayStart, measure)
                Event.STATE_THEFT -> events += event.toUnitEvent(TYPE_THEFT, domainTime, dayStart, measure)
                Event.STATE_IGNITION -> events += event.toUnitEvent(TYPE_IGNITION, domainTime, dayStart, measure)
                        .copy(ignitionDuration = event.duration())
            }
        }
        // Speedings outside every trip are listed on their own.
        speedings.filter { speeding -> trips.none { speeding.within(it) } }
                .forEach { events += it.toUnitEvent(TYPE_SPEEDING, domainTime, dayStart, measure) }
        // Registered events get no day filter; only the bounds passed to loadHistory limit them.
        history.registeredEvents.orEmpty().forEach { event ->
            events += event.toUnitEvent(TYPE_REGISTERED_EVENT, domainTime, dayStart, measure)
                    .copy(triggerType = event.type?.value, text = event.duration)
        }

        // Rows without a start sort first. The sort is stable, so rows with equal starts keep the
        // order they were added in.
        val result = events.sortedBy { it.from?.timeMs ?: 0L }
        cache[unitId to offsetFromNow] = result
        return result
    }

    /**
     * Runs from the previous trip's end to the next trip's start, or to now when there is no next
     * trip. Example: an end at 10:00:00 and a next start at 10:45:00 give 2700 seconds.
     */
    private fun parking(previous: Event, next: Event?, serverTime: ServerTime, dayStart: Long, measure: Int): UnitEvent {
        val from = previous.pointB?.toDomain()
        val to = next?.pointA?.toDomain()
        val time = ((to?.timeMs ?: serverTime.timeInMs) - (from?.timeMs ?: 0L)) / 1000
        // startedThisDay is false for a parking carried over from the day before, and
        // noTripsFurther marks the last parking.
        return UnitEvent(
                type = TYPE_PARKING,
                from = from,
                to = to,
                latitude = from?.latitude,
                longitude = from?.longitude,
                diffTime = time,
                parkingTime = time,
                serverTime = serverTime,
                currentDay = dayStart,
                userMeasure = measure,
                startedThisDay = (from?.timeMs ?: 0L) / 1000 >= dayStart,
                noTripsFurther = next == null
        )
    }

    /**
     * The row's coordinates are the start point, with y as latitude and x as longitude. The excess
     * speed needs both the limit and the maximum: 92 with limit 80 gives "12 km/h".
     */
    private fun Event.toUnitEvent(type: Int, serverTime: ServerTime, dayStart: Long, measure: Int) = UnitEvent(
            type = type,
            from = pointA?.toDomain(),
            to = pointB?.toDomain(),
            latitude = pointA?.y,
            longitude = pointA?.x,
            latDiff = latDiff,
            lonDiff = lonDiff,
            timeDiff = timeDiff ?: (pointA?.t ?: 0L) / 1000,
            diffTime = duration(),
            serverTime = serverTime,
            currentDay = dayStart,
            formattedValue = litersFormatted,
            limit = speedLimit,
            maxSpeedWithMetrics = maxSpeedFormatted,
            speedingValueWithMetrics = speedLimit?.let { limit -> maxSpeed?.let { "${it - limit} km/h" } },
            distanceWithMetrics = distanceFormatted,
            userMeasure = measure,
            startedThisDay = (pointA?.t ?: 0L) / 1000 >= dayStart
    )

    /**
     * Seconds from the event's start to its end.
     */
    private fun Event.duration(): Long = ((pointB?.t ?: 0L) - (pointA?.t ?: 0L)) / 1000

    /**
     * A missing end counts as 0, which fails for any positive time.
     */
    private fun Event.endsAfter(time: Long) = (pointB?.t ?: 0L) / 1000 >= time

    /**
     * A missing start counts as 0, so the event always starts before a non-negative time.
     */
    private fun Event.startsBefore(time: Long) = (pointA?.t ?: 0L) / 1000 <= time

    /**
     * Only the start is checked: a speeding that starts inside the trip, bounds included, counts
     * even if it ends after the trip.
     */
    private fun Event.within(trip: Event) =
        (pointA?.t ?: 0L) >= (trip.pointA?.t ?: 0L) && (pointA?.t ?: 0L) <= (trip.pointB?.t ?: 0L)

    companion object {
        private const val DAY = 86400L
        // 30 hours in seconds.
        private const val MARGIN = 30 * 3600L
        /**
         * A speeding type the history batch loads no speedings for.
         */
        private const val NO_SPEEDINGS = -1

        // The history list's row types.
        private const val TYPE_PARKING = 0
        private const val TYPE_TRIP = 1
        private const val TYPE_FUELING = 2
        private const val TYPE_THEFT = 3
        private const val TYPE_SPEEDING = 5
        private const val TYPE_IGNITION = 7
        private const val TYPE_REGISTERED_EVENT = 9
    }
}

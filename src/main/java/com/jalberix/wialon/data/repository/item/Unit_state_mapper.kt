package com.jalberix.wialon.data.repository.item

import com.jalberix.wialon.data.BuildConfigProperties
import com.jalberix.wialon.data.model.item.Point
import com.jalberix.wialon.data.model.item.UnitState
import com.jalberix.wialon.data.utils.ServerTime
import com.jalberix.wialon.domain.entities.Point as DomainPoint
import com.jalberix.wialon.domain.entities.ServerTime as DomainServerTime
import com.jalberix.wialon.domain.entities.UnitState as DomainUnitState

/**
 * The stored state with the session's server time; the unit id is the key of the state's map.
 */
fun UnitState.toDomain(serverTime: ServerTime): DomainUnitState = DomainUnitState(
    from = from?.toDomain(),
    to = to?.toDomain(),
    state = state,
    ignition = ignition,
    fuelLevel = fuelLevel,
    maxSpeed = maxSpeed,
    currSpeed = currSpeed,
    avgSpeed = avgSpeed,
    avgSpeedWithMetrics = avgSpeedWithMetrics,
    distance = distance,
    distanceWithMetrics = distanceWithMetrics,
    odometer = odometer,
    course = course,
    altitude = altitude,
    serverTime = DomainServerTime(serverTime.getTime(), serverTime.timeZone)
)

/**
 * The domain point takes its values in the order t, y, x; keep that order if either class changes.
 */
fun Point.toDomain(): DomainPoint = DomainPoint(t, y, x)

/**
 * The server calls that change with version 2304 of a local server take this flag. The version
 * is compared by its first four digits, so "2204" and "22.04" are both lower.
 */
fun isLocalVersionLowerThan2304(): Boolean = BuildConfigProperties.local &&
        (BuildConfigProperties.localVersion.filter { it.isDigit() }.take(4).toIntOrNull() ?: 0) < 2304

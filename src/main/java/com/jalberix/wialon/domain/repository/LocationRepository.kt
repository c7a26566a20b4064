/*
 * Declares a one-off read of the device location and a switch for continuous updates, which are
 * announced as events.
 */
package com.jalberix.wialon.domain.repository

import com.jalberix.wialon.domain.entities.Location

/**
 * Repository contract for the device location.
 */
interface LocationRepository {
    fun getLocation(): Location
    /**
     * While listening, each new location is announced with Event.LOCATION_UPDATE.
     */
    fun listenLocation(listen: Boolean)
}

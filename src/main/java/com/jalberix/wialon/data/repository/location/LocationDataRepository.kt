/*
 * Serves the device location to the domain from a LocationProvider and turns the provider's update
 * callbacks into LOCATION_UPDATE events, after which listeners read the new position through
 * getLocation.
 */
package com.jalberix.wialon.data.repository.location

import com.jalberix.wialon.domain.entities.Location
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventObservable
import com.jalberix.wialon.domain.repository.LocationRepository

/**
 * Implementation of [LocationRepository] using Data layer.
 */
class LocationDataRepository(
    private val locationProvider: LocationProvider,
    private val eventObservable: EventObservable
) : LocationRepository {

    /**
     * Throws when the provider has no fix, so callers must handle that.
     */
    override fun getLocation(): Location =
        locationProvider.getLastLocation() ?: throw IllegalStateException("No location")

    override fun listenLocation(listen: Boolean) {
        if (listen) {
            locationProvider.startUpdates { eventObservable.notify(Event.LOCATION_UPDATE) }
        } else {
            locationProvider.stopUpdates()
        }
    }
}

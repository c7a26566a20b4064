/*
 * Looks an address up in GisLocal and falls back to GisRemote, using the geocoder URL, GIS session
 * and address format held by SessionLocal.
 */
package com.jalberix.wialon.data.repository.gis

import com.jalberix.wialon.data.model.AddressData
import com.jalberix.wialon.data.repository.session.SessionLocal
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventObservable
import com.jalberix.wialon.domain.repository.GisRepository

/**
 * Implementation of [GisRepository] using Data layer: addresses come from the local address
 * cache, or from the geocoder the session names, and are then cached and announced with
 * [Event.ADDRESS_UPDATE].
 */
class GisDataRepository(
    private val gisLocal: GisLocal,
    private val gisRemote: GisRemote,
    private val session: SessionLocal,
    private val eventObservable: EventObservable
) : GisRepository {

    /**
     * A cached address is returned with no server call and no event.
     */
    override fun getAddress(latitude: Double, longitude: Double): String? = gisLocal.resolveAddress(latitude, longitude)
        ?: gisRemote.getAddress(latitude, longitude, session.addressFormat, session.gisGeocodeUrl, session.gisSid)?.also {
            // Cached before notifying, so listeners find the address.
            gisLocal.insertAddress(AddressData(latitude, longitude, it))
            eventObservable.notify(Event.ADDRESS_UPDATE)
        }
}

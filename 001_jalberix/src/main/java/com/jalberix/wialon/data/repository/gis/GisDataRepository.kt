package com.jalberix.wialon.data.repository.gis

import com.jalberix.wialon.data.repository.session.SessionLocal
import com.jalberix.wialon.domain.event.EventObservable
import com.jalberix.wialon.domain.repository.GisRepository

/**
 * Implementation of [GisRepository] using Data layer: addresses come from the local address
 * cache.
 */
class GisDataRepository(
    private val gisLocal: GisLocal,
    private val gisRemote: GisRemote,
    private val session: SessionLocal,
    private val eventObservable: EventObservable
) : GisRepository {

    override fun getAddress(latitude: Double, longitude: Double): String? = gisLocal.resolveAddress(latitude, longitude)
}

/*
 * Sends a full GeoFenceDetails to the repository as an update and returns the entity the
 * repository gives back. params must set the geofence first.
 */
package com.jalberix.wialon.domain.interactor.geofence

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.geofences.GeoFenceDetails
import com.jalberix.wialon.domain.entities.geofences.GeoFenceDomainEntity
import com.jalberix.wialon.domain.repository.GeoFenceRepository
import javax.inject.Inject

class UpdateGeoFence @Inject constructor(
    private val repository: GeoFenceRepository
) : UseCase<GeoFenceDomainEntity>() {

    /**
     * lateinit, so run before params throws; the value stays until params replaces it.
     */
    private lateinit var geoFence: GeoFenceDetails

    fun params(geoFence: GeoFenceDetails): UpdateGeoFence {
        this.geoFence = geoFence
        return this
    }

    override suspend fun run(): Either<Failure, GeoFenceDomainEntity> = right(repository.updateGeoFence(geoFence))
}

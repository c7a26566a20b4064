/*
 * Returns every geofence the repository holds, across all resources, wrapped in Right. No
 * filtering or visibility marking is done here; the resource and visibility variants build on the
 * same repository call.
 */
package com.jalberix.wialon.domain.interactor.geofence

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.geofences.GeoFenceDomainEntity
import com.jalberix.wialon.domain.repository.GeoFenceRepository
import javax.inject.Inject

class GetGeoFences @Inject constructor(
    private val geoFenceRepository: GeoFenceRepository
) : UseCase<List<GeoFenceDomainEntity>>() {

    override suspend fun run(): Either<Failure, List<GeoFenceDomainEntity>> =
        right(geoFenceRepository.getGeoFences())
}

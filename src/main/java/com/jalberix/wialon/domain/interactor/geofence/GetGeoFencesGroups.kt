/*
 * Returns every geofence group the repository holds, across all resources, wrapped in Right. The
 * resource, visibility and description use cases filter or change this same list.
 */
package com.jalberix.wialon.domain.interactor.geofence

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.geofences.GeoFencesGroup
import com.jalberix.wialon.domain.repository.GeoFenceRepository
import javax.inject.Inject

class GetGeoFencesGroups @Inject constructor(
    private val geoFenceRepository: GeoFenceRepository
) : UseCase<List<GeoFencesGroup>>() {

    override suspend fun run(): Either<Failure, List<GeoFencesGroup>> =
        right(geoFenceRepository.getGeoFencesGroups())
}

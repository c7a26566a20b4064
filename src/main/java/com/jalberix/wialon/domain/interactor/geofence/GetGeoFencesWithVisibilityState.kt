/*
 * Loads all geofences and sets each one's isVisible from the session's map zones for its resource.
 * The fetched objects themselves are changed and returned.
 */
package com.jalberix.wialon.domain.interactor.geofence

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.geofences.GeoFenceDomainEntity
import com.jalberix.wialon.domain.repository.GeoFenceRepository
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

/**
 * Geofences, each marked as shown on the map or not.
 */
class GetGeoFencesWithVisibilityState @Inject constructor(
    private val geoFenceRepository: GeoFenceRepository,
    private val sessionRepository: SessionRepository
) : UseCase<List<GeoFenceDomainEntity>>() {

    override suspend fun run(): Either<Failure, List<GeoFenceDomainEntity>> {
        val mapZones = sessionRepository.getMapZones()
        val geoFences = geoFenceRepository.getGeoFences()
        // Membership is checked by id within the geofence's own resource. A resource absent from
        // mapZones gives an empty list, so its geofences are marked hidden.
        geoFences.forEach { it.isVisible = mapZones[it.resourceId].orEmpty().contains(it.id) }
        return right(geoFences)
    }
}

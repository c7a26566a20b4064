/*
 * Loads all groups and marks each member geofence, then each group, as shown or not, using the map
 * zones the session holds per resource. The flags are written into the fetched objects themselves,
 * and those objects are returned.
 */
package com.jalberix.wialon.domain.interactor.geofence

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.geofences.GeoFencesGroup
import com.jalberix.wialon.domain.repository.GeoFenceRepository
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

/**
 * Groups with their geofences, each marked as shown on the map or not; a group counts as shown
 * when it has geofences and all of them are shown.
 */
class GetGeoFencesGroupsWithVisibility @Inject constructor(
    private val geoFenceRepository: GeoFenceRepository,
    private val sessionRepository: SessionRepository
) : UseCase<List<GeoFencesGroup>>() {

    override suspend fun run(): Either<Failure, List<GeoFencesGroup>> {
        val mapZones = sessionRepository.getMapZones()
        val groups = geoFenceRepository.getGeoFencesGroups()
        groups.forEach { group ->
            group.geoFences.forEach { it.isVisible = mapZones[it.resourceId].orEmpty().contains(it.id) }
            // The == true check counts null flags as hidden. For example, members [shown, hidden]
            // give false, and an empty group gives false rather than true.
            group.isVisible = group.geoFences.isNotEmpty() && group.geoFences.all { it.isVisible == true }
        }
        return right(groups)
    }
}

/*
 * Deletes one geofence through the repository. If the session still lists it among the map zones
 * of its resource, it then hides it on the map. params must set both ids before run, or the !!
 * unwraps throw.
 */
package com.jalberix.wialon.domain.interactor.geofence

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.GeoFenceRepository
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

/**
 * Deletes a geofence; a geofence shown on the map is taken off it.
 */
class DeleteGeoFence @Inject constructor(
    private val sessionRepository: SessionRepository,
    private val geoFenceRepository: GeoFenceRepository
) : UseCase<Unit>() {

    private var resourceId: Long? = null
    private var geoFenceId: Long? = null

    fun params(resourceId: Long, geoFenceId: Long): DeleteGeoFence {
        this.resourceId = resourceId
        this.geoFenceId = geoFenceId
        return this
    }

    override suspend fun run(): Either<Failure, Unit> {
        geoFenceRepository.deleteGeoFence(resourceId!!, geoFenceId!!)
        // This check runs after the delete, so if the delete throws, map visibility is left as it
        // was. orEmpty treats a resource with no shown geofences as an empty list, and then
        // nothing is hidden.
        if (sessionRepository.getMapZones()[resourceId!!].orEmpty().contains(geoFenceId!!)) {
            sessionRepository.changeGeoFencesVisibility(resourceId!!, listOf(geoFenceId!!), false)
        }
        return right(Unit)
    }
}

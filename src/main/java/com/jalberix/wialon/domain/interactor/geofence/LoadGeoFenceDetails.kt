/*
 * Loads one geofence's details from the repository. When withGroups is set, it also fills
 * groupsForThisGeofence from a second fetch of all groups. params must set both ids before run.
 */
package com.jalberix.wialon.domain.interactor.geofence

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.geofences.GeoFenceDetails
import com.jalberix.wialon.domain.repository.GeoFenceRepository
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

/**
 * A geofence with its shape; withGroups also gives the groups of its resource it belongs to.
 */
class LoadGeoFenceDetails @Inject constructor(
    private val geoFenceRepository: GeoFenceRepository,
    private val sessionRepository: SessionRepository
) : UseCase<GeoFenceDetails>() {

    private var resourceId: Long? = null
    private var geoFenceId: Long? = null
    private var withGroups: Boolean = false

    /**
     * withGroups defaults to false, so a call that omits it skips the extra fetch of all groups.
     */
    fun params(resourceId: Long, geoFenceId: Long, withGroups: Boolean = false): LoadGeoFenceDetails {
        this.resourceId = resourceId
        this.geoFenceId = geoFenceId
        this.withGroups = withGroups
        return this
    }

    override suspend fun run(): Either<Failure, GeoFenceDetails> {
        val details = geoFenceRepository.getGeoFenceDetails(resourceId!!, geoFenceId!!)
        if (withGroups) {
            // A group qualifies only if it belongs to the same resource and its geoFencesIds
            // contains the geofence. Null id lists count as empty, so such groups never match.
            details.groupsForThisGeofence = geoFenceRepository.getGeoFencesGroups()
                .filter { it.resourceId == resourceId && it.geoFencesIds.orEmpty().contains(geoFenceId) }
        }
        return right(details)
    }
}

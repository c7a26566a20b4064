/*
 * Lists the geofences of one resource. params may leave the resource null, and then run uses the
 * session's resource. It fetches all geofences and keeps those whose resourceId matches.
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
 * The geofences of one resource; without a resource id, of the user's resource.
 */
class GetGeoFencesForResource @Inject constructor(
    private val geoFenceRepository: GeoFenceRepository,
    private val sessionRepository: SessionRepository
) : UseCase<List<GeoFenceDomainEntity>>() {

    /**
     * Stays null until params sets it, and null means the session's resource. A later params call
     * replaces it.
     */
    private var resourceId: Long? = null

    fun params(resourceId: Long?): GetGeoFencesForResource {
        this.resourceId = resourceId
        return this
    }

    override suspend fun run(): Either<Failure, List<GeoFenceDomainEntity>> {
        // The local shadows the field, so the fallback is chosen anew on each run. For example,
        // with a null parameter and a session resource of 42, only geofences of resource 42 are
        // kept.
        val resourceId = resourceId ?: sessionRepository.getResourceId()
        return right(geoFenceRepository.getGeoFences().filter { it.resourceId == resourceId })
    }
}

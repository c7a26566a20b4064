/*
 * Builds and creates a circle geofence around a single point. params stores the name, description,
 * visibility range, color, point and groups. run assembles a GeoFenceDetails in the session's
 * resource and passes it to the repository, which returns the created entity.
 */
package com.jalberix.wialon.domain.interactor.geofence

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.geofences.GeoFenceDetails
import com.jalberix.wialon.domain.entities.geofences.GeoFenceDomainEntity
import com.jalberix.wialon.domain.entities.geofences.GeoFencePoint
import com.jalberix.wialon.domain.entities.geofences.GeoFencesGroup
import com.jalberix.wialon.domain.repository.GeoFenceRepository
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

/**
 * Creates a circle geofence around the point in the user's resource.
 */
class CreateGeoFence @Inject constructor(
    private val repository: GeoFenceRepository,
    private val sessionRepository: SessionRepository
) : UseCase<GeoFenceDomainEntity>() {

    /**
     * These defaults are what run sends if params was never called. point, however, is lateinit,
     * so run throws in that case anyway.
     */
    private var name: String = ""
    private var description: String = ""
    private var minVisibility: Int = 0
    private var maxVisibility: Int = 0
    private var color: Int = 0
    private lateinit var point: GeoFencePoint
    /**
     * May be null. It is passed on to GeoFenceDetails as given.
     */
    private var groups: List<GeoFencesGroup>? = null

    fun params(
        name: String,
        description: String,
        minVisibility: Int,
        maxVisibility: Int,
        color: Int,
        point: GeoFencePoint,
        groups: List<GeoFencesGroup>?
    ): CreateGeoFence {
        this.name = name
        this.description = description
        this.minVisibility = minVisibility
        this.maxVisibility = maxVisibility
        this.color = color
        this.point = point
        this.groups = groups
        return this
    }

    override suspend fun run(): Either<Failure, GeoFenceDomainEntity> {
        // The resource id is read from the session on each run, not taken from params, so the
        // geofence is always created in the user's own resource.
        val geoFence = GeoFenceDetails(
            sessionRepository.getResourceId(), 0, name, color, null, minVisibility, maxVisibility, null,
            description, groups
        ).apply {
            // The shape fields are set after construction because they are not constructor
            // parameters. A circle here carries exactly one point, the one given to params.
            points = listOf(point)
            type = CIRCLE
            wParam = 0
        }
        return right(repository.createGeoFence(geoFence))
    }

    companion object {
        /**
         * The type code run gives every geofence it creates.
         */
        private const val CIRCLE = 3
    }
}

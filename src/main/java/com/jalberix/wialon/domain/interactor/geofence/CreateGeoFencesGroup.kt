/*
 * Creates a geofence group, optionally listing member geofence ids, in the session's resource.
 * params stores the name, description and ids. run builds the group and returns what the
 * repository gives back.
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
 * Creates a geofence group in the user's resource.
 */
class CreateGeoFencesGroup @Inject constructor(
    private val repository: GeoFenceRepository,
    private val sessionRepository: SessionRepository
) : UseCase<GeoFencesGroup>() {

    private var name: String = ""
    private var description: String = ""
    /**
     * Null and an empty list are both passed on as given; this class does not tell them apart.
     */
    private var geoFences: List<Long>? = null

    fun params(name: String, description: String, geoFences: List<Long>?): CreateGeoFencesGroup {
        this.name = name
        this.description = description
        this.geoFences = geoFences
        return this
    }

    /**
     * The resource id comes from the session at run time, so the group lands in the user's
     * resource whatever the caller shows.
     */
    override suspend fun run(): Either<Failure, GeoFencesGroup> = right(
        repository.createGeoFencesGroup(
            GeoFencesGroup(0, sessionRepository.getResourceId(), name, description, geoFences)
        )
    )
}

/*
 * Applies one visibility flag to a list of geofences of one resource in a single session call.
 * params stores the resource, the ids and the flag, and run reads them.
 */
package com.jalberix.wialon.domain.interactor.geofence

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

/**
 * Shows or hides several geofences of one resource together, such as the geofences of a group.
 */
class ChangeGeoFencesGroupVisibility @Inject constructor(
    private val sessionRepository: SessionRepository
) : UseCase<Unit>() {

    private var resourceId: Long? = null
    /**
     * Starts empty, but run still throws before params is called, because resourceId and isVisible
     * are unwrapped with !!.
     */
    private var geoFenceIds: List<Long> = emptyList()
    private var isVisible: Boolean? = null

    fun params(resourceId: Long, geoFenceIds: List<Long>, isVisible: Boolean): ChangeGeoFencesGroupVisibility {
        this.resourceId = resourceId
        this.geoFenceIds = geoFenceIds
        this.isVisible = isVisible
        return this
    }

    override suspend fun run(): Either<Failure, Unit> {
        // The ids go to the session repository exactly as given: an empty list or duplicate ids
        // are not filtered here.
        sessionRepository.changeGeoFencesVisibility(resourceId!!, geoFenceIds, isVisible!!)
        return right(Unit)
    }
}

/*
 * Shows or hides one geofence on the map, through the same session call that the group variant
 * uses for many geofences. params stores the ids and the flag, and run reads them.
 */
package com.jalberix.wialon.domain.interactor.geofence

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

class ChangeGeoFenceVisibility @Inject constructor(
    private val sessionRepository: SessionRepository
) : UseCase<Unit>() {

    private var resourceId: Long? = null
    private var geoFenceId: Long? = null
    private var isVisible: Boolean? = null

    /**
     * Must be called before run, because run unwraps every field with !! and throws if one is
     * still null. It returns this so that the call can be chained.
     */
    fun params(resourceId: Long, geoFenceId: Long, isVisible: Boolean): ChangeGeoFenceVisibility {
        this.resourceId = resourceId
        this.geoFenceId = geoFenceId
        this.isVisible = isVisible
        return this
    }

    override suspend fun run(): Either<Failure, Unit> {
        // The single id is wrapped in a list to fit the session's call for many ids.
        sessionRepository.changeGeoFencesVisibility(resourceId!!, listOf(geoFenceId!!), isVisible!!)
        return right(Unit)
    }
}

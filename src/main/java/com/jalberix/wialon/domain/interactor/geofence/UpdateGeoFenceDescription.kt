/*
 * Changes one geofence's description by reading its current details, copying them with the new
 * text, and writing the whole geofence back. params must set both ids before run.
 */
package com.jalberix.wialon.domain.interactor.geofence

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.GeoFenceRepository
import javax.inject.Inject

/**
 * Changes only the description of a geofence; the rest is taken from the server.
 */
class UpdateGeoFenceDescription @Inject constructor(
    private val repository: GeoFenceRepository,
    private val geoFenceRepository: GeoFenceRepository
) : UseCase<Unit>() {

    private var resourceId: Long? = null
    private var geoFenceId: Long? = null
    private var description: String = ""

    fun params(resourceId: Long, geoFenceId: Long, description: String): UpdateGeoFenceDescription {
        this.resourceId = resourceId
        this.geoFenceId = geoFenceId
        this.description = description
        return this
    }

    override suspend fun run(): Either<Failure, Unit> {
        // Read immediately before the write, so all fields other than the description keep the
        // values the repository reports, not values the caller may hold.
        val geoFence = geoFenceRepository.getGeoFenceDetails(resourceId!!, geoFenceId!!)
        // The shape lives outside the constructor, so copy() leaves it behind and it is set again.
        repository.updateGeoFence(geoFence.copy(description = description).also {
            it.points = geoFence.points
            it.wParam = geoFence.wParam
            it.type = geoFence.type
        })
        // The entity updateGeoFence returns is dropped; callers get only Unit and must reload to
        // see the saved geofence.
        return right(Unit)
    }
}

/*
 * Deletes a group, then each geofence id given, then hides those of them the session still shows.
 * The group's members are not looked up here; the caller supplies the ids, so a geofence left out
 * of the list survives.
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
 * Deletes a geofence group together with its geofences, the ids given; those shown on the map are
 * taken off it.
 */
class DeleteGeoFencesGroup @Inject constructor(
    private val sessionRepository: SessionRepository,
    private val geoFenceRepository: GeoFenceRepository
) : UseCase<Unit>() {

    private var resourceId: Long? = null
    private var geoFencesGroupId: Long? = null
    private var geoFenceIds: List<Long> = emptyList()

    fun params(resourceId: Long, geoFencesGroupId: Long, geoFenceIds: List<Long>): DeleteGeoFencesGroup {
        this.resourceId = resourceId
        this.geoFencesGroupId = geoFencesGroupId
        this.geoFenceIds = geoFenceIds
        return this
    }

    override suspend fun run(): Either<Failure, Unit> {
        geoFenceRepository.deleteGeoFencesGroup(resourceId!!, geoFencesGroupId!!)
        // The deletions run one after another. If one throws, the remaining ids are not deleted
        // and visibility is not changed.
        geoFenceIds.forEach { geoFenceRepository.deleteGeoFence(resourceId!!, it) }
        // Only shown ids that were also deleted are hidden, in map-zone order. For example,
        // deleted [5, 7, 9] and shown [7, 12] gives [7], so 12 stays visible. When none match, no
        // visibility call is made.
        val shown = sessionRepository.getMapZones()[resourceId!!].orEmpty().filter { it in geoFenceIds }
        if (shown.isNotEmpty()) {
            sessionRepository.changeGeoFencesVisibility(resourceId!!, shown, false)
        }
        return right(Unit)
    }
}

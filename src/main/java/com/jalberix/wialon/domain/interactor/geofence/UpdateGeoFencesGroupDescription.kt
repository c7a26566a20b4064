/*
 * Changes a group's description by finding it in the repository's list of all groups, copying it
 * with the new text and writing it back. If the group is not found, run returns Left and writes
 * nothing.
 */
package com.jalberix.wialon.domain.interactor.geofence

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.left
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.GeoFenceRepository
import javax.inject.Inject

/**
 * Changes only the description of a geofence group.
 */
class UpdateGeoFencesGroupDescription @Inject constructor(
    private val repository: GeoFenceRepository,
    private val geoFenceRepository: GeoFenceRepository
) : UseCase<Unit>() {

    private var resourceId: Long? = null
    private var geoFencesGroupId: Long? = null
    private var description: String = ""

    fun params(resourceId: Long, geoFencesGroupId: Long, description: String): UpdateGeoFencesGroupDescription {
        this.resourceId = resourceId
        this.geoFencesGroupId = geoFencesGroupId
        this.description = description
        return this
    }

    override suspend fun run(): Either<Failure, Unit> {
        // Both ids must match. For example, groups (resource 1, group 3) and (resource 2, group 3)
        // with params (2, 3) pick the second. With no match, the result is Left(UnknownFailure)
        // and no update is made.
        val group = geoFenceRepository.getGeoFencesGroups()
            .find { it.resourceId == resourceId && it.geoFencesGroupId == geoFencesGroupId }
            ?: return left(Failure.UnknownFailure)
        repository.updateGeoFencesGroup(group.copy(description = description))
        return right(Unit)
    }
}

/*
 * Sends a full GeoFencesGroup to the repository as an update and returns the group the repository
 * gives back. params must set the group first.
 */
package com.jalberix.wialon.domain.interactor.geofence

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.geofences.GeoFencesGroup
import com.jalberix.wialon.domain.repository.GeoFenceRepository
import javax.inject.Inject

class UpdateGeoFencesGroup @Inject constructor(
    private val repository: GeoFenceRepository
) : UseCase<GeoFencesGroup>() {

    /**
     * lateinit, so run before params throws; the group stays set across runs until params replaces
     * it.
     */
    private lateinit var geoFencesGroup: GeoFencesGroup

    fun params(geoFencesGroup: GeoFencesGroup): UpdateGeoFencesGroup {
        this.geoFencesGroup = geoFencesGroup
        return this
    }

    override suspend fun run(): Either<Failure, GeoFencesGroup> = right(repository.updateGeoFencesGroup(geoFencesGroup))
}

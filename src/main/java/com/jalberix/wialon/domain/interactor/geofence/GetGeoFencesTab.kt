/*
 * Reads back the stored geofences tab number from the session; SetGeoFencesTab writes 1 or 2. Any
 * other stored value is passed on unchanged.
 */
package com.jalberix.wialon.domain.interactor.geofence

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

/**
 * The visible geofences tab: 1 the geofences, 2 the geofence groups.
 */
class GetGeoFencesTab @Inject constructor(
    private val sessionRepository: SessionRepository
) : UseCase<Int>() {

    override suspend fun run(): Either<Failure, Int> = right(sessionRepository.getGeoFencesTab())
}

/*
 * Passes on, unchanged, the per-resource geofence edit rights held in the settings repository. A
 * resource with no entry gives null on lookup, so callers must choose how to treat a missing key.
 */
package com.jalberix.wialon.domain.interactor.geofence

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.SettingsRepository
import javax.inject.Inject

class CanCrudGeoFences @Inject constructor(
    private val appSettingsRepository: SettingsRepository
) : UseCase<Map<Long, Boolean>>() {

    /**
     * Resource id to whether the user may edit geofences there.
     */
    public override suspend fun run(): Either<Failure, Map<Long, Boolean>> =
        right(appSettingsRepository.getGeoFencesAccess())
}

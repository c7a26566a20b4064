/*
 * Tells whether the user may create a geofence notification; the answer is always on the right
 * side, false rather than a failure when not allowed, and && reads the Features flag only if the
 * settings check passes.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.Features
import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.SettingsRepository
import javax.inject.Inject

class CanCreateGeoFencesNotification @Inject constructor(
    private val appSettingsRepository: SettingsRepository
) : UseCase<Boolean>() {

    /**
     * Needs the right to edit notifications and the geofence trigger to be enabled.
     */
    public override suspend fun run(): Either<Failure, Boolean> =
        right(appSettingsRepository.canCrudNotifications() && Features.isNotificationsTriggerGeoFenceEnabledRemote)
}

/*
 * Passes the repository's canCrudNotifications answer through unchanged on the right side;
 * CanCreateGeoFencesNotification adds the geofence condition on top of the same check.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.SettingsRepository
import javax.inject.Inject

class CanCrudNotification @Inject constructor(
    private val appSettingsRepository: SettingsRepository
) : UseCase<Boolean>() {

    public override suspend fun run(): Either<Failure, Boolean> = right(appSettingsRepository.canCrudNotifications())
}

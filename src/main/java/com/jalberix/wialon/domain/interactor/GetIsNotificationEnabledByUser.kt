/*
 * Use case that returns the user's own push switch as stored by the notification repository,
 * wrapped as a success. No other notification setting is consulted.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.NotificationRepository
import javax.inject.Inject

/**
 * false once the user has turned pushes off in the settings.
 */
class GetIsNotificationEnabledByUser @Inject constructor(
    private val notificationRepository: NotificationRepository
) : UseCase<Boolean>() {

    override suspend fun run(): Either<Failure, Boolean> = right(notificationRepository.isNotificationEnabledByUser())
}

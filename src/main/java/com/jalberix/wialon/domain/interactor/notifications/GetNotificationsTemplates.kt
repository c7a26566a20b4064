/*
 * Use case that fetches the notification templates from the notification repository and wraps the
 * list as a success. It takes no parameters.
 */
package com.jalberix.wialon.domain.interactor.notifications

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.NotificationTemplate
import com.jalberix.wialon.domain.repository.NotificationRepository
import javax.inject.Inject

class GetNotificationsTemplates @Inject constructor(
    private val notificationRepository: NotificationRepository
) : UseCase<List<NotificationTemplate>>() {

    override suspend fun run(): Either<Failure, List<NotificationTemplate>> =
        right(notificationRepository.getNotificationsTemplates())
}

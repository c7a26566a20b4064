/*
 * Use case that fetches the names of all kept notification messages from the notification
 * repository and wraps them as a success. It takes no parameters.
 */
package com.jalberix.wialon.domain.interactor.notifications

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.NotificationRepository
import javax.inject.Inject

/**
 * Names of the kept notification messages.
 */
class GetAllNotificationNames @Inject constructor(
    private val repository: NotificationRepository
) : UseCase<List<String>>() {

    override suspend fun run(): Either<Failure, List<String>> = right(repository.getAllNotificationNames())
}

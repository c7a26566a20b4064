/*
 * Use case that returns unread notification messages, capped by a limit. params stores the limit
 * on the instance, and run passes it to the notification repository and wraps the list.
 */
package com.jalberix.wialon.domain.interactor.notifications

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.NotificationMessage
import com.jalberix.wialon.domain.repository.NotificationRepository
import javax.inject.Inject

/**
 * At most limit unread notification messages, newest first.
 */
class GetUnreadNotifications @Inject constructor(
    private val repository: NotificationRepository
) : UseCase<List<NotificationMessage>>() {

    /**
     * Starts at 0. What a limit of 0 returns is left to the repository, so callers are expected to
     * set the limit through params.
     */
    private var limit: Int = 0

    fun params(limit: Int): GetUnreadNotifications {
        this.limit = limit
        return this
    }

    override suspend fun run(): Either<Failure, List<NotificationMessage>> =
        right(repository.getUnreadNotifications(limit))
}

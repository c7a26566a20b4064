/*
 * Use case that asks the notification repository to load new messages and returns exactly the list
 * that load gives back.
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
 * The notification messages that reached the server since the newest kept one, newest first.
 */
class GetNewNotificationMessages @Inject constructor(
    private val repository: NotificationRepository
) : UseCase<List<NotificationMessage>>() {

    /**
     * RefreshNotificationMessages calls the same load but discards this list and reads a page of
     * kept messages instead.
     */
    override suspend fun run(): Either<Failure, List<NotificationMessage>> =
        right(repository.loadNewNotificationMessages())
}

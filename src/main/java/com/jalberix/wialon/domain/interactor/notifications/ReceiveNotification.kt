/*
 * Use case that stores a notification message received as a push through the notification
 * repository. params must supply the message before run saves it; a success is Unit.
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
 * Keeps a notification message that arrived as a push.
 */
class ReceiveNotification @Inject constructor(
    private val repository: NotificationRepository
) : UseCase<Unit>() {

    /**
     * lateinit with no default: calling run before params throws
     * UninitializedPropertyAccessException when the message is read.
     */
    private lateinit var message: NotificationMessage

    fun params(message: NotificationMessage): ReceiveNotification {
        this.message = message
        return this
    }

    override suspend fun run(): Either<Failure, Unit> {
        repository.saveNotificationMessage(message)
        return right(Unit)
    }
}

/*
 * Use case that marks kept notification messages as read for a name. params stores the name on the
 * instance, and run passes it to the repository and reports success with Unit.
 */
package com.jalberix.wialon.domain.interactor.notifications

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.NotificationRepository
import javax.inject.Inject

/**
 * Marks the notification messages of the name as read; an empty name stands for all names.
 */
class MarkAllNotificationMessagesAsRead @Inject constructor(
    private val repository: NotificationRepository
) : UseCase<Unit>() {

    /**
     * Starts empty, which by the rule above marks all names as read if params is never called.
     */
    private var notificationName: String = ""

    fun params(notificationName: String): MarkAllNotificationMessagesAsRead {
        this.notificationName = notificationName
        return this
    }

    override suspend fun run(): Either<Failure, Unit> {
        repository.markNotificationMessagesAsRead(notificationName)
        return right(Unit)
    }
}

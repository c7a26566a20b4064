/*
 * Use case that refreshes the notification list. run first pulls new messages from the server into
 * storage, then reads the first page of kept messages for the name. params sets the name.
 * PAGE_SIZE here is also the page size GetNextNotificationMessages uses.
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
 * Loads the new notification messages from the server and then returns the first page of the kept
 * ones of the name, newest first; an empty name stands for all names.
 */
class RefreshNotificationMessages @Inject constructor(
    private val repository: NotificationRepository
) : UseCase<List<NotificationMessage>>() {

    private var notificationName: String = ""

    fun params(notificationName: String): RefreshNotificationMessages {
        this.notificationName = notificationName
        return this
    }

    override suspend fun run(): Either<Failure, List<NotificationMessage>> {
        // Must come before the read, so the returned page already holds the messages just loaded;
        // its own list is not used.
        repository.loadNewNotificationMessages()
        return right(repository.getNotificationMessages(notificationName, 0, PAGE_SIZE))
    }

    companion object {
        /**
         * Shared page size. Changing it changes the step of both the first page and every
         * following page.
         */
        const val PAGE_SIZE = 50
    }
}

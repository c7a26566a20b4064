/*
 * Use case for paging through kept notification messages. params sets the name filter and how many
 * messages were already shown. run requests the next page using the page size from
 * RefreshNotificationMessages, so both use cases page in the same steps.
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
 * The next page of kept notification messages of the name, after the offset messages already
 * shown; an empty name stands for all names.
 */
class GetNextNotificationMessages @Inject constructor(
    private val repository: NotificationRepository
) : UseCase<List<NotificationMessage>>() {

    private var notificationName: String = ""
    /**
     * Starts at 0, so running without params returns the same first page as a refresh, without
     * loading new messages.
     */
    private var offset: Int = 0

    fun params(notificationName: String, offset: Int): GetNextNotificationMessages {
        this.notificationName = notificationName
        this.offset = offset
        return this
    }

    /**
     * With PAGE_SIZE 50, after a refresh has shown 50 messages, an offset of 50 asks for up to 50
     * more; the next call then passes 100.
     */
    override suspend fun run(): Either<Failure, List<NotificationMessage>> = right(
        repository.getNotificationMessages(notificationName, offset, RefreshNotificationMessages.PAGE_SIZE)
    )
}

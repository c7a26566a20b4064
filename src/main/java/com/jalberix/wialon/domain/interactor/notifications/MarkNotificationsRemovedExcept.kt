/*
 * Use case that removes the kept messages of a name except the listed keys. params sets both the
 * name and the list, and run makes a single repository call, always returning true.
 */
package com.jalberix.wialon.domain.interactor.notifications

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.NotificationRepository
import javax.inject.Inject

/**
 * Removes all messages of the name except the listed (time, unit id) pairs; an empty name stands
 * for all names.
 */
class MarkNotificationsRemovedExcept @Inject constructor(
    private val repository: NotificationRepository
) : UseCase<Boolean>() {

    private var notificationName: String = ""
    /**
     * Starts empty, so with no exceptions listed every message of the name is removed; with the
     * default empty name that is every kept message.
     */
    private var ids: List<Pair<Long, Long>> = emptyList()

    fun params(notificationName: String, ids: List<Pair<Long, Long>>): MarkNotificationsRemovedExcept {
        this.notificationName = notificationName
        this.ids = ids
        return this
    }

    override suspend fun run(): Either<Failure, Boolean> {
        repository.markNotificationsRemovedExcept(notificationName, ids)
        return right(true)
    }
}

/*
 * Use case with two ways to remove kept notification messages. One params overload takes a list of
 * message keys and the other takes a name. run chooses the repository call by whether a list is
 * currently held, and always reports true.
 */
package com.jalberix.wialon.domain.interactor.notifications

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.NotificationRepository
import javax.inject.Inject

/**
 * Removes the listed messages, given as (time, unit id) pairs, or all messages of a name, where an
 * empty name stands for all names.
 */
class MarkNotificationsRemoved @Inject constructor(
    private val repository: NotificationRepository
) : UseCase<Boolean>() {

    /**
     * null means no list was given, so run falls back to the name; the name overload clears it.
     */
    private var ids: List<Pair<Long, Long>>? = null
    private var notificationName: String = ""

    /**
     * Leaves notificationName untouched, but a set list always takes precedence in run.
     */
    fun params(ids: List<Pair<Long, Long>>): MarkNotificationsRemoved {
        this.ids = ids
        return this
    }

    fun params(notificationName: String): MarkNotificationsRemoved {
        this.ids = null
        this.notificationName = notificationName
        return this
    }

    override suspend fun run(): Either<Failure, Boolean> {
        // With ids non-null the list overload is called; with ids null only the name overload
        // runs, and an empty name there means all names.
        ids?.let { repository.markNotificationsRemoved(it) } ?: repository.markNotificationsRemoved(notificationName)
        return right(true)
    }
}

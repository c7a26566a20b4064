/*
 * Turns a notification template on or off through the repository. It returns the requested state
 * with the template's id and resource id so the caller can match the change to its item.
 */
package com.jalberix.wialon.domain.interactor.notifications

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.NotificationTemplate
import com.jalberix.wialon.domain.repository.NotificationRepository
import javax.inject.Inject

class EnableNotification @Inject constructor(
        private val repository: NotificationRepository
) : UseCase<Triple<Boolean, Long, Long>>() {

    /**
     * Both fields stay null until `params` runs. Executing before that makes the `!!` below throw
     * NullPointerException.
     */
    private var notificationTemplate: NotificationTemplate? = null
    private var isEnable: Boolean? = null

    fun params(notificationTemplate: NotificationTemplate, isEnable: Boolean): EnableNotification {
        this.isEnable = isEnable
        this.notificationTemplate = notificationTemplate
        return this
    }

    override suspend fun run(): Either<Failure, Triple<Boolean, Long, Long>> {
        repository.enableNotification(
                notificationTemplate!!,
                isEnable!!
        )
        // All three values are echoed from the inputs and not read back from the repository, so
        // they show the requested state.
        return right(Triple(
                isEnable!!,
                notificationTemplate!!.id,
                notificationTemplate!!.resourceId))
    }

}

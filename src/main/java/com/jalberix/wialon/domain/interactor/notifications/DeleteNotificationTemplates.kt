/*
 * Deletes the templates set through `params`. A single template uses the single-item repository
 * call and several use the batch call. An empty list does nothing.
 */
package com.jalberix.wialon.domain.interactor.notifications

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.NotificationTemplate
import com.jalberix.wialon.domain.repository.NotificationRepository
import javax.inject.Inject

class DeleteNotificationTemplates @Inject constructor(
        private val repository: NotificationRepository
) : UseCase<Boolean>() {

    private val templates: MutableList<NotificationTemplate> = mutableListOf()

    fun params(templates: List<NotificationTemplate>): DeleteNotificationTemplates {
        // Clearing before copying stops earlier `params` calls from piling up. Copying also means
        // later changes to the caller's list are not seen.
        this.templates.clear()
        this.templates.addAll(templates)
        return this
    }

    override suspend fun run(): Either<Failure, Boolean> {
        if (templates.isNotEmpty()) {
            if (templates.size == 1) {
                repository.deleteNotification(templates.first())
            } else {
                repository.deleteNotifications(templates)
            }
        }
        // Right(true) is returned whenever the repository calls return, so it does not reflect
        // their outcome.
        return right(true)
    }

}

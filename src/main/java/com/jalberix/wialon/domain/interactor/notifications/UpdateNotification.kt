/*
 * Use case that saves changes to an existing notification from a template. params must set the
 * template before run passes it to the notification repository; a success is Unit.
 */
package com.jalberix.wialon.domain.interactor.notifications

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.NotificationTemplate
import com.jalberix.wialon.domain.repository.NotificationRepository
import javax.inject.Inject

class UpdateNotification @Inject constructor(
    private val repository: NotificationRepository
) : UseCase<Unit>() {

    /**
     * lateinit with no default: running before params throws UninitializedPropertyAccessException.
     */
    private lateinit var template: NotificationTemplate

    fun params(template: NotificationTemplate): UpdateNotification {
        this.template = template
        return this
    }

    override suspend fun run(): Either<Failure, Unit> {
        repository.updateNotification(template)
        return right(Unit)
    }
}

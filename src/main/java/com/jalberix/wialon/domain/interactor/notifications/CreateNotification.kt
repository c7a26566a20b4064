/*
 * Use case that creates a notification on the server from a template. Unlike most use cases here,
 * it passes an analytics repository to the UseCase constructor. params must set the template
 * before run hands it to the notification repository; a success is Unit.
 */
package com.jalberix.wialon.domain.interactor.notifications

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.NotificationTemplate
import com.jalberix.wialon.domain.repository.AnalyticsRepository
import com.jalberix.wialon.domain.repository.NotificationRepository
import javax.inject.Inject

class CreateNotification @Inject constructor(
    private val repository: NotificationRepository,
    analyticsRepository: AnalyticsRepository
) : UseCase<Unit>(analyticsRepository) {

    /**
     * lateinit with no default: running before params throws UninitializedPropertyAccessException
     * when the template is read.
     */
    private lateinit var template: NotificationTemplate

    fun params(template: NotificationTemplate): CreateNotification {
        this.template = template
        return this
    }

    override suspend fun run(): Either<Failure, Unit> {
        repository.createNotification(template)
        return right(Unit)
    }
}

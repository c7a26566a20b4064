/*
 * Use case that passes the user's notification choice to the notification repository; params sets
 * the choice and run applies it.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.NotificationRepository
import javax.inject.Inject

class SetIsNotificationEnabledByUser @Inject constructor(
    private val notificationRepository: NotificationRepository
) : UseCase<Unit>() {

    /**
     * Defaults to true, so run without params enables; the value stays for later runs until params
     * changes it.
     */
    private var isEnabled: Boolean = true

    fun params(isEnabled: Boolean): SetIsNotificationEnabledByUser {
        this.isEnabled = isEnabled
        return this
    }

    override suspend fun run(): Either<Failure, Unit> {
        notificationRepository.setNotificationEnabledByUser(isEnabled)
        return right(Unit)
    }
}

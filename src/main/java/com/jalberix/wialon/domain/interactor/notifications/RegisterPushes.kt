/*
 * Use case that registers this app on this device for push notifications. params stores the app
 * name, app id and device on the instance, and run passes all three to the notification
 * repository, reporting a Unit success.
 */
package com.jalberix.wialon.domain.interactor.notifications

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.NotificationRepository
import javax.inject.Inject

class RegisterPushes @Inject constructor(
    private val notificationRepository: NotificationRepository
) : UseCase<Unit>() {

    /**
     * All three start empty, so running without params sends empty strings to the repository.
     */
    private var appName: String = ""
    private var appId: String = ""
    private var device: String = ""

    fun params(appName: String, appId: String, device: String): RegisterPushes {
        this.appName = appName
        this.appId = appId
        this.device = device
        return this
    }

    override suspend fun run(): Either<Failure, Unit> {
        notificationRepository.registerPushes(appName, appId, device)
        return right(Unit)
    }
}

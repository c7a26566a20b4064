/*
 * Use case that refreshes the token of an existing push registration. params stores the app name,
 * app id and device on the instance, and run passes them to the notification repository's update
 * call and reports a Unit success.
 */
package com.jalberix.wialon.domain.interactor.notifications

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.NotificationRepository
import javax.inject.Inject

/**
 * Gives the existing registration of this app on this device the device's current push token.
 */

class UpdatePushes @Inject constructor(
    private val notificationRepository: NotificationRepository
) : UseCase<Unit>() {

    /**
     * All three start empty, so running without params sends empty strings to the repository.
     */
    private var appName: String = ""
    private var appId: String = ""
    private var device: String = ""

    fun params(appName: String, appId: String, device: String): UpdatePushes {
        this.appName = appName
        this.appId = appId
        this.device = device
        return this
    }

    override suspend fun run(): Either<Failure, Unit> {
        notificationRepository.updatePushes(appName, appId, device)
        return right(Unit)
    }
}

/*
 * Use case that compares the device's push token with the token the server has registered for an
 * app and device. params stores the app name, app id and device on the instance. run first reads
 * the local token and stops with a failure when it is empty. Otherwise it asks the notification
 * repository for the registered token and maps the answer to one of the three PushesCheckResult
 * objects.
 */
package com.jalberix.wialon.domain.interactor.notifications

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.left
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.AppSettingsRepository
import com.jalberix.wialon.domain.repository.NotificationRepository
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

/**
 * Fails with PushTokenNotAvailable while the device has no push token.
 */
class CheckPushes @Inject constructor(
    private val appSettings: AppSettingsRepository,
    private val session: SessionRepository,
    private val notifications: NotificationRepository
) : UseCase<PushesCheckResult>() {

    private var appName: String = ""
    private var appId: String = ""
    private var device: String = ""

    fun params(appName: String, appId: String, device: String): CheckPushes {
        this.appName = appName
        this.appId = appId
        this.device = device
        return this
    }

    override suspend fun run(): Either<Failure, PushesCheckResult> {
        val token = appSettings.getPushToken()
        // Checked before any server call, so without a local token the notification repository is
        // never asked.
        if (token.isEmpty()) return left(Failure.PushTokenNotAvailable)
        return right(
            when (notifications.getRegisteredPushToken(appId, device)) {
                null -> PushesCheckResult.NoSubscription
                token -> PushesCheckResult.HaveValidSubscription
                else -> PushesCheckResult.HaveSubscriptionWithAnotherToken
            }
        )
    }
}

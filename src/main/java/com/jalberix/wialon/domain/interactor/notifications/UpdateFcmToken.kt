/*
 * Use case that only stores a new FCM push token in the app settings. setToken writes it directly,
 * and this class does not override run.
 */
package com.jalberix.wialon.domain.interactor.notifications

import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.repository.AppSettingsRepository
import javax.inject.Inject

/**
 * Adds no state of its own; the token is kept only in the app settings.
 */
class UpdateFcmToken @Inject constructor(
    private val appSettings: AppSettingsRepository
) : UseCase<Unit>() {

    fun setToken(token: String) {
        appSettings.fcmToken = token
    }
}

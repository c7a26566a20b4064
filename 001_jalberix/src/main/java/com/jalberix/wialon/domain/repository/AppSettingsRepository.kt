package com.jalberix.wialon.domain.repository

/**
 * Repository contract for the application's own settings.
 */
interface AppSettingsRepository {
    /**
     * This device's push token, Firebase's when there is one, otherwise Huawei's; empty when
     * neither is known.
     */
    fun getPushToken(): String
}

package com.jalberix.wialon.domain.repository

/**
 * Repository contract for the user's and the application's settings.
 */
interface SettingsRepository {
    fun canChangeServer(): Boolean
    fun getServerUrl(): String
}

package com.jalberix.wialon.domain.repository

/**
 * Repository contract for the application's own settings.
 */
interface AppSettingsRepository

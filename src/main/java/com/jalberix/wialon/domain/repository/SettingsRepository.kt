/*
 * Declares the settings store: whether and where the server can be changed, the user's settings
 * with their save path, edit rights derived from the session, and per-unit video settings.
 */
package com.jalberix.wialon.domain.repository

import com.jalberix.wialon.domain.entities.Settings
import com.jalberix.wialon.domain.entities.video.UnitStreamsSettings

/**
 * Repository contract for the user's and the application's settings.
 */
interface SettingsRepository {
    fun canChangeServer(): Boolean
    fun getServerUrl(): String

    /**
     * Throws while no settings are stored (before the first sign-in).
     */
    fun getSettings(): Settings
    /**
     * Stores the settings, sends the user's server-side ones to the server and announces
     * Event.SETTINGS_UPDATE.
     */
    fun saveSettings(settings: Settings)

    /**
     * The resources where the user may edit geofences (each mapped to true); empty without rights.
     */
    fun getGeoFencesAccess(): Map<Long, Boolean>
    /**
     * Whether the user may create and edit notifications in the user's own resource.
     */
    fun canCrudNotifications(): Boolean
    /**
     * Version of the local server of the session; empty on hosting.
     */
    fun getLocalVersion(): String

    /**
     * Streams settings are keyed by unit. The getter is nullable, so callers need a fallback.
     */
    fun getUnitStreamsSettings(unitId: Long): UnitStreamsSettings?
    fun saveUnitStreamsSettings(unitId: Long, settings: UnitStreamsSettings)
    /**
     * File visibility settings are keyed by unit and by the file's timestamp text, so each file of
     * a unit keeps its own settings.
     */
    fun getVideoFilesVisibilitySettings(unitId: Long, fileTimestamp: String): UnitStreamsSettings?
    fun saveVideoFilesVisibilitySettings(unitId: Long, fileTimestamp: String, settings: UnitStreamsSettings)
}

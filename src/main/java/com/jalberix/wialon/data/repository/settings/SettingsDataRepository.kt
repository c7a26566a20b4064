/*
 * Serves the user's settings and access checks from the session store, the app settings and a
 * batch remote. saveSettings stores the settings locally, announces SETTINGS_UPDATE, then sends
 * them to the server as user properties. The access checks test bits of the per-resource access
 * levels in AppSettingsLocal. Camera visibility per video file lives only in this object's map, so
 * it is lost when the instance goes away.
 */
package com.jalberix.wialon.data.repository.settings

import android.content.Context
import com.jalberix.wialon.data.BuildConfigProperties
import com.jalberix.wialon.data.UrlSource
import com.jalberix.wialon.data.repository.application.AppSettingsLocal
import com.jalberix.wialon.data.repository.batch.BatchRemote
import com.jalberix.wialon.data.repository.session.SessionLocal
import com.jalberix.wialon.data.wialon.AccessFlag
import com.jalberix.wialon.domain.entities.Settings
import com.jalberix.wialon.domain.entities.video.UnitStreamsSettings
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventObservable
import com.jalberix.wialon.domain.repository.SettingsRepository

/**
 * Implementation of [SettingsRepository] using Data layer.
 */
class SettingsDataRepository(
    context: Context,
    private val sessionLocal: SessionLocal,
    private val appSettingsLocal: AppSettingsLocal,
    private val eventObservable: EventObservable,
    private val batchRemote: BatchRemote
) : SettingsRepository {

    /**
     * Camera visibility chosen for each video file, keyed by unit id and file time; kept while the
     * app runs.
     */
    private val videoFilesVisibility = HashMap<Pair<Long, String>, UnitStreamsSettings>()

    override fun canChangeServer(): Boolean = BuildConfigProperties.canChangeUrl

    override fun getServerUrl(): String = UrlSource.mainApiUrl

    /**
     * Throws IllegalStateException until a sign-in has stored settings, so call it only after
     * sign-in.
     */
    override fun getSettings(): Settings = sessionLocal.settings ?: throw IllegalStateException("No settings")

    /**
     * Settings kept on the server are sent as the user's custom properties, all in one batch.
     */
    override fun saveSettings(settings: Settings) {
        // The local copy and the event come before the network call, so listeners see the new
        // settings whatever the batch call does.
        sessionLocal.settings = settings
        eventObservable.notify(Event.SETTINGS_UPDATE)
        // The server takes only strings: ids go through toString, and booleans become "1" or "0"
        // through toFlag.
        batchRemote.updateUserProperties(sessionLocal.userId, mapOf(
            "m_ml" to settings.layerId.toString(),
            "m_mt" to settings.isTrafficAvailable.toFlag(),
            "m_ui" to settings.isDeviceIconAvailable.toFlag(),
            "m_un" to settings.isDeviceNameAvailable.toFlag(),
            "m_dn" to settings.isDriverNameAvailable.toFlag(),
            "m_gu" to settings.groupUnits.toFlag(),
            "m_ge" to settings.showGeoFences.toFlag(),
            "m_gia" to settings.isUseGeofencesInsteadAddress.toFlag(),
            "m_rt" to settings.ringtoneId.toString()
        ), sessionLocal.sid)
    }

    /**
     * Keeps only resources whose level has the EDIT_OTHER bit. For example, {5 to 0x20, 7 to 0x8}
     * gives {5 to true}. Every value in the result is true, and a missing key means no edit
     * access.
     */
    override fun getGeoFencesAccess(): Map<Long, Boolean> =
        appSettingsLocal.resourcesAccess.mapValues { (_, access) -> access.allows(AccessFlag.EDIT_OTHER) }.filterValues { it }

    /**
     * False when the session's resource has no entry in resourcesAccess.
     */
    override fun canCrudNotifications(): Boolean =
        appSettingsLocal.resourcesAccess[sessionLocal.resourceId]?.allows(AccessFlag.EDIT_OTHER) ?: false

    override fun getLocalVersion(): String = BuildConfigProperties.localVersion

    override fun getUnitStreamsSettings(unitId: Long): UnitStreamsSettings? = sessionLocal.getUnitStreamsSettings(unitId)

    override fun saveUnitStreamsSettings(unitId: Long, settings: UnitStreamsSettings) {
        sessionLocal.saveUnitStreamsSettings(unitId, settings)
        // The event is sent after the store, so listeners that re-read the settings get the new
        // ones.
        eventObservable.notify(Event.VIDEO_SETTINGS_UPDATED)
    }

    /**
     * Null until saveVideoFilesVisibilitySettings has stored a value for this exact unit id and
     * file time.
     */
    override fun getVideoFilesVisibilitySettings(unitId: Long, fileTimestamp: String): UnitStreamsSettings? =
        videoFilesVisibility[unitId to fileTimestamp]

    override fun saveVideoFilesVisibilitySettings(unitId: Long, fileTimestamp: String, settings: UnitStreamsSettings) {
        videoFilesVisibility[unitId to fileTimestamp] = settings
    }

    private fun Boolean.toFlag() = if (this) "1" else "0"

    /**
     * True only when every bit of flag is set; infix and binds tighter than ==. For example, 0x28
     * and 0x20 gives 0x20, which is true; 0x18 and 0x20 gives 0, which is false; -1 passes every
     * flag.
     */
    private fun Long.allows(flag: AccessFlag) = this and flag.value == flag.value
}

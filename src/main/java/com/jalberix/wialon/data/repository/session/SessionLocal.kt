/*
 * Keeps the values of the signed-in session in one place: session id and user identity, per-server
 * state, lists loaded after sign-in, alert times, and the last report and video choices.
 * Repositories read and write these properties directly. SettingsDataRepository, for example,
 * takes settings, userId, sid and resourceId from here. Monitoring lists are kept apart for each
 * mode, chosen by isHosting, and stream settings are kept per unit id. clear is the one call that
 * drops all of it, and can also drop the user's notification messages on this server.
 */
package com.jalberix.wialon.data.repository.session

import com.jalberix.wialon.data.model.DriverData
import com.jalberix.wialon.data.model.item.MobileAppData
import com.jalberix.wialon.data.model.ReportExecutionPropertiesData
import com.jalberix.wialon.data.model.UserServicesData
import com.jalberix.wialon.data.repository.reports.ReportTemplateData
import com.jalberix.wialon.data.utils.ServerTime
import com.jalberix.wialon.domain.entities.AppUnit
import com.jalberix.wialon.domain.entities.Settings
import com.jalberix.wialon.domain.entities.video.UnitStreamsSettings

/**
 * Local datasource contract for the current session.
 */
interface SessionLocal {
    /**
     * Session id sent with server calls, such as the property update in saveSettings.
     */
    var sid: String
    /**
     * Id of the user whose custom properties saveSettings writes on the server.
     */
    var userId: Long
    var userName: String
    var lang: String
    /**
     * Resource whose access level canCrudNotifications checks for the EDIT_OTHER bit.
     */
    var resourceId: Long
    /**
     * Hash of the server address; notification messages are kept per user and server.
     */
    var serverHash: Int
    /**
     * Geofence ids shown on the map, keyed by resource id.
     */
    var mapZones: HashMap<Long, List<Long>>
    var zonesFlag: Int
    /**
     * Server time in seconds paired with the user's time zone; ServerTime.timeInMs gives the same
     * instant in ms.
     */
    var serverTimeWithZone: ServerTime
    var monitoringMode: Int
    /**
     * The user's measurement system, as the server numbers it.
     */
    var measure: Int
    /**
     * The last loaded report templates with their bindings; null until loaded.
     */
    var reportTemplates: List<ReportTemplateData>?
    /**
     * The drivers of the user's resources from the post-login batch, each with the unit it is bound to.
     */
    var drivers: List<DriverData>
    /**
     * The apps registered on the user for pushes, as the server last reported them.
     */
    var mobileApps: List<MobileAppData>
    /**
     * The token the session was opened with; empty for a session opened with an auth hash.
     */
    var token: String
    /**
     * The geocoder's session id and address from the sign-in reply, and the user's address format.
     */
    var gisSid: String
    var gisGeocodeUrl: String
    var addressFormat: String
    var canChangePassword: Boolean
    /**
     * The services of the user's account, as the sign-in reply gave them.
     */
    var userServices: UserServicesData
    /**
     * The user's settings; null until a sign-in stores them.
     */
    var settings: Settings?
    /**
     * Time in ms of the last account-expiration alert with its text; (0, "") before the first.
     */
    var dateOfExpirationAlert: Pair<Long, String>
    /**
     * Time in ms of the last local-expiration alert; 0 before the first.
     */
    var dateOfLastLocalExpirationAlert: Long
    /**
     * Time in ms of the local server licence's end; null when none is known.
     */
    var dateOfLocalExpiration: Long?
    /**
     * The template, item and orientation of the last report run; null before the first.
     */
    var reportExecutionProperties: ReportExecutionPropertiesData?
    /**
     * The unit shown on the map of the video screens; kept in memory only.
     */
    var videoUnit: AppUnit?

    fun getUnitStreamsSettings(unitId: Long): UnitStreamsSettings?
    fun saveUnitStreamsSettings(unitId: Long, settings: UnitStreamsSettings)

    /**
     * Replaces the monitoring list (unit and group ids) of one mode.
     */
    fun updateMonitoringIds(itemsIds: List<Long>, isHosting: Boolean)
    /**
     * Returns the list for the mode picked by isHosting, as updateMonitoringIds last wrote it for
     * that same mode.
     */
    fun getMonitoringIds(isHosting: Boolean): List<Long>

    /**
     * Forgets the session values and the stored units, groups and monitoring lists; with
     * removeAccount the user's notification messages on this server are removed as well.
     */
    fun clear(removeAccount: Boolean)
}

/*
 * Implements SessionLocal mostly by forwarding to SessionPreferences, so those values survive
 * restarts, while reportTemplates, drivers and videoUnit live only in this object. A few
 * properties combine or translate stored keys: server time with its zone, the expiration alert
 * date with its text, and the local expiration date, where -1 becomes null. Monitoring lists go
 * through MonitoringDao, and clear() wipes the item tables, the monitoring rows, the in-memory
 * values and finally the preferences, in that order.
 */
package com.jalberix.wialon.local.session

import java.util.SimpleTimeZone

import com.jalberix.wialon.data.model.DriverData
import com.jalberix.wialon.data.model.item.MobileAppData
import com.jalberix.wialon.data.model.ReportExecutionPropertiesData
import com.jalberix.wialon.data.model.UserServicesData
import com.jalberix.wialon.data.repository.reports.ReportTemplateData
import com.jalberix.wialon.data.repository.session.SessionLocal
import com.jalberix.wialon.data.utils.ServerTime
import com.jalberix.wialon.domain.entities.AppUnit
import com.jalberix.wialon.domain.entities.Settings
import com.jalberix.wialon.domain.entities.video.UnitStreamsSettings
import com.jalberix.wialon.local.item.ItemDao
import com.jalberix.wialon.local.notifications.NotificationMessageDao
import com.jalberix.wialon.local.preferences.SessionPreferences

/**
 * Session values live in SessionPreferences, the monitoring lists in the monitoring table; report
 * templates and the video screens' unit are kept in memory only.
 */
class SessionStorage(
    private val sessionPrefs: SessionPreferences,
    private val itemDao: ItemDao,
    private val notificationMessageDao: NotificationMessageDao,
    private val monitoringDao: MonitoringDao
) : SessionLocal {

    override var sid: String
        get() = sessionPrefs.sid
        set(value) { sessionPrefs.sid = value }

    override var userId: Long
        get() = sessionPrefs.userId
        set(value) { sessionPrefs.userId = value }

    override var userName: String
        get() = sessionPrefs.userName
        set(value) { sessionPrefs.userName = value }

    override var lang: String
        get() = sessionPrefs.lang
        set(value) { sessionPrefs.lang = value }

    override var resourceId: Long
        get() = sessionPrefs.resourceId
        set(value) { sessionPrefs.resourceId = value }

    override var serverHash: Int
        get() = sessionPrefs.serverHash
        set(value) { sessionPrefs.serverHash = value }

    override var mapZones: HashMap<Long, List<Long>>
        get() = sessionPrefs.mapZones
        set(value) { sessionPrefs.mapZones = value }

    override var zonesFlag: Int
        get() = sessionPrefs.zonesFlag
        set(value) { sessionPrefs.zonesFlag = value }

    /**
     * The zone is rebuilt from the stored raw offset in ms and the id, with no daylight-saving
     * rules, e.g. offset 7200000 gives a fixed UTC+2 zone whatever the id says.
     */
    override var serverTimeWithZone: ServerTime
        get() = ServerTime(sessionPrefs.serverTime, SimpleTimeZone(sessionPrefs.timeZoneOffset, sessionPrefs.timeZoneId))
        set(value) {
            sessionPrefs.serverTime = value.getTime()
            // rawOffset leaves out any daylight-saving shift, so only the standard offset is kept.
            sessionPrefs.timeZoneOffset = value.timeZone.rawOffset
            sessionPrefs.timeZoneId = value.timeZone.id
        }

    override var monitoringMode: Int
        get() = sessionPrefs.monitoringMode
        set(value) { sessionPrefs.monitoringMode = value }

    override var measure: Int
        get() = sessionPrefs.measure
        set(value) { sessionPrefs.measure = value }

    /**
     * Null means the templates have not been loaded in this session, which differs from an empty
     * list.
     */
    override var reportTemplates: List<ReportTemplateData>? = null

    /**
     * Kept in memory only and reset to empty by clear().
     */
    override var drivers: List<DriverData> = emptyList()

    override var mobileApps: List<MobileAppData>
        get() = sessionPrefs.mobileApps
        set(value) { sessionPrefs.mobileApps = value }

    override var token: String
        get() = sessionPrefs.token
        set(value) { sessionPrefs.token = value }

    override var gisSid: String
        get() = sessionPrefs.gisSid
        set(value) { sessionPrefs.gisSid = value }

    override var gisGeocodeUrl: String
        get() = sessionPrefs.gisGeocodeUrl
        set(value) { sessionPrefs.gisGeocodeUrl = value }

    override var addressFormat: String
        get() = sessionPrefs.addressFormat
        set(value) { sessionPrefs.addressFormat = value }

    override var canChangePassword: Boolean
        get() = sessionPrefs.canChangePassword
        set(value) { sessionPrefs.canChangePassword = value }

    override var userServices: UserServicesData
        get() = sessionPrefs.userServices
        set(value) { sessionPrefs.userServices = value }

    override var settings: Settings?
        get() = sessionPrefs.settings
        set(value) { sessionPrefs.settings = value }

    /**
     * The date and the text live under two separate preference keys and are combined here.
     */
    override var dateOfExpirationAlert: Pair<Long, String>
        get() = Pair(sessionPrefs.dateOfExpirationAlert, sessionPrefs.expirationAlertText)
        set(value) {
            sessionPrefs.dateOfExpirationAlert = value.first
            sessionPrefs.expirationAlertText = value.second
        }

    override var dateOfLastLocalExpirationAlert: Long
        get() = sessionPrefs.dateOfLastLocalExpirationAlert
        set(value) { sessionPrefs.dateOfLastLocalExpirationAlert = value }

    /**
     * Stored -1, the default, reads as null and any non-negative value as itself; assigning null
     * stores -1, e.g. 0 stays 0 but null becomes -1.
     */
    override var dateOfLocalExpiration: Long?
        get() = sessionPrefs.dateOfLocalExpiration.takeIf { it >= 0 }
        set(value) { sessionPrefs.dateOfLocalExpiration = value ?: -1 }

    override var reportExecutionProperties: ReportExecutionPropertiesData?
        get() = sessionPrefs.reportExecutionProperties
        set(value) { sessionPrefs.reportExecutionProperties = value }

    /**
     * Kept in memory only and reset to null by clear().
     */
    override var videoUnit: AppUnit? = null

    override fun getUnitStreamsSettings(unitId: Long): UnitStreamsSettings? =
        sessionPrefs.getUnitStreamsSettings(unitId)

    override fun saveUnitStreamsSettings(unitId: Long, settings: UnitStreamsSettings) {
        sessionPrefs.saveUnitStreamsSettings(unitId, settings)
    }

    override fun updateMonitoringIds(itemsIds: List<Long>, isHosting: Boolean) {
        // distinct() gives one row per id, e.g. [3, 3, 7] becomes rows 3 and 7, all with
        // isUnitUpdate false.
        monitoringDao.updateMonitoring(isHosting, itemsIds.distinct().map { MonitoringEntity(it, isHosting) })
    }

    override fun getMonitoringIds(isHosting: Boolean): List<Long> = monitoringDao.getMonitoringIds(isHosting)

    /**
     * The removeAccount step reads userId and serverHash, so it has to run before
     * sessionPrefs.clear() resets them to 0.
     */
    override fun clear(removeAccount: Boolean) {
        if (removeAccount) {
            notificationMessageDao.markAllNotificationAsRemoved(userId, serverHash)
        }
        itemDao.clearUnits()
        itemDao.clearPositions()
        itemDao.clearGroups()
        itemDao.clearSensors()
        itemDao.clearProfileFields()
        itemDao.clearParameters()
        itemDao.clearCommands()
        itemDao.clearStates()
        // The unfiltered overload, so both modes' lists are removed.
        monitoringDao.clearMonitoring()
        reportTemplates = null
        drivers = emptyList()
        videoUnit = null
        // Last, so the values read above are still intact while the tables are cleared.
        sessionPrefs.clear()
    }
}

package com.jalberix.wialon.domain.repository

import com.jalberix.wialon.domain.entities.AppUser
import com.jalberix.wialon.domain.entities.InfoSectionItem
import com.jalberix.wialon.domain.entities.ServerTime
import com.jalberix.wialon.domain.entities.reports.ReportExecutionPropertiesDomain

/**
 * Repository contract for the current session and its stored flags.
 */
interface SessionRepository {
    fun getSid(): String
    fun getUserId(): Long
    /**
     * The user's own resource, where new geofences and geofence groups are created.
     */
    fun getResourceId(): Long
    fun getUser(): AppUser
    val serverTimeWithZone: ServerTime
    fun logout(sid: String, removeAccount: Boolean)
    fun canChangePassword(): Boolean

    val monitoringMode: Int
    fun setMonitoringMode(mode: Int)
    val isHostingMonitoringMode: Boolean
    fun updateMonitoringIds(itemsIds: List<Long>, isHosting: Boolean)
    var addUnitsIfMonitoringListIsEmpty: Boolean

    fun getInfoSectionItems(): List<InfoSectionItem>
    /**
     * The tab is stored as its ordinal.
     */
    fun getNotificationTab(): Int
    fun setNotificationTab(notificationTab: Int)
    /**
     * The visible geofences tab: 1 the geofences, 2 the geofence groups.
     */
    fun getGeoFencesTab(): Int
    fun setGeoFencesTab(geoFencesTab: Int)
    /**
     * Ids of the geofences shown on the map, keyed by resource id.
     */
    fun getMapZones(): Map<Long, List<Long>>
    /**
     * Shows or hides these geofences of the resource on the map.
     */
    fun changeGeoFencesVisibility(resourceId: Long, geoFenceIds: List<Long>, isVisible: Boolean)
    fun getReportExecutionProperties(): ReportExecutionPropertiesDomain
    fun saveReportExecutionProperties(reportExecutionProperties: ReportExecutionPropertiesDomain)

    /**
     * Time in ms of the local server licence's end, or null when there is none.
     */
    val dateOfLocalExpiration: Long?
    /**
     * Time in ms of the last local-expiration alert.
     */
    var dateOfLastLocalExpirationAlert: Long
    /**
     * Time in ms of the expiration alert, with its text.
     */
    val dateOfExpirationAlert: Pair<Long, String>
    var isAlreadyLoggingExpiration: Boolean

    // One-time analytics flags: each is true until its event has been posted.
    fun getPostUnitSearchAnalytics(): Boolean
    fun setPostUnitSearchAnalytics(value: Boolean)
    var postUnitGroupSearchAnalytics: Boolean
    var postGeoFenceSearchAnalytics: Boolean
    var postGeoFenceGroupSearchAnalytics: Boolean
    var logEnablingOfDriverNamesOnMap: Boolean

    /**
     * File names of the server's unit icon library.
     */
    fun getUnitIconLibrary(): List<String>
}

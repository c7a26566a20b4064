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
    fun getUser(): AppUser
    val serverTimeWithZone: ServerTime
    fun logout(sid: String, removeAccount: Boolean)
    fun canChangePassword(): Boolean
    /**
     * The user's token for the video service.
     */
    fun getVideoToken(): String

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
    fun getReportExecutionProperties(): ReportExecutionPropertiesDomain
    fun saveReportExecutionProperties(reportExecutionProperties: ReportExecutionPropertiesDomain)

    /**
     * Time in ms of the local server licence's end, or null when there is none.
     */
    val dateOfLocalExpiration: Long?
    /**
     * Time in ms of the last local-expiration alert.
     */
    val dateOfLastLocalExpirationAlert: Long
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
}

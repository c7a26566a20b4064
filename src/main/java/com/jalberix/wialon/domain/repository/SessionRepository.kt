/*
 * Declares the signed-in session and the per-user state that goes with it. A session is opened
 * with login or loginWithAuthHash, confirmed by checkSession, and ended by logout or changeToken.
 * Between those calls, the sid, user id, user and resource are read from it. The contract also
 * keeps screen state (tabs, monitoring lists held apart for hosting and non-hosting mode, info
 * sections, menu), report execution properties, expiration-alert dates, and one-time flags that
 * read true until they are set false.
 */
package com.jalberix.wialon.domain.repository

import com.jalberix.wialon.domain.entities.AppUnit
import com.jalberix.wialon.domain.entities.AppUser
import com.jalberix.wialon.domain.entities.InfoSectionItem
import com.jalberix.wialon.domain.entities.ServerTime
import com.jalberix.wialon.domain.entities.Settings
import com.jalberix.wialon.domain.entities.menu.NavigationMenuItem
import com.jalberix.wialon.domain.entities.reports.ReportExecutionPropertiesDomain

/**
 * Repository contract for the current session and its stored flags.
 */
interface SessionRepository {
    /**
     * Opens a session with an account's token. With isAccountChange the local data of the session
     * before it is dropped first, as it belongs to another account.
     */
    fun login(token: String, isAccountChange: Boolean)
    /**
     * Opens a session from an auth hash instead of a token.
     */
    fun loginWithAuthHash(authHash: String)
    /**
     * Throws when the server no longer knows the stored session.
     */
    fun checkSession()
    /**
     * Deletes the token the session was opened with and ends the session, so that the account
     * has to sign in again.
     */
    fun changeToken()
    fun getSid(): String
    fun getUserId(): Long
    /**
     * The user's own resource, where new geofences and geofence groups are created.
     */
    fun getResourceId(): Long
    fun getUser(): AppUser
    val serverTimeWithZone: ServerTime
    /**
     * The session id to end is passed in explicitly; removeAccount asks for the account to be
     * removed as well.
     */
    fun logout(sid: String, removeAccount: Boolean)
    fun canChangePassword(): Boolean
    /**
     * The user's token for the video service.
     */
    fun getVideoToken(): String

    /**
     * Read-only; change it through setMonitoringMode.
     */
    val monitoringMode: Int
    fun setMonitoringMode(mode: Int)
    val isHostingMonitoringMode: Boolean
    /**
     * Writes the monitoring ids for the mode that isHosting picks; getMonitoringUnitIds and
     * getMonitoringGroupIds read them back per mode.
     */
    fun updateMonitoringIds(itemsIds: List<Long>, isHosting: Boolean)
    var addUnitsIfMonitoringListIsEmpty: Boolean

    fun getInfoSectionItems(): List<InfoSectionItem>
    /**
     * Replaces the stored section of the item's type.
     */
    fun setInfoSectionItem(item: InfoSectionItem)
    /**
     * Menu items are read and written as a whole list.
     */
    fun getNavigationMenuItems(): List<NavigationMenuItem>
    fun setNavigationMenuItems(items: List<NavigationMenuItem>)
    fun getSettings(): Settings
    /**
     * Ids of the units and of the groups in the monitoring list of one mode.
     */
    fun getMonitoringUnitIds(isHosting: Boolean): List<Long>
    /**
     * Read per mode, like the unit ids above.
     */
    fun getMonitoringGroupIds(isHosting: Boolean): List<Long>
    var monitoringTab: Int
    /**
     * The unit screen's tab and the open state of its panel.
     */
    var unitInfoTab: Pair<Int, Int>
    /**
     * Adds the units created for the user since the last time to the monitoring list.
     */
    fun addNewUnits()
    /**
     * Drops the list of units created for the user without adding them.
     */
    fun clearNewUnits()
    /**
     * A link that shows the units' positions for time seconds.
     */
    fun createLocatorUrl(time: Long, unitsIds: LongArray): String
    /**
     * The measure system of any resource, looked up by its id, as an Int code.
     */
    fun getResourceMeasure(resourceId: Long): Int
    /**
     * The measure system of the user's own resource.
     */
    fun getCurrentResourceMeasure(): Int
    /**
     * The unit shown on the map of the video screens, when one is loaded.
     */
    fun getVideoUnitForMap(): AppUnit?
    /**
     * The tab is stored as its ordinal.
     */
    fun getNotificationTab(): Int
    /**
     * Takes the same ordinal that getNotificationTab returns.
     */
    fun setNotificationTab(notificationTab: Int)
    /**
     * The visible geofences tab: 1 the geofences, 2 the geofence groups.
     */
    fun getGeoFencesTab(): Int
    /**
     * Takes 1 or 2, as getGeoFencesTab reads them.
     */
    fun setGeoFencesTab(geoFencesTab: Int)
    /**
     * Ids of the geofences shown on the map, keyed by resource id.
     */
    fun getMapZones(): Map<Long, List<Long>>
    /**
     * Shows or hides these geofences of the resource on the map.
     */
    fun changeGeoFencesVisibility(resourceId: Long, geoFenceIds: List<Long>, isVisible: Boolean)
    /**
     * Read and saved as one object.
     */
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
    /**
     * The unit-search flag is a getter and setter pair, while the other flags are properties with
     * the same meaning.
     */
    fun setPostUnitSearchAnalytics(value: Boolean)
    var postUnitGroupSearchAnalytics: Boolean
    var postGeoFenceSearchAnalytics: Boolean
    var postGeoFenceGroupSearchAnalytics: Boolean
    var logEnablingOfDriverNamesOnMap: Boolean

    /**
     * File names of the server's unit icon library.
     */
    fun getUnitIconLibrary(): List<String>

    // One-time hints: each is true until the user has seen it.
    var isPromoForIconsRequired: Boolean
    var isPromoForMonitoringListSwipeRequired: Boolean
    var isNeedToShowIconTooltip: Boolean
    var isNeedToShowInfoTooltip: Boolean
}

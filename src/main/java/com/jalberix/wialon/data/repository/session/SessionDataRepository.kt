/*
 * Keeps the session state. A sign-in copies the reply into SessionLocal and into the process-wide
 * BuildConfigProperties, UrlSource and Features; a sign-out or account change clears the local
 * stores again. Most other members read or write SessionLocal and AppSettingsLocal directly, while
 * server calls run inside remote so that EnterpriseException reaches callers in its domain form.
 * openSession must have run before getSettings or any call that needs sid. A few analytics flags
 * live only in this object's memory and start as true for each new instance.
 */
package com.jalberix.wialon.data.repository.session

import android.content.Context
import com.jalberix.wialon.BuildConfig
import com.jalberix.wialon.data.BuildConfigProperties
import com.jalberix.wialon.data.EnterpriseException
import com.jalberix.wialon.data.UrlSource
import com.jalberix.wialon.data.model.InfoSectionType
import com.jalberix.wialon.data.model.MonitoringMode
import com.jalberix.wialon.data.model.SessionData
import com.jalberix.wialon.data.model.UserData
import com.jalberix.wialon.data.model.UserServicesData
import com.jalberix.wialon.data.model.toDataModel
import com.jalberix.wialon.data.model.toDomainModel
import com.jalberix.wialon.data.repository.application.AppSettingsLocal
import com.jalberix.wialon.data.repository.geofence.GeoFenceLocal
import com.jalberix.wialon.data.repository.geofence.GeoFenceRemote
import com.jalberix.wialon.data.repository.gis.GisLocal
import com.jalberix.wialon.data.repository.item.ItemLocal
import com.jalberix.wialon.data.repository.item.ItemRemote
import com.jalberix.wialon.data.repository.reports.ReportsLocal
import com.jalberix.wialon.data.toDomain
import com.jalberix.wialon.data.wialon.ItemType
import com.jalberix.wialon.domain.Features
import com.jalberix.wialon.domain.entities.AppUnit
import com.jalberix.wialon.domain.entities.AppUser
import com.jalberix.wialon.domain.entities.InfoSectionItem
import com.jalberix.wialon.domain.entities.ServerTime
import com.jalberix.wialon.domain.entities.Settings
import com.jalberix.wialon.domain.entities.menu.NavigationMenuItem
import com.jalberix.wialon.domain.entities.reports.ReportExecutionPropertiesDomain
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventObservable
import com.jalberix.wialon.domain.repository.SessionRepository
import java.util.SimpleTimeZone

/**
 * Implementation of [SessionRepository] using Data layer: signing in and out, the stored session
 * values and the user's flags.
 */
class SessionDataRepository(
    private val sessionLocal: SessionLocal,
    private val sessionRemote: SessionRemote,
    private val itemRemote: ItemRemote,
    private val itemLocal: ItemLocal,
    private val appSettingsLocal: AppSettingsLocal,
    private val gisLocal: GisLocal,
    private val geoFenceLocal: GeoFenceLocal,
    private val reportsLocal: ReportsLocal,
    private val eventObservable: EventObservable,
    private val geoFenceRemote: GeoFenceRemote,
    private val context: Context
) : SessionRepository {

    companion object {
        /**
         * Ids of the bottom menu's items; the menu shows them in this order until the user
         * arranges it.
         */
        const val MENU_MONITORING = 0
        const val MENU_MAP = 1
        const val MENU_REPORTS = 2
        const val MENU_NOTIFICATIONS = 3
        const val MENU_GEOFENCES = 4
        const val MENU_DASHBOARD = 5
        const val MENU_VIDEO = 6
        /**
         * The last id: getNavigationMenuItems fills gaps from MENU_MONITORING through
         * MENU_SETTINGS, so a new item needs an id in that range.
         */
        const val MENU_SETTINGS = 7

        /**
         * Page orientation used when no report run has been saved yet.
         */
        private const val DEFAULT_REPORT_ORIENTATION = "portrait"
    }

    override fun login(token: String, isAccountChange: Boolean) {
        // The app's package name and version code go with the token.
        val session = remote { sessionRemote.loginToken(context.packageName, BuildConfig.VERSION_CODE.toLong(), token) }
        // The old account's data is cleared only after the sign-in succeeds, so a failed one
        // leaves it in place; the account itself is kept.
        if (isAccountChange) clearLocalData(false)
        openSession(session, token)
    }

    override fun loginWithAuthHash(authHash: String) {
        // No token is stored, so a later changeToken skips deleting one on the server.
        openSession(remote { sessionRemote.loginAuthHash(context.packageName, authHash) }, "")
    }

    /**
     * A session already held locally was replaced, so the screens showing its data are told that
     * the session is restored.
     */
    private fun openSession(session: SessionData, token: String) {
        // Read before sid is overwritten below; read any later, it would see the new session's id.
        val isRestored = sessionLocal.sid.isNotEmpty()
        val user = session.user
        sessionLocal.sid = session.sessionId
        sessionLocal.token = token
        sessionLocal.userId = user.id
        sessionLocal.userName = user.name
        sessionLocal.resourceId = user.resourceId
        sessionLocal.canChangePassword = user.canChangePassword
        sessionLocal.gisSid = session.gisSid
        sessionLocal.gisGeocodeUrl = session.gisGeocodeUrl
        sessionLocal.addressFormat = user.property.addressFormat.orEmpty()
        // Stored so that checkSession and getNavigationMenuItems can read the account's services
        // later.
        sessionLocal.userServices = user.userServicesData
        // The push registrations the server holds for the user, this device's among them.
        sessionLocal.mobileApps = user.mobileApps.orEmpty()
        // Per-server data, such as stored messages, is keyed by this hash of the main API url.
        sessionLocal.serverHash = UrlSource.getMainApiUrl().hashCode()
        // The user's time zone property is an offset in seconds.
        sessionLocal.serverTimeWithZone = com.jalberix.wialon.data.utils.ServerTime(
            session.sessionStartTime,
            SimpleTimeZone((user.property.timeZone ?: 0) * 1000, user.name)
        )
        // A mode the server has not set leaves the local choice as it is.
        user.property.newMonitoringMode?.takeIf { it != MonitoringMode.NOT_SET }?.let { sessionLocal.monitoringMode = it.mode }
        // The server's monitoring lists (units and groups; 0 is the parsers' "none") are the local ones.
        sessionLocal.updateMonitoringIds((user.property.mobileMonitoringUnitIds.orEmpty() + user.property.mobileMonitoringGroupIds?.keys.orEmpty()).filter { it != 0L }, false)
        // The same for the hosting list: unit ids [5, 0] with group keys {9} give [5, 9].
        sessionLocal.updateMonitoringIds((user.property.hostingMonitoringUnitIds.orEmpty() + user.property.hostingMonitoringGroupIds?.keys.orEmpty()).filter { it != 0L }, true)
        sessionLocal.measure = user.measureUser
        // The ids that addNewUnits later adds to the mobile monitoring list and then clears.
        itemLocal.setNewUnits(user.property.mobileMonitoringUnitsCreatedIds.orEmpty())
        // Built from the reply once; getSettings returns this copy until the next sign-in.
        sessionLocal.settings = user.toSettings(session.sessionId)
        // Process-wide values read by the 2304 version checks, so they must be set before any call
        // that makes those checks.
        BuildConfigProperties.ajaxVersion = session.ajaxVersion
        BuildConfigProperties.localVersion = session.localVersion
        UrlSource.baseUrl = session.baseUrl
        UrlSource.gisRenderUrl = session.gisRenderUrl
        // An empty video url from the server falls back to the default.
        UrlSource.videoApiUrl = session.videoUrl.ifEmpty { UrlSource.defaultVideoApiUrl }
        applyFeatures(user.userServicesData)
        // Sent last, once every value above is stored, so listeners read the new session.
        if (isRestored) eventObservable.notify(Event.SESSION_RESTORED)
    }

    override fun checkSession() {
        // The server check runs first; the feature flags are set again from the stored services
        // only when it returns.
        remote { sessionRemote.checkSession(sessionLocal.sid) }
        applyFeatures(sessionLocal.userServices)
    }

    override fun changeToken() {
        val sid = sessionLocal.sid
        try {
            // Only a sign-in by token stores one, so sessions opened by auth hash skip this call.
            if (sessionLocal.token.isNotEmpty()) remote { sessionRemote.deleteToken(sessionLocal.token, sid) }
        } finally {
            // Runs even when deleting the token throws.
            logout(sid, false)
        }
    }

    override fun logout(sid: String, removeAccount: Boolean) {
        try {
            // Not wrapped in remote, so its exceptions reach the caller as thrown.
            sessionRemote.logout(sid)
        } finally {
            // Local data is cleared whether or not the server call succeeds.
            clearLocalData(removeAccount)
        }
    }

    /**
     * Empties every local store the session filled and resets the UrlSource values that
     * openSession set; removeAccount goes only to sessionLocal.clear.
     */
    private fun clearLocalData(removeAccount: Boolean) {
        sessionLocal.clear(removeAccount)
        itemLocal.clear()
        gisLocal.cleanAddressesCache()
        geoFenceLocal.clearAllGeoFencesCache()
        geoFenceLocal.subscribedSid = ""
        reportsLocal.clear()
        UrlSource.baseUrl = ""
        UrlSource.videoApiUrl = UrlSource.defaultVideoApiUrl
    }

    /**
     * The features the user's account has turn on the local feature flags.
     */
    private fun applyFeatures(services: UserServicesData) {
        Features.isShowDashboardLocal = services.isDashboardAvailable
        Features.isShowVideoLocal = services.isVideoAvailable
        Features.isVideoBillingAvailableLocal = services.isVideoBillingAvailable
        Features.isGoogleServicesAvailable = services.isGoogleServicesAvailable
        Features.isOwnGoogleServicesAvailable = services.isOwnGoogleServicesAvailable
        Features.isShowYandexMap = services.isYandexServicesAvailable
        Features.isShowReportsLocal = services.isReportsAvailable
        Features.isShowGeoFencesEditorLocal = services.isGeoFencesAvailable
        Features.isNotificationsTabEnabledLocal = services.isNotificationsAvailable
        Features.isNotificationsLimitReached = services.isNotificationsLimitReached
        Features.isSensorsAvailableLocal = services.isSensorsAvailable
        Features.isLocatorAvailable = services.isLocatorAvailable
    }

    override fun getSid(): String = sessionLocal.sid

    override fun getUserId(): Long = sessionLocal.userId

    override fun getUser(): AppUser = AppUser(sessionLocal.userName)

    /**
     * Builds a new domain copy on each read, with the time that getTime gives at that moment.
     */
    override val serverTimeWithZone: ServerTime
        get() = sessionLocal.serverTimeWithZone.let { ServerTime(it.getTime(), it.timeZone) }

    override fun canChangePassword(): Boolean = sessionLocal.canChangePassword

    override val monitoringMode: Int
        get() = sessionLocal.monitoringMode

    override fun setMonitoringMode(mode: Int) {
        sessionLocal.monitoringMode = mode
    }

    /**
     * Hosting mode is the WEB monitoring mode.
     */
    override val isHostingMonitoringMode: Boolean
        get() = sessionLocal.monitoringMode == MonitoringMode.WEB.mode

    /**
     * The callers hand on unit ids alone: the groups of the mode's list (the server's groups among
     * its ids, as the session may not hold them yet) stay in it.
     */
    override fun updateMonitoringIds(itemsIds: List<Long>, isHosting: Boolean) {
        // Makes a server call on every update.
        val groupIds = remote { itemRemote.loadAllGroups(sessionLocal.sid) }.map { it.id }.toSet()
        // With itemsIds [1, 2], a stored list [3, 50] and server groups {50}, the list becomes [1,
        // 2, 50]: unit 3 is dropped.
        sessionLocal.updateMonitoringIds(itemsIds + sessionLocal.getMonitoringIds(isHosting).filter { it in groupIds }, isHosting)
    }

    /**
     * Kept in memory only; true for each new instance.
     */
    override var addUnitsIfMonitoringListIsEmpty: Boolean = true

    /**
     * distinct removes ids that the local list returns more than once.
     */
    override fun getMonitoringUnitIds(isHosting: Boolean): List<Long> =
        itemLocal.getUnits(isHosting).map { it.id }.distinct()

    override fun getMonitoringGroupIds(isHosting: Boolean): List<Long> =
        itemLocal.getGroupedUnits(isHosting).keys.map { it.id }

    override fun addNewUnits() {
        // The ids that openSession stored from the sign-in reply.
        val newUnitsIds = itemLocal.getNewUnits()
        val monitoringUnits = getMonitoringUnitIds(false)
        val items = remote {
            // The new ids go with the current list, and isLocalLower2304 tells the call about a
            // local server older than 2304.
            itemRemote.addNewUnits(sessionLocal.userId, newUnitsIds, monitoringUnits, sessionLocal.sid, isLocalLower2304())
        }
        // The cast only widens the value type; insertMonitoringItems takes lists of Any keyed by
        // type.
        @Suppress("UNCHECKED_CAST")
        itemLocal.insertMonitoringItems(items as Map<ItemType, List<Any>>)
        // Merges the new ids into the mobile list, which costs one more server call for the
        // groups.
        updateMonitoringIds((monitoringUnits + newUnitsIds).distinct(), false)
        // Cleared only after the server and local updates succeed, so after a failure the new ids
        // are still held.
        itemLocal.setNewUnits(emptyList())
        eventObservable.notify(Event.UNIT_UPDATE)
    }

    override fun clearNewUnits() {
        // The server is cleared first; if that call throws, the local ids stay.
        remote { itemRemote.clearNewUnits(sessionLocal.userId, sessionLocal.sid) }
        itemLocal.setNewUnits(emptyList())
    }

    /**
     * The local server's version starts with its year and month, e.g. "2204"; a hosting session
     * has none.
     */
    private fun isLocalLower2304(): Boolean =
        BuildConfigProperties.localVersion.takeWhile { it.isDigit() }.toIntOrNull()?.let { it < 2304 } ?: false

    override fun createLocatorUrl(time: Long, unitsIds: LongArray): String {
        val hash = remote { sessionRemote.createLocatorUrl(time, unitsIds, sessionLocal.sid) }
        // With an api url of X and a hash h, the result is X/locator?t=h.
        return "${UrlSource.getApiUrl()}/locator?t=$hash"
    }

    /**
     * The resource parser keeps each resource's measure system under its id.
     */
    override fun getResourceMeasure(resourceId: Long): Int =
        remote { itemRemote.loadAllResources(sessionLocal.sid) }
            .first { it.id == resourceId }.resTemplateIds.getValue(resourceId)

    override fun getCurrentResourceMeasure(): Int = getResourceMeasure(sessionLocal.resourceId)

    override fun getVideoUnitForMap(): AppUnit? = sessionLocal.videoUnit

    /**
     * With nothing stored, every section type in enum order.
     */
    override fun getInfoSectionItems(): List<InfoSectionItem> =
        appSettingsLocal.infoSections ?: InfoSectionType.values().map { InfoSectionItem(it.value) }

    override fun setInfoSectionItem(item: InfoSectionItem) {
        // Replaces the item of the same type; a type not in the list is not added, and the first
        // call stores the default list with the change.
        appSettingsLocal.infoSections = getInfoSectionItems().map { if (it.type == item.type) item else it }
    }

    /**
     * The stored arrangement with the availability the user's account gives now; items the
     * arrangement lacks follow in their default order.
     */
    override fun getNavigationMenuItems(): List<NavigationMenuItem> {
        val services = sessionLocal.userServices
        // Only the five optional items depend on the account; monitoring, map and settings are
        // always available.
        fun isAvailable(id: Int) = when (id) {
            MENU_REPORTS -> services.isReportsAvailable
            MENU_NOTIFICATIONS -> services.isNotificationsAvailable
            MENU_GEOFENCES -> services.isGeoFencesAvailable
            MENU_DASHBOARD -> services.isDashboardAvailable
            MENU_VIDEO -> services.isVideoAvailable
            else -> true
        }
        val stored = appSettingsLocal.navigationMenuItems.orEmpty()
        // Ids in MENU_MONITORING..MENU_SETTINGS that the stored list lacks, in id order.
        val missing = (MENU_MONITORING..MENU_SETTINGS).filter { id -> stored.none { it.id == id } }.map { id ->
            NavigationMenuItem(id, id, true, id != MENU_MONITORING && id != MENU_SETTINGS, true)
        }
        // Positions are renumbered by list order, and availability is taken from the account as it
        // is now: a stored [MAP, MONITORING] gives MAP at 0, MONITORING at 1, and REPORTS through
        // SETTINGS at 2 to 7.
        return (stored + missing).mapIndexed { index, item -> item.copy(position = index, isAvailable = isAvailable(item.id)) }
    }

    override fun setNavigationMenuItems(items: List<NavigationMenuItem>) {
        // Stored in position order, which getNavigationMenuItems then reads back as it is.
        appSettingsLocal.navigationMenuItems = items.sortedBy { it.position }
    }

    /**
     * Throws IllegalStateException when no sign-in has stored settings.
     */
    override fun getSettings(): Settings = checkNotNull(sessionLocal.settings) { "no settings before a sign-in" }

    override var monitoringTab: Int
        get() = appSettingsLocal.monitoringTab
        set(value) { appSettingsLocal.monitoringTab = value }

    override var unitInfoTab: Pair<Int, Int>
        get() = appSettingsLocal.unitInfoTab
        set(value) { appSettingsLocal.unitInfoTab = value }

    override fun getNotificationTab(): Int = appSettingsLocal.notificationTab

    override fun setNotificationTab(notificationTab: Int) {
        appSettingsLocal.notificationTab = notificationTab
    }

    override fun getGeoFencesTab(): Int = appSettingsLocal.geoFencesTab

    override fun setGeoFencesTab(geoFencesTab: Int) {
        appSettingsLocal.geoFencesTab = geoFencesTab
    }

    override fun getResourceId(): Long = sessionLocal.resourceId

    override fun getMapZones(): Map<Long, List<Long>> = sessionLocal.mapZones

    override fun changeGeoFencesVisibility(resourceId: Long, geoFenceIds: List<Long>, isVisible: Boolean) {
        val mapZones = sessionLocal.mapZones
        val shown = mapZones[resourceId].orEmpty()
        // With shown [1, 2] and ids [2, 3], showing gives [1, 2, 3] and hiding gives [1].
        mapZones[resourceId] = if (isVisible) (shown + geoFenceIds).distinct() else shown - geoFenceIds.toSet()
        sessionLocal.mapZones = mapZones
        // The whole map goes to the server under the session's resource, not only resourceId's
        // entry.
        remote { geoFenceRemote.updateGeoFencesLayers(sessionLocal.resourceId, mapZones, sessionLocal.zonesFlag, sessionLocal.sid) }
        // Sent only after the server call returns; if that call throws, the stored map keeps the
        // change and no event goes out.
        eventObservable.notify(Event.ZONE_VISIBILITY_UPDATE)
    }

    override fun getVideoToken(): String =
        remote { sessionRemote.getOrCreateVideoToken(sessionLocal.userId, sessionLocal.sid) }

    override fun getUnitIconLibrary(): List<String> = remote { itemRemote.loadUnitImageDefaultLibrary(sessionLocal.sid) }

    /**
     * Before the first report run, no template or item is chosen and the page is upright.
     */
    override fun getReportExecutionProperties(): ReportExecutionPropertiesDomain =
        sessionLocal.reportExecutionProperties?.toDomainModel()
            ?: ReportExecutionPropertiesDomain(-1, -1, -1, null, DEFAULT_REPORT_ORIENTATION)

    override fun saveReportExecutionProperties(reportExecutionProperties: ReportExecutionPropertiesDomain) {
        sessionLocal.reportExecutionProperties = reportExecutionProperties.toDataModel()
    }

    override val dateOfLocalExpiration: Long?
        get() = sessionLocal.dateOfLocalExpiration

    override var dateOfLastLocalExpirationAlert: Long
        get() = sessionLocal.dateOfLastLocalExpirationAlert
        set(value) { sessionLocal.dateOfLastLocalExpirationAlert = value }

    override val dateOfExpirationAlert: Pair<Long, String>
        get() = sessionLocal.dateOfExpirationAlert

    /**
     * Kept in memory only; false for each new instance.
     */
    override var isAlreadyLoggingExpiration: Boolean = false

    /**
     * Kept in memory only; true for each new instance, like the flags below.
     */
    private var postUnitSearchAnalytics = true

    override fun getPostUnitSearchAnalytics(): Boolean = postUnitSearchAnalytics

    override fun setPostUnitSearchAnalytics(value: Boolean) {
        postUnitSearchAnalytics = value
    }

    override var postUnitGroupSearchAnalytics: Boolean = true
    override var postGeoFenceSearchAnalytics: Boolean = true
    override var postGeoFenceGroupSearchAnalytics: Boolean = true
    override var logEnablingOfDriverNamesOnMap: Boolean = true

    override var isPromoForIconsRequired: Boolean
        get() = appSettingsLocal.isPromoForIconsRequired
        set(value) { appSettingsLocal.isPromoForIconsRequired = value }

    override var isPromoForMonitoringListSwipeRequired: Boolean
        get() = appSettingsLocal.isPromoForMonitoringListSwipeRequired
        set(value) { appSettingsLocal.isPromoForMonitoringListSwipeRequired = value }

    override var isNeedToShowIconTooltip: Boolean
        get() = appSettingsLocal.isIconTooltipRequired
        set(value) { appSettingsLocal.isIconTooltipRequired = value }

    override var isNeedToShowInfoTooltip: Boolean
        get() = appSettingsLocal.isInfoTooltipRequired
        set(value) { appSettingsLocal.isInfoTooltipRequired = value }

    /**
     * The server's errors reach the use cases in their domain form.
     */
    private inline fun <T> remote(block: () -> T): T =
        try {
            block()
        } catch (e: EnterpriseException) {
            // Other exceptions pass through unchanged.
            throw e.toDomain()
        }
}

/**
 * The user's settings as the sign-in reply gives them; an absent map property counts as off,
 * except unit icons and names, which the map shows unless the user turned them off.
 */
internal fun UserData.toSettings(sid: String): Settings = Settings(
    id = id,
    username = name,
    units = measureUser,
    groupUnits = property.groupUnits == 1,
    hasActiveLicense = true,
    isDriverNameAvailable = property.driverNames == 1,
    isDeviceIconAvailable = property.unitIcons != 0,
    isDeviceNameAvailable = property.unitNames != 0,
    isTrafficAvailable = property.trafficLayer == 1,
    isWorkStateAvailable = false,
    isUnitTraceAvailable = false,
    isShowZoomButton = false,
    layerId = property.mapLayer ?: 0,
    currentUnitId = 0,
    showGeoFences = property.geofences == 1,
    currentMapPreview = "",
    isShowImages = true,
    isNPW = false,
    sessionId = sid,
    ringtoneId = property.ringtoneId ?: 0,
    isUseGeofencesInsteadAddress = property.geofenceInsteadAddress == 1
)

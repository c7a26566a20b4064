package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.entities.AnalyticsEvent
import com.jalberix.wialon.domain.entities.AppUnit
import com.jalberix.wialon.domain.entities.Settings
import com.jalberix.wialon.domain.entities.AppUser
import com.jalberix.wialon.domain.entities.Group
import com.jalberix.wialon.domain.entities.InfoSectionItem
import com.jalberix.wialon.domain.entities.NotificationMessage
import com.jalberix.wialon.domain.entities.NotificationTemplate
import com.jalberix.wialon.domain.entities.Parameter
import com.jalberix.wialon.domain.entities.Position
import com.jalberix.wialon.domain.entities.ServerTime
import com.jalberix.wialon.domain.entities.SimpleUnit
import com.jalberix.wialon.domain.entities.UnitState
import com.jalberix.wialon.domain.entities.menu.NavigationMenuItem
import com.jalberix.wialon.domain.entities.reports.ReportExecutionPropertiesDomain
import com.jalberix.wialon.domain.repository.AnalyticsRepository
import com.jalberix.wialon.domain.repository.BatchRepository
import com.jalberix.wialon.domain.repository.ItemRepository
import com.jalberix.wialon.domain.repository.NotificationRepository
import com.jalberix.wialon.domain.repository.SessionRepository
import java.util.SimpleTimeZone

// Hand-written fakes shared by the use case tests: plain values in, recorded calls out.

fun unit(id: Long, hardware: Long? = null) = AppUnit(
    id, null, "unit $id", hardware, null, null, "", null, null, null, 0, null, null, null, null,
    null, null, null, null, null, null, null, null, false, null, null, null, null
)

/**
 * Tests call group(id) separately on each side of an assertion and compare the results as map
 * keys, so those assertions depend on how Group compares two instances built from the same id.
 */
fun group(id: Long) = Group(id, "group $id", null, emptyList())

/**
 * Plain vars stand in for persisted settings, so a use case that writes a property can be checked
 * by reading it back.
 */
open class FakeSession : SessionRepository {
    // Backs monitoringMode and is overwritten by setMonitoringMode, so a test can read the mode a
    // use case applied.
    var mode = 0
    // Read through isHostingMonitoringMode; it stays false unless a test sets it.
    var hosting = false
    // One sid-to-removeAccount pair per logout call, in call order.
    val logouts = mutableListOf<Pair<String, Boolean>>()
    // One ids-to-isHosting pair per updateMonitoringIds call, in call order.
    val monitoringIds = mutableListOf<Pair<List<Long>, Boolean>>()

    override fun login(token: String, isAccountChange: Boolean) {}
    override fun loginWithAuthHash(authHash: String) {}
    override fun checkSession() {}
    override fun changeToken() {}
    // The fixed sid, user id and resource id are what tests expect to find in recorded calls, e.g.
    // FakeBatch entries begin with 7 and end with "sid".
    override fun getSid() = "sid"
    override fun getUserId() = 7L
    override fun getResourceId() = 20L
    override fun getUser() = AppUser("user")
    // Defaults to second 0 in UTC; tests that format dates put their own server time here.
    override var serverTimeWithZone = ServerTime(0L, SimpleTimeZone(0, "UTC"))
    override fun logout(sid: String, removeAccount: Boolean) { logouts += sid to removeAccount }
    override fun canChangePassword() = true
    override fun getVideoToken() = "video token"
    override val monitoringMode get() = mode
    override fun setMonitoringMode(mode: Int) { this.mode = mode }
    override val isHostingMonitoringMode get() = hosting
    override fun updateMonitoringIds(itemsIds: List<Long>, isHosting: Boolean) { monitoringIds += itemsIds to isHosting }
    // Starts true, so the auto-fill use case does its work unless a test clears this flag first.
    override var addUnitsIfMonitoringListIsEmpty = true
    // A single "sensors" item, so the section list that UnitInfoInitialization returns is not
    // empty and is compared as a whole.
    override fun getInfoSectionItems() = listOf(InfoSectionItem("sensors"))
    override fun setInfoSectionItem(item: InfoSectionItem) {}
    override fun getNavigationMenuItems() = emptyList<NavigationMenuItem>()
    override fun setNavigationMenuItems(items: List<NavigationMenuItem>) {}
    // Throws, so any use case that reads settings fails its test immediately instead of getting a
    // made-up value.
    override fun getSettings(): Settings = throw UnsupportedOperationException()
    override fun getMonitoringUnitIds(isHosting: Boolean) = emptyList<Long>()
    override fun getMonitoringGroupIds(isHosting: Boolean) = emptyList<Long>()
    override var monitoringTab = 0
    override var unitInfoTab = 0 to 1
    override fun addNewUnits() {}
    override fun clearNewUnits() {}
    override fun createLocatorUrl(time: Long, unitsIds: LongArray) = ""
    override fun getResourceMeasure(resourceId: Long) = 0
    override fun getCurrentResourceMeasure() = 0
    override fun getVideoUnitForMap(): AppUnit? = null
    override fun getNotificationTab() = 0
    override fun setNotificationTab(notificationTab: Int) {}
    override fun getGeoFencesTab() = 1
    override fun setGeoFencesTab(geoFencesTab: Int) {}
    override fun getMapZones(): Map<Long, List<Long>> = emptyMap()
    override fun changeGeoFencesVisibility(resourceId: Long, geoFenceIds: List<Long>, isVisible: Boolean) {}
    // Throws for the same reason as getSettings.
    override fun getReportExecutionProperties(): ReportExecutionPropertiesDomain = throw UnsupportedOperationException()
    override fun saveReportExecutionProperties(reportExecutionProperties: ReportExecutionPropertiesDomain) {}
    // Null until a test sets it; the local expiration tests expect a failure while it stays null.
    override var dateOfLocalExpiration: Long? = null
    override var dateOfLastLocalExpirationAlert = 0L
    override var dateOfExpirationAlert = 0L to ""
    override var isAlreadyLoggingExpiration = false
    override fun getPostUnitSearchAnalytics() = false
    override fun setPostUnitSearchAnalytics(value: Boolean) {}
    override var postUnitGroupSearchAnalytics = false
    override var postGeoFenceSearchAnalytics = false
    override var postGeoFenceGroupSearchAnalytics = false
    override var logEnablingOfDriverNamesOnMap = false
    override fun getUnitIconLibrary() = emptyList<String>()
    override var isPromoForIconsRequired = false
    override var isPromoForMonitoringListSwipeRequired = false
    override var isNeedToShowIconTooltip = false
    override var isNeedToShowInfoTooltip = false
}

/**
 * Tests fill these maps and lists directly; each getter returns the matching field unchanged.
 */
open class FakeItems : ItemRepository {
    /**
     * getUnit reads this map with getValue, so asking for an id that was never put in throws
     * NoSuchElementException.
     */
    var units = mutableMapOf<Long, AppUnit>()
    /**
     * Serves both the per-id lookup, which returns null for a missing id, and the whole map from
     * getUnitStates.
     */
    var states = mutableMapOf<Long, UnitState>()
    /**
     * Returned by getUnits whatever isHosting is.
     */
    var monitored = listOf<AppUnit>()
    var grouped = mapOf<Group, List<AppUnit>>()
    /**
     * Returned by searchUnits; the auto-fill tests decide with it how many units exist.
     */
    var found = listOf<SimpleUnit>()
    var groups = listOf<Group>()
    var videoUnits = listOf<AppUnit>()
    var videoSettings = mapOf<Long, List<Triple<Int?, Int, String>>>()

    override fun getUnit(unitId: Long) = units.getValue(unitId)
    override fun getUnitState(unitId: Long) = states[unitId]
    override fun getAllUnits() = units.values.toList()
    override fun getUnits(isHosting: Boolean) = monitored
    override fun getGroupedUnits(isHosting: Boolean) = grouped
    /**
     * Builds the text from the id, so id 5 gives "hw 5" and a test can tell which hardware was
     * asked for.
     */
    override fun getHardware(hardwareId: Long, sid: String) = "hw $hardwareId"
    override fun searchUnits() = found
    override fun searchGroups() = groups
    override fun searchVideoUnits() = videoUnits
    override fun getVideoSettings(unitIds: LongArray) = videoSettings
    override fun getUnitStates() = states
    override fun updateSessionItems(isUnit: Boolean, isHosting: Boolean, isWithoutLoad: Boolean) {}
    override fun areNewMonitoringItemsAvailable(isUnit: Boolean) = false
    override fun getNewUnits() = emptyList<Long>()
    /**
     * Counts the entries of units, not of monitored.
     */
    override fun getMonitoringUnitsCount() = units.size.toLong()
    override fun getParametersMessages(unitIds: List<Long>, sid: String) = emptyMap<String, List<Parameter>>()
    override fun updateUnitProperties(unitId: Long, name: String?, icon: String?, iconRotated: Boolean?) {}
    override fun updateVideoSettings(unitId: Long, settings: List<Triple<Int, Int, String>>) {}
    override fun listenUnitLocation(unitId: Long, isListen: Boolean) {}
    override fun loadUnitLocations(unitId: Long, timeFrom: Long, timeTo: Long, sid: String) {}
    override fun getPositionForTime(time: Long): Position? = null
}

/**
 * Records each monitoring update and applies nothing.
 */
class FakeBatch : BatchRepository {
    /** userId, unitsToAdd, unitsToRemove, itemsIds, mode, sid of each call. */
    val calls = mutableListOf<List<Any>>()

    override fun updateMonitoringUnits(
        userId: Long, unitsToAdd: List<Long>, unitsToRemove: List<Long>, itemsIds: List<Long>, mode: Int, sid: String
    ) {
        // Tests compare the whole list of lists, so both the field order and the number of calls
        // must match.
        calls += listOf(userId, unitsToAdd, unitsToRemove, itemsIds, mode, sid)
    }

    override fun doPostLoginInitialization(userId: Long, sid: String) {}
}

/**
 * Keeps posted events in call order for assertions.
 */
class FakeAnalytics : AnalyticsRepository {
    val posted = mutableListOf<AnalyticsEvent>()
    /**
     * Locked because AnalyticsPostEvent can post from a background thread while the test thread
     * polls; readers lock the same list before checking it.
     */
    override fun postEvent(event: AnalyticsEvent) { synchronized(posted) { posted += event } }
    override fun trackScreen(screenName: String) {}
}

/**
 * Every call does nothing or returns an empty list or null; only isNotificationEnabledByUser
 * returns true.
 */
open class FakeNotifications : NotificationRepository {
    override fun enableNotification(notificationTemplate: NotificationTemplate, isEnable: Boolean) {}
    override fun deleteNotification(template: NotificationTemplate) {}
    override fun deleteNotifications(templates: List<NotificationTemplate>) {}
    override fun getNotificationsTemplates() = emptyList<NotificationTemplate>()
    override fun createNotification(template: NotificationTemplate) {}
    override fun updateNotification(template: NotificationTemplate) {}
    override fun loadNewNotificationMessages() = emptyList<NotificationMessage>()
    override fun getNotificationMessages(notificationName: String, offset: Int, limit: Int) = emptyList<NotificationMessage>()
    override fun getUnreadNotifications(limit: Int) = emptyList<NotificationMessage>()
    override fun getAllNotificationNames() = emptyList<String>()
    override fun getUnreadNotificationNames() = emptyList<String>()
    override fun markNotificationMessagesAsRead(notificationName: String) {}
    override fun markNotificationsRemoved(ids: List<Pair<Long, Long>>) {}
    override fun markNotificationsRemoved(notificationName: String) {}
    override fun markNotificationsRemovedExcept(notificationName: String, ids: List<Pair<Long, Long>>) {}
    override fun saveNotificationMessage(message: NotificationMessage) {}
    override fun getRegisteredPushToken(appId: String, device: String): String? = null
    override fun registerPushes(appName: String, appId: String, device: String) {}
    override fun updatePushes(appName: String, appId: String, device: String) {}
    override fun unregisterPushes(appName: String, appId: String, device: String) {}
    override fun isNotificationEnabledByUser() = true
    override fun setNotificationEnabledByUser(isEnabled: Boolean) {}
}

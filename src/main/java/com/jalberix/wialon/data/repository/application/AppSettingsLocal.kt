/*
 * Declares the settings the app keeps on the device: first-start and dialog-postponement values,
 * push tokens, per-resource access levels, saved menus, tabs and screen layouts, and one-time hint
 * flags. Every member is a plain read-write property, so a collection such as
 * mostUsedNavigationApps or infoSections is replaced as a whole value, not edited in place.
 */
package com.jalberix.wialon.data.repository.application

import com.jalberix.wialon.domain.entities.InfoSectionItem
import com.jalberix.wialon.domain.entities.menu.NavigationMenuItem

/**
 * Local datasource contract for application settings.
 */
interface AppSettingsLocal {
    /**
     * Use counts of the navigation apps, keyed by the app's unique name. The map is read, changed
     * and written back as a whole.
     */
    var mostUsedNavigationApps: MutableMap<String, Int>

    /**
     * Time in ms when the first start was completed; 0 until then.
     */
    var firstStartDate: Long
    var isFontScaleEventSent: Boolean
    var isRootedEventSent: Boolean
    var neverShowRateDialog: Boolean
    /**
     * rateLaterDate and rateLaterCount pair with neverShowRateDialog, as the three survey values
     * below do. AppSettingsDataRepository passes all of them through unchanged.
     */
    var rateLaterDate: Long
    var rateLaterCount: Int
    var neverShowSurveyDialog: Boolean
    var surveyLaterDate: Long
    var surveyLaterCount: Int
    /**
     * Time in ms when the account-expiration popup was last shown; 0 before the first.
     */
    var dateOfAccountExpirationAlert: Long
    /**
     * The two push tokens. AppSettingsDataRepository.getPushToken returns fcmToken and falls back
     * to huaweiPushToken only when fcmToken is empty.
     */
    var fcmToken: String
    var huaweiPushToken: String
    var versionCodeToSkip: Long

    /**
     * The user's access level ("uacl") in each resource, keyed by resource id.
     */
    var resourcesAccess: Map<Long, Long>
    /**
     * false once the user has turned pushes off in the settings.
     */
    var isNotificationEnabledByUser: Boolean
    /**
     * The bottom menu as the user arranged it; null until first saved.
     */
    var navigationMenuItems: List<NavigationMenuItem>?
    /**
     * The sections of the unit info screen as the user arranged them; null until first saved.
     */
    var infoSections: List<InfoSectionItem>?
    var monitoringTab: Int
    var notificationTab: Int
    /**
     * The geofences screen's tab: 1 the geofences (until one is saved), 2 the groups.
     */
    var geoFencesTab: Int
    /**
     * The unit screen's tab and the open state of its panel.
     */
    var unitInfoTab: Pair<Int, Int>
    // One-time hints: each is true until the user has seen it.
    var isPromoForIconsRequired: Boolean
    var isPromoForMonitoringListSwipeRequired: Boolean
    var isIconTooltipRequired: Boolean
    var isInfoTooltipRequired: Boolean
}

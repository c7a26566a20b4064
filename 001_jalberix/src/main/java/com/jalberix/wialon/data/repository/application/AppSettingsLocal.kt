package com.jalberix.wialon.data.repository.application

import com.jalberix.wialon.domain.entities.Settings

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
    var rateLaterDate: Long
    var rateLaterCount: Int
    var neverShowSurveyDialog: Boolean
    var surveyLaterDate: Long
    var surveyLaterCount: Int
    /**
     * Time in ms when the account-expiration popup was last shown; 0 before the first.
     */
    var dateOfAccountExpirationAlert: Long
    var fcmToken: String
    var huaweiPushToken: String
    var versionCodeToSkip: Long

    /**
     * The user's settings; null until the first sign-in stores them.
     */
    var settings: Settings?
    /**
     * The user's access level ("uacl") in each resource, keyed by resource id.
     */
    var resourcesAccess: Map<Long, Long>
    /**
     * false once the user has turned pushes off in the settings.
     */
    var isNotificationEnabledByUser: Boolean
}

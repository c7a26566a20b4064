package com.jalberix.wialon.data.repository.application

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
     * Push tokens of this device from Firebase and from Huawei push; empty when not known.
     */
    var fcmToken: String
    var huaweiPushToken: String
    /**
     * false once the user has turned pushes off in the settings.
     */
    var isNotificationEnabledByUser: Boolean
}

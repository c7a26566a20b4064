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
}

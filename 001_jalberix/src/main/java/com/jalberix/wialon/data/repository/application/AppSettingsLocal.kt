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
     * The unit screen's tab and the open state of its panel.
     */
    var unitInfoTab: Pair<Int, Int>
    // One-time hints: each is true until the user has seen it.
    var isPromoForIconsRequired: Boolean
    var isPromoForMonitoringListSwipeRequired: Boolean
    var isIconTooltipRequired: Boolean
    var isInfoTooltipRequired: Boolean
}

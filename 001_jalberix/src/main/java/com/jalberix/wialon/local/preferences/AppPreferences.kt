package com.jalberix.wialon.local.preferences

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jalberix.wialon.data.repository.application.AppSettingsLocal
import com.jalberix.wialon.domain.entities.InfoSectionItem
import com.jalberix.wialon.domain.entities.menu.NavigationMenuItem

/**
 * Settings of the app itself; they outlive sessions and accounts.
 */
class AppPreferences(context: Context) : AppSettingsLocal {

    private val prefs: SharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    private val gson = Gson()

    override var mostUsedNavigationApps: MutableMap<String, Int>
        get() = prefs.getString(KEY_NAVIGATION_APPS, null)
            ?.let { gson.fromJson<MutableMap<String, Int>>(it, object : TypeToken<HashMap<String, Int>>() {}.type) }
            ?: mutableMapOf()
        set(value) = prefs.edit().putString(KEY_NAVIGATION_APPS, gson.toJson(value)).apply()

    override var navigationMenuItems: List<NavigationMenuItem>?
        get() = prefs.getString(KEY_NAVIGATION_MENU, null)
            ?.let { gson.fromJson<List<NavigationMenuItem>>(it, object : TypeToken<List<NavigationMenuItem>>() {}.type) }
        set(value) = prefs.edit().putString(KEY_NAVIGATION_MENU, value?.let { gson.toJson(it) }).apply()

    override var infoSections: List<InfoSectionItem>?
        get() = prefs.getString(KEY_INFO_SECTIONS, null)
            ?.let { gson.fromJson<List<InfoSectionItem>>(it, object : TypeToken<List<InfoSectionItem>>() {}.type) }
        set(value) = prefs.edit().putString(KEY_INFO_SECTIONS, value?.let { gson.toJson(it) }).apply()

    override var monitoringTab: Int
        get() = prefs.getInt(KEY_MONITORING_TAB, 0)
        set(value) = prefs.edit().putInt(KEY_MONITORING_TAB, value).apply()

    override var notificationTab: Int
        get() = prefs.getInt(KEY_NOTIFICATION_TAB, 0)
        set(value) = prefs.edit().putInt(KEY_NOTIFICATION_TAB, value).apply()

    /**
     * The first tab with the panel in its default state (1) until one is saved.
     */
    override var unitInfoTab: Pair<Int, Int>
        get() = prefs.getInt(KEY_UNIT_INFO_TAB, 0) to prefs.getInt(KEY_UNIT_INFO_OPEN_STATE, 1)
        set(value) = prefs.edit().putInt(KEY_UNIT_INFO_TAB, value.first).putInt(KEY_UNIT_INFO_OPEN_STATE, value.second).apply()

    override var isPromoForIconsRequired: Boolean
        get() = prefs.getBoolean(KEY_PROMO_ICONS, true)
        set(value) = prefs.edit().putBoolean(KEY_PROMO_ICONS, value).apply()

    override var isPromoForMonitoringListSwipeRequired: Boolean
        get() = prefs.getBoolean(KEY_PROMO_LIST_SWIPE, true)
        set(value) = prefs.edit().putBoolean(KEY_PROMO_LIST_SWIPE, value).apply()

    override var isIconTooltipRequired: Boolean
        get() = prefs.getBoolean(KEY_ICON_TOOLTIP, true)
        set(value) = prefs.edit().putBoolean(KEY_ICON_TOOLTIP, value).apply()

    override var isInfoTooltipRequired: Boolean
        get() = prefs.getBoolean(KEY_INFO_TOOLTIP, true)
        set(value) = prefs.edit().putBoolean(KEY_INFO_TOOLTIP, value).apply()

    companion object {
        private const val PREFS_NAME = "app_settings"
        private const val KEY_NAVIGATION_APPS = "most_used_navigation_apps"
        private const val KEY_NAVIGATION_MENU = "navigation_menu"
        private const val KEY_INFO_SECTIONS = "info_sections"
        private const val KEY_MONITORING_TAB = "monitoring_tab"
        private const val KEY_NOTIFICATION_TAB = "notification_tab"
        private const val KEY_UNIT_INFO_TAB = "unit_info_tab"
        private const val KEY_UNIT_INFO_OPEN_STATE = "unit_info_open_state"
        private const val KEY_PROMO_ICONS = "promo_icons"
        private const val KEY_PROMO_LIST_SWIPE = "promo_monitoring_list_swipe"
        private const val KEY_ICON_TOOLTIP = "icon_tooltip"
        private const val KEY_INFO_TOOLTIP = "info_tooltip"
    }
}

/*
 * Stores app-wide values in one preferences file. Each property is a getter that reads its key
 * with a default, plus a setter that writes through apply. Maps and lists are stored as Gson JSON
 * text, and unitInfoTab spreads over two keys written in one edit. Defaults differ: counters and
 * dates start at 0, event flags at false, hints and notifications at true, and geoFencesTab at 1.
 */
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

    /**
     * Every setter uses apply, which changes the in-memory value at once and writes to disk in the
     * background, so a read right after a write sees the new value.
     */
    private val prefs: SharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    /**
     * Gson maps the stored classes by field name, so renaming a field of NavigationMenuItem or
     * InfoSectionItem drops its saved value.
     */
    private val gson = Gson()

    /**
     * Each read parses a new map, so changes to the returned map are kept only once the map is
     * assigned back. A missing key gives an empty map.
     */
    override var mostUsedNavigationApps: MutableMap<String, Int>
        get() = prefs.getString(KEY_NAVIGATION_APPS, null)
            ?.let { gson.fromJson<MutableMap<String, Int>>(it, object : TypeToken<HashMap<String, Int>>() {}.type) }
            ?: mutableMapOf()
        set(value) = prefs.edit().putString(KEY_NAVIGATION_APPS, gson.toJson(value)).apply()

    /**
     * Reads 0 until a date is set.
     */
    override var firstStartDate: Long
        get() = prefs.getLong(KEY_FIRST_START_DATE, 0)
        set(value) = prefs.edit().putLong(KEY_FIRST_START_DATE, value).apply()

    /**
     * Reads false until set true, as does isRootedEventSent.
     */
    override var isFontScaleEventSent: Boolean
        get() = prefs.getBoolean(KEY_FONT_SCALE_EVENT_SENT, false)
        set(value) = prefs.edit().putBoolean(KEY_FONT_SCALE_EVENT_SENT, value).apply()

    override var isRootedEventSent: Boolean
        get() = prefs.getBoolean(KEY_ROOTED_EVENT_SENT, false)
        set(value) = prefs.edit().putBoolean(KEY_ROOTED_EVENT_SENT, value).apply()

    /**
     * The rate and survey dialogs each keep a never-show flag, a later date and a later count, all
     * false or 0 until set.
     */
    override var neverShowRateDialog: Boolean
        get() = prefs.getBoolean(KEY_NEVER_SHOW_RATE, false)
        set(value) = prefs.edit().putBoolean(KEY_NEVER_SHOW_RATE, value).apply()

    override var rateLaterDate: Long
        get() = prefs.getLong(KEY_RATE_LATER_DATE, 0)
        set(value) = prefs.edit().putLong(KEY_RATE_LATER_DATE, value).apply()

    override var rateLaterCount: Int
        get() = prefs.getInt(KEY_RATE_LATER_COUNT, 0)
        set(value) = prefs.edit().putInt(KEY_RATE_LATER_COUNT, value).apply()

    override var neverShowSurveyDialog: Boolean
        get() = prefs.getBoolean(KEY_NEVER_SHOW_SURVEY, false)
        set(value) = prefs.edit().putBoolean(KEY_NEVER_SHOW_SURVEY, value).apply()

    override var surveyLaterDate: Long
        get() = prefs.getLong(KEY_SURVEY_LATER_DATE, 0)
        set(value) = prefs.edit().putLong(KEY_SURVEY_LATER_DATE, value).apply()

    override var surveyLaterCount: Int
        get() = prefs.getInt(KEY_SURVEY_LATER_COUNT, 0)
        set(value) = prefs.edit().putInt(KEY_SURVEY_LATER_COUNT, value).apply()

    override var dateOfAccountExpirationAlert: Long
        get() = prefs.getLong(KEY_ACCOUNT_EXPIRATION_ALERT_DATE, 0)
        set(value) = prefs.edit().putLong(KEY_ACCOUNT_EXPIRATION_ALERT_DATE, value).apply()

    /**
     * The elvis fallback covers getString's nullable return type.
     */
    override var fcmToken: String
        get() = prefs.getString(KEY_FCM_TOKEN, "") ?: ""
        set(value) = prefs.edit().putString(KEY_FCM_TOKEN, value).apply()

    /**
     * Same fallback as fcmToken; the two push tokens are kept under separate keys.
     */
    override var huaweiPushToken: String
        get() = prefs.getString(KEY_HUAWEI_PUSH_TOKEN, "") ?: ""
        set(value) = prefs.edit().putString(KEY_HUAWEI_PUSH_TOKEN, value).apply()

    /**
     * Reads 0 until a version code is set.
     */
    override var versionCodeToSkip: Long
        get() = prefs.getLong(KEY_VERSION_CODE_TO_SKIP, 0)
        set(value) = prefs.edit().putLong(KEY_VERSION_CODE_TO_SKIP, value).apply()

    /**
     * JSON object keys are text, so the Long keys are written as strings and turned back into Long
     * through the HashMap<Long, Long> type token.
     */
    override var resourcesAccess: Map<Long, Long>
        get() = prefs.getString(KEY_RESOURCES_ACCESS, null)
            ?.let { gson.fromJson<Map<Long, Long>>(it, object : TypeToken<HashMap<Long, Long>>() {}.type) }
            ?: emptyMap()
        set(value) = prefs.edit().putString(KEY_RESOURCES_ACCESS, gson.toJson(value)).apply()

    /**
     * Unlike the other flags, this one reads true until set false.
     */
    override var isNotificationEnabledByUser: Boolean
        get() = prefs.getBoolean(KEY_NOTIFICATIONS_ENABLED_BY_USER, true)
        set(value) = prefs.edit().putBoolean(KEY_NOTIFICATIONS_ENABLED_BY_USER, value).apply()
    /**
     * Assigning null puts a null string, which SharedPreferences treats as removing the key, so
     * the getter then reads null again.
     */
    override var navigationMenuItems: List<NavigationMenuItem>?
        get() = prefs.getString(KEY_NAVIGATION_MENU, null)
            ?.let { gson.fromJson<List<NavigationMenuItem>>(it, object : TypeToken<List<NavigationMenuItem>>() {}.type) }
        set(value) = prefs.edit().putString(KEY_NAVIGATION_MENU, value?.let { gson.toJson(it) }).apply()

    /**
     * Same JSON handling as navigationMenuItems: null removes the key, and a missing key reads as
     * null rather than an empty list.
     */
    override var infoSections: List<InfoSectionItem>?
        get() = prefs.getString(KEY_INFO_SECTIONS, null)
            ?.let { gson.fromJson<List<InfoSectionItem>>(it, object : TypeToken<List<InfoSectionItem>>() {}.type) }
        set(value) = prefs.edit().putString(KEY_INFO_SECTIONS, value?.let { gson.toJson(it) }).apply()

    override var monitoringTab: Int
        get() = prefs.getInt(KEY_MONITORING_TAB, 0)
        set(value) = prefs.edit().putInt(KEY_MONITORING_TAB, value).apply()

    /**
     * Holds the notification tab's ordinal as an Int; it reads 0 until set.
     */
    override var notificationTab: Int
        get() = prefs.getInt(KEY_NOTIFICATION_TAB, 0)
        set(value) = prefs.edit().putInt(KEY_NOTIFICATION_TAB, value).apply()

    /**
     * Defaults to 1, the geofences tab.
     */
    override var geoFencesTab: Int
        get() = prefs.getInt(KEY_GEOFENCES_TAB, 1)
        set(value) = prefs.edit().putInt(KEY_GEOFENCES_TAB, value).apply()

    /**
     * The first tab with the panel in its default state (1) until one is saved.
     */
    override var unitInfoTab: Pair<Int, Int>
        get() = prefs.getInt(KEY_UNIT_INFO_TAB, 0) to prefs.getInt(KEY_UNIT_INFO_OPEN_STATE, 1)
        set(value) = prefs.edit().putInt(KEY_UNIT_INFO_TAB, value.first).putInt(KEY_UNIT_INFO_OPEN_STATE, value.second).apply()

    /**
     * The four hint flags read true until set false, so a fresh install shows each hint.
     */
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

    /**
     * Changing PREFS_NAME or any key leaves values saved under the old names unread, so they fall
     * back to their defaults.
     */
    companion object {
        private const val PREFS_NAME = "app_settings"
        private const val KEY_NAVIGATION_APPS = "most_used_navigation_apps"
        private const val KEY_FIRST_START_DATE = "first_start_date"
        private const val KEY_FONT_SCALE_EVENT_SENT = "font_scale_event_sent"
        private const val KEY_ROOTED_EVENT_SENT = "rooted_event_sent"
        private const val KEY_NEVER_SHOW_RATE = "never_show_rate_dialog"
        private const val KEY_RATE_LATER_DATE = "rate_later_date"
        private const val KEY_RATE_LATER_COUNT = "rate_later_count"
        private const val KEY_NEVER_SHOW_SURVEY = "never_show_survey_dialog"
        private const val KEY_SURVEY_LATER_DATE = "survey_later_date"
        private const val KEY_SURVEY_LATER_COUNT = "survey_later_count"
        private const val KEY_ACCOUNT_EXPIRATION_ALERT_DATE = "account_expiration_alert_date"
        private const val KEY_FCM_TOKEN = "fcm_token"
        private const val KEY_HUAWEI_PUSH_TOKEN = "huawei_push_token"
        private const val KEY_VERSION_CODE_TO_SKIP = "version_code_to_skip"
        private const val KEY_RESOURCES_ACCESS = "resources_access"
        private const val KEY_NOTIFICATIONS_ENABLED_BY_USER = "notifications_enabled_by_user"
        private const val KEY_NAVIGATION_MENU = "navigation_menu"
        private const val KEY_INFO_SECTIONS = "info_sections"
        private const val KEY_MONITORING_TAB = "monitoring_tab"
        private const val KEY_NOTIFICATION_TAB = "notification_tab"
        private const val KEY_GEOFENCES_TAB = "geofences_tab"
        private const val KEY_UNIT_INFO_TAB = "unit_info_tab"
        private const val KEY_UNIT_INFO_OPEN_STATE = "unit_info_open_state"
        private const val KEY_PROMO_ICONS = "promo_icons"
        private const val KEY_PROMO_LIST_SWIPE = "promo_monitoring_list_swipe"
        private const val KEY_ICON_TOOLTIP = "icon_tooltip"
        private const val KEY_INFO_TOOLTIP = "info_tooltip"
    }
}

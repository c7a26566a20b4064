package com.jalberix.wialon.local.preferences

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jalberix.wialon.data.repository.application.AppSettingsLocal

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

    override var fcmToken: String
        get() = prefs.getString(KEY_FCM_TOKEN, "") ?: ""
        set(value) = prefs.edit().putString(KEY_FCM_TOKEN, value).apply()

    override var huaweiPushToken: String
        get() = prefs.getString(KEY_HUAWEI_PUSH_TOKEN, "") ?: ""
        set(value) = prefs.edit().putString(KEY_HUAWEI_PUSH_TOKEN, value).apply()

    override var isNotificationEnabledByUser: Boolean
        get() = prefs.getBoolean(KEY_NOTIFICATIONS_ENABLED_BY_USER, true)
        set(value) = prefs.edit().putBoolean(KEY_NOTIFICATIONS_ENABLED_BY_USER, value).apply()

    companion object {
        private const val PREFS_NAME = "app_settings"
        private const val KEY_NAVIGATION_APPS = "most_used_navigation_apps"
        private const val KEY_FCM_TOKEN = "fcm_token"
        private const val KEY_HUAWEI_PUSH_TOKEN = "huawei_push_token"
        private const val KEY_NOTIFICATIONS_ENABLED_BY_USER = "notifications_enabled_by_user"
    }
}

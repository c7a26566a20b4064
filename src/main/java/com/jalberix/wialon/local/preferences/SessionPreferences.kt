/*
 * Each property reads and writes one key of a private preferences file on every access, so nothing
 * is cached in this object, and setters use apply(), which makes a new value visible to later
 * reads at once while the disk write happens in the background. Lists, maps and objects are stored
 * as Gson JSON strings and parsed again on each read, so every get returns a fresh object and
 * changing it persists nothing until it is assigned back. Per-unit stream settings and per-command
 * parameters share the file under a fixed key prefix plus the unit id or command name, so clear()
 * removes them along with everything else.
 */
package com.jalberix.wialon.local.preferences

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jalberix.wialon.data.model.item.MobileAppData
import com.jalberix.wialon.data.model.ReportExecutionPropertiesData
import com.jalberix.wialon.data.model.UserServicesData
import com.jalberix.wialon.domain.entities.Settings
import com.jalberix.wialon.domain.entities.video.UnitStreamsSettings

/**
 * Values of the current session, kept in their own preferences file so that clear() forgets the
 * session without touching the app settings.
 */
class SessionPreferences(context: Context) {

    /**
     * getSharedPreferences hands back the same instance for the same name, so several
     * SessionPreferences objects see each other's writes.
     */
    private val prefs: SharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    /**
     * One Gson instance serves every JSON-encoded field.
     */
    private val gson = Gson()

    /**
     * Empty string when no sid is stored; the elvis only satisfies the nullable platform return
     * type.
     */
    var sid: String
        get() = prefs.getString(KEY_SID, "") ?: ""
        set(value) = prefs.edit().putString(KEY_SID, value).apply()

    /**
     * 0 means no user id is stored.
     */
    var userId: Long
        get() = prefs.getLong(KEY_USER_ID, 0)
        set(value) = prefs.edit().putLong(KEY_USER_ID, value).apply()

    var userName: String
        get() = prefs.getString(KEY_USER_NAME, "") ?: ""
        set(value) = prefs.edit().putString(KEY_USER_NAME, value).apply()

    /**
     * The anonymous TypeToken keeps the element type, so Gson builds MobileAppData objects rather
     * than generic maps; a missing key gives an empty list, and assigning an empty list stores
     * "[]".
     */
    var mobileApps: List<MobileAppData>
        get() = prefs.getString(KEY_MOBILE_APPS, null)
            ?.let { gson.fromJson<List<MobileAppData>>(it, object : TypeToken<List<MobileAppData>>() {}.type) }
            ?: emptyList()
        set(value) = prefs.edit().putString(KEY_MOBILE_APPS, gson.toJson(value)).apply()

    /**
     * Falls back to "en" until a language is written or after clear().
     */
    var lang: String
        get() = prefs.getString(KEY_LANG, DEFAULT_LANG) ?: DEFAULT_LANG
        set(value) = prefs.edit().putString(KEY_LANG, value).apply()

    var resourceId: Long
        get() = prefs.getLong(KEY_RESOURCE_ID, 0)
        set(value) = prefs.edit().putLong(KEY_RESOURCE_ID, value).apply()

    /**
     * 0 until a hash is stored; SessionStorage.clear passes it to the notification DAO before the
     * preferences are wiped.
     */
    var serverHash: Int
        get() = prefs.getInt(KEY_SERVER_HASH, 0)
        set(value) = prefs.edit().putInt(KEY_SERVER_HASH, value).apply()

    var zonesFlag: Int
        get() = prefs.getInt(KEY_ZONES_FLAG, 0)
        set(value) = prefs.edit().putInt(KEY_ZONES_FLAG, value).apply()

    /**
     * Gson writes the Long keys as JSON object keys and the TypeToken turns them back into Long,
     * e.g. {5=[1, 2]} is stored as {"5":[1,2]} and read back as key 5L; a missing entry gives a
     * new empty HashMap.
     */
    var mapZones: HashMap<Long, List<Long>>
        get() = prefs.getString(KEY_MAP_ZONES, null)
            ?.let { gson.fromJson<HashMap<Long, List<Long>>>(it, object : TypeToken<HashMap<Long, List<Long>>>() {}.type) }
            ?: HashMap()
        set(value) = prefs.edit().putString(KEY_MAP_ZONES, gson.toJson(value)).apply()

    /**
     * Server time in seconds.
     */
    var serverTime: Long
        get() = prefs.getLong(KEY_SERVER_TIME, 0)
        set(value) = prefs.edit().putLong(KEY_SERVER_TIME, value).apply()

    /**
     * Offset of the user's time zone in ms.
     */
    var timeZoneOffset: Int
        get() = prefs.getInt(KEY_TIME_ZONE_OFFSET, 0)
        set(value) = prefs.edit().putInt(KEY_TIME_ZONE_OFFSET, value).apply()

    /**
     * "UTC" until set; SessionStorage pairs it with timeZoneOffset to rebuild the zone.
     */
    var timeZoneId: String
        get() = prefs.getString(KEY_TIME_ZONE_ID, "UTC") ?: "UTC"
        set(value) = prefs.edit().putString(KEY_TIME_ZONE_ID, value).apply()

    var monitoringMode: Int
        get() = prefs.getInt(KEY_MONITORING_MODE, 0)
        set(value) = prefs.edit().putInt(KEY_MONITORING_MODE, value).apply()

    var measure: Int
        get() = prefs.getInt(KEY_MEASURE, 0)
        set(value) = prefs.edit().putInt(KEY_MEASURE, value).apply()

    /**
     * Stored separately from expirationAlertText; SessionStorage reads and writes the two together
     * as one pair.
     */
    var dateOfExpirationAlert: Long
        get() = prefs.getLong(KEY_EXPIRATION_ALERT_DATE, 0)
        set(value) = prefs.edit().putLong(KEY_EXPIRATION_ALERT_DATE, value).apply()

    var expirationAlertText: String
        get() = prefs.getString(KEY_EXPIRATION_ALERT_TEXT, "") ?: ""
        set(value) = prefs.edit().putString(KEY_EXPIRATION_ALERT_TEXT, value).apply()

    var dateOfLastLocalExpirationAlert: Long
        get() = prefs.getLong(KEY_LOCAL_EXPIRATION_ALERT_DATE, 0)
        set(value) = prefs.edit().putLong(KEY_LOCAL_EXPIRATION_ALERT_DATE, value).apply()

    /**
     * Empty string when no token is stored.
     */
    var token: String
        get() = prefs.getString(KEY_TOKEN, "") ?: ""
        set(value) = prefs.edit().putString(KEY_TOKEN, value).apply()

    var gisSid: String
        get() = prefs.getString(KEY_GIS_SID, "") ?: ""
        set(value) = prefs.edit().putString(KEY_GIS_SID, value).apply()

    var gisGeocodeUrl: String
        get() = prefs.getString(KEY_GIS_GEOCODE_URL, "") ?: ""
        set(value) = prefs.edit().putString(KEY_GIS_GEOCODE_URL, value).apply()

    var addressFormat: String
        get() = prefs.getString(KEY_ADDRESS_FORMAT, "") ?: ""
        set(value) = prefs.edit().putString(KEY_ADDRESS_FORMAT, value).apply()

    /**
     * false until the value is written.
     */
    var canChangePassword: Boolean
        get() = prefs.getBoolean(KEY_CAN_CHANGE_PASSWORD, false)
        set(value) = prefs.edit().putBoolean(KEY_CAN_CHANGE_PASSWORD, value).apply()

    /**
     * Not generic, so a class literal is enough for Gson; with no stored JSON a
     * default-constructed UserServicesData is returned.
     */
    var userServices: UserServicesData
        get() = prefs.getString(KEY_USER_SERVICES, null)?.let { gson.fromJson(it, UserServicesData::class.java) }
            ?: UserServicesData()
        set(value) = prefs.edit().putString(KEY_USER_SERVICES, gson.toJson(value)).apply()

    /**
     * Assigning null passes null to putString, which removes the key, so the getter then returns
     * null again.
     */
    var settings: Settings?
        get() = prefs.getString(KEY_SETTINGS, null)?.let { gson.fromJson(it, Settings::class.java) }
        set(value) = prefs.edit().putString(KEY_SETTINGS, value?.let { gson.toJson(it) }).apply()

    /**
     * Time in ms; -1 when no local licence end is known.
     */
    var dateOfLocalExpiration: Long
        get() = prefs.getLong(KEY_LOCAL_EXPIRATION_DATE, -1)
        set(value) = prefs.edit().putLong(KEY_LOCAL_EXPIRATION_DATE, value).apply()

    /**
     * Same pattern as settings: null removes the key, and a missing key reads as null.
     */
    var reportExecutionProperties: ReportExecutionPropertiesData?
        get() = prefs.getString(KEY_REPORT_EXECUTION, null)?.let { gson.fromJson(it, ReportExecutionPropertiesData::class.java) }
        set(value) = prefs.edit().putString(KEY_REPORT_EXECUTION, value?.let { gson.toJson(it) }).apply()

    /**
     * The key is the prefix plus the unit id, e.g. unit 42 uses "streams_settings_42"; null when
     * nothing has been saved for that unit.
     */
    fun getUnitStreamsSettings(unitId: Long): UnitStreamsSettings? =
        prefs.getString(KEY_STREAMS_SETTINGS + unitId, null)?.let { gson.fromJson(it, UnitStreamsSettings::class.java) }

    /**
     * Overwrites any settings saved earlier for the same unit.
     */
    fun saveUnitStreamsSettings(unitId: Long, settings: UnitStreamsSettings) {
        prefs.edit().putString(KEY_STREAMS_SETTINGS + unitId, gson.toJson(settings)).apply()
    }

    /**
     * Stored and returned as a raw string, not JSON-parsed; the key is the prefix plus the command
     * name.
     */
    fun getCommandParams(commandName: String): String? = prefs.getString(KEY_COMMAND_PARAMS + commandName, null)

    fun saveCommandParams(commandName: String, params: String) {
        prefs.edit().putString(KEY_COMMAND_PARAMS + commandName, params).apply()
    }

    /**
     * After this every getter returns its default again: empty strings, 0, lang "en", timeZoneId
     * "UTC", dateOfLocalExpiration -1, and null or empty collections.
     */
    fun clear() {
        prefs.edit().clear().apply()
    }

    /**
     * These strings are the keys on disk; renaming one leaves values already stored under the old
     * key unreachable.
     */
    companion object {
        private const val PREFS_NAME = "session"
        private const val DEFAULT_LANG = "en"
        private const val KEY_SID = "sid"
        private const val KEY_USER_ID = "user_id"
        private const val KEY_LANG = "lang"
        private const val KEY_USER_NAME = "user_name"
        private const val KEY_MOBILE_APPS = "mobile_apps"
        private const val KEY_RESOURCE_ID = "resource_id"
        private const val KEY_SERVER_HASH = "server_hash"
        private const val KEY_ZONES_FLAG = "zones_flag"
        private const val KEY_MAP_ZONES = "map_zones"
        private const val KEY_SERVER_TIME = "server_time"
        private const val KEY_MEASURE = "measure"
        private const val KEY_TIME_ZONE_OFFSET = "time_zone_offset"
        private const val KEY_TIME_ZONE_ID = "time_zone_id"
        private const val KEY_MONITORING_MODE = "monitoring_mode"
        private const val KEY_EXPIRATION_ALERT_DATE = "expiration_alert_date"
        private const val KEY_EXPIRATION_ALERT_TEXT = "expiration_alert_text"
        private const val KEY_LOCAL_EXPIRATION_ALERT_DATE = "local_expiration_alert_date"
        private const val KEY_TOKEN = "token"
        private const val KEY_CAN_CHANGE_PASSWORD = "can_change_password"
        private const val KEY_GIS_SID = "gis_sid"
        private const val KEY_GIS_GEOCODE_URL = "gis_geocode_url"
        private const val KEY_ADDRESS_FORMAT = "address_format"
        private const val KEY_USER_SERVICES = "user_services"
        private const val KEY_SETTINGS = "settings"
        private const val KEY_LOCAL_EXPIRATION_DATE = "local_expiration_date"
        private const val KEY_REPORT_EXECUTION = "report_execution_properties"
        private const val KEY_STREAMS_SETTINGS = "streams_settings_"
        private const val KEY_COMMAND_PARAMS = "command_params_"
    }
}

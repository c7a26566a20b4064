/*
 * Holds the user's custom properties as typed properties backed by one map keyed by Field. Each
 * var delegates through stored(field), so reading or writing it is the same as get or put on that
 * key. notNullFields lists the properties that hold a value, in first-set order, so a property
 * update can be merged field by field. Unlike ItemData, put accepts every Field; there is no
 * allowed set.
 */
package com.jalberix.wialon.data.model.item

import com.jalberix.wialon.data.model.MonitoringMode
import com.jalberix.wialon.data.model.UserNotificationModel
import com.jalberix.wialon.data.model.VideoTimelineModel
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Custom properties of the user. Like ItemData, values live in a map keyed by Field, so that a
 * property update can carry only the properties that changed and be merged field by field.
 */
class UserPropertyData {

    enum class Field {
        GPRS_DURATION,
        MAP_LAYER,
        RINGTONE_ID,
        TIME_ZONE,
        SHOW_DIRECTION,
        IMAGE_ROTATION,
        MONITORING_MODE,
        NEW_MONITORING_MODE,
        TRAFFIC_LAYER,
        UNIT_ICONS,
        UNIT_NAMES,
        DRIVER_NAMES,
        MAP_PROPERTIES,
        GROUP_UNITS,
        GEOFENCES,
        GEOFENCE_INSTEAD_ADDRESS,
        GEO_DATA_SOURCE,
        MOBILE_MONITORING_UNIT_IDS,
        HOSTING_MONITORING_UNIT_IDS,
        HOSTING_MONITORING_UNITS_CREATED_IDS,
        MOBILE_MONITORING_UNITS_CREATED_IDS,
        MOBILE_MONITORING_GROUP_IDS,
        HOSTING_MONITORING_GROUP_IDS,
        EMAIL,
        ADDRESS_FORMAT,
        MAP_ZONES_OLD,
        MAP_ZONES,
        ZNSN,
        ZLG,
        VIDEO_TIMELINE,
        NOTIFICATIONS
    }

    /**
     * Private; only put and the property delegates write it. mutableMapOf keeps insertion order,
     * which notNullFields relies on.
     */
    private val fields: MutableMap<Field, Any?> = mutableMapOf()

    /**
     * The properties that hold a value, in the order they were first set.
     */
    val notNullFields: Map<Field, Any>
        get() {
            val result = LinkedHashMap<Field, Any>()
            fields.forEach { (field, value) -> if (value != null) result[field] = value }
            return result
        }

    operator fun get(field: Field): Any? = fields[field]

    /**
     * Stores any value under any key. The map holds Any?, so nothing ties the value to the type of
     * the property that later reads that key.
     */
    fun put(field: Field, value: Any?) {
        fields[field] = value
    }

    /**
     * Each delegate reads and writes fields[field] for its own key. Setting a property to null
     * keeps the key with a null value, so notNullFields omits it afterwards.
     */
    var gprsDuration: Long? by stored(Field.GPRS_DURATION)
    var mapLayer: Int? by stored(Field.MAP_LAYER)
    var ringtoneId: Int? by stored(Field.RINGTONE_ID)
    var timeZone: Int? by stored(Field.TIME_ZONE)
    var showDirection: Int? by stored(Field.SHOW_DIRECTION)
    var imageRotation: Int? by stored(Field.IMAGE_ROTATION)
    var monitoringMode: Int? by stored(Field.MONITORING_MODE)
    /**
     * Kept under a key separate from monitoringMode, so the Int mode and the MonitoringMode value
     * are set and read independently.
     */
    var newMonitoringMode: MonitoringMode? by stored(Field.NEW_MONITORING_MODE)
    var trafficLayer: Int? by stored(Field.TRAFFIC_LAYER)
    var unitIcons: Int? by stored(Field.UNIT_ICONS)
    var unitNames: Int? by stored(Field.UNIT_NAMES)
    var driverNames: Int? by stored(Field.DRIVER_NAMES)
    var mapProperties: Int? by stored(Field.MAP_PROPERTIES)
    var groupUnits: Int? by stored(Field.GROUP_UNITS)
    var geofences: Int? by stored(Field.GEOFENCES)
    var geofenceInsteadAddress: Int? by stored(Field.GEOFENCE_INSTEAD_ADDRESS)
    var geoDataSource: String? by stored(Field.GEO_DATA_SOURCE)
    var mobileMonitoringUnitIds: List<Long>? by stored(Field.MOBILE_MONITORING_UNIT_IDS)
    var hostingMonitoringUnitIds: List<Long>? by stored(Field.HOSTING_MONITORING_UNIT_IDS)
    var hostingMonitoringUnitsCreatedIds: List<Long>? by stored(Field.HOSTING_MONITORING_UNITS_CREATED_IDS)
    var mobileMonitoringUnitsCreatedIds: List<Long>? by stored(Field.MOBILE_MONITORING_UNITS_CREATED_IDS)
    var mobileMonitoringGroupIds: Map<Long, List<Long>>? by stored(Field.MOBILE_MONITORING_GROUP_IDS)
    var hostingMonitoringGroupIds: Map<Long, List<Long>>? by stored(Field.HOSTING_MONITORING_GROUP_IDS)
    var email: String? by stored(Field.EMAIL)
    var addressFormat: String? by stored(Field.ADDRESS_FORMAT)
    var mapZonesOld: String? by stored(Field.MAP_ZONES_OLD)
    var mapZones: String? by stored(Field.MAP_ZONES)
    var znsn: String? by stored(Field.ZNSN)
    var zlg: String? by stored(Field.ZLG)
    var videoTimeline: VideoTimelineModel? by stored(Field.VIDEO_TIMELINE)

    /**
     * Messages to the user; new messages from an update are appended to this list.
     */
    var notifications: MutableList<UserNotificationModel>? by stored(Field.NOTIFICATIONS)

    /**
     * Builds one anonymous ReadWriteProperty per property, capturing its Field. The delegate
     * ignores thisRef and uses the enclosing instance's fields, so each object's properties read
     * only its own map.
     */
    private fun <T> stored(field: Field) = object : ReadWriteProperty<UserPropertyData, T?> {
        @Suppress("UNCHECKED_CAST")
        override fun getValue(thisRef: UserPropertyData, property: KProperty<*>): T? = fields[field] as T?

        override fun setValue(thisRef: UserPropertyData, property: KProperty<*>, value: T?) {
            fields[field] = value
        }
    }
}

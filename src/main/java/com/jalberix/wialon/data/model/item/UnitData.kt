/*
 * Models a unit as typed properties over ItemData's field map. Every getter calls obtain on its
 * Field, and every setter except id's goes through put, so only fields listed in availableFields
 * can be stored. The full constructor writes each value through those setters, and the partial
 * constructor writes the id and a single field. notNullFields on the result then gives what an
 * update should apply. messageTime alone sits outside the map, so it never appears in
 * notNullFields or get.
 */
package com.jalberix.wialon.data.model.item

import com.jalberix.wialon.data.model.CommandData
import com.jalberix.wialon.data.model.ParameterData
import com.jalberix.wialon.data.model.PositionData
import com.jalberix.wialon.data.model.ProfileFieldData
import com.jalberix.wialon.data.model.SensorData

/**
 * A unit. Values live in the fields map keyed by ItemData.Field, so a partial unit from an update
 * holds only what changed; messageTime is a plain property kept apart from the stored fields.
 */
class UnitData : ItemData {
    /**
     * Every Field up to UNIT_CONNECTION_STATUS is listed here. MOBILE_APP, CAN_CHANGE_PASSWORD,
     * NOTIFICATIONS, REPORTS_TEMPLATES, GEOFENCES and GEOFENCES_GROUPS are absent, so put silently
     * drops them on a unit. Property initialisers run before either constructor body, so this set
     * is already filled when the constructors call put.
     */
    override val availableFields: Set<ItemData.Field> = setOf(ItemData.Field.ID,
            ItemData.Field.UID,
            ItemData.Field.NAME,
            ItemData.Field.HARDWARE,
            ItemData.Field.FIRST_PHONE,
            ItemData.Field.SECOND_PHONE,
            ItemData.Field.ICON_URL,
            ItemData.Field.CHANGE_ICON_COUNTER,
            ItemData.Field.USER_ACCESS_LEVEL,
            ItemData.Field.MEASURE_SYSTEM,
            ItemData.Field.POSITION,
            ItemData.Field.PROPERTY,
            ItemData.Field.MILEAGE_COUNTER,
            ItemData.Field.ENGINE_HOURS_COUNTER,
            ItemData.Field.GPRS_COUNTER,
            ItemData.Field.SENSORS,
            ItemData.Field.PROFILE_FIELDS,
            ItemData.Field.PARAMETERS,
            ItemData.Field.CUSTOM_FIELDS,
            ItemData.Field.ADMIN_FIELDS,
            ItemData.Field.COMMANDS,
            ItemData.Field.DRIVERS,
            ItemData.Field.TRAILERS,
            ItemData.Field.UNIT_CONNECTION_STATUS
    )

    /**
     * The getter casts the stored value to a non-null Long. The private setter writes into fields
     * directly, without put. Both constructors assign id first, so ID is in the map from
     * construction and comes first in notNullFields.
     */
    var id: Long
        get() = obtain(ItemData.Field.ID)
        private set(id) { fields[ItemData.Field.ID] = id }

    /**
     * Like every nullable getter below, this returns null both when the field was never set and
     * when it was set to null. Setting null stores a null entry instead of removing the key.
     */
    var uid: String?
        get() = obtain(ItemData.Field.UID)
        set(uid) { put(ItemData.Field.UID, uid) }

    var name: String?
        get() = obtain(ItemData.Field.NAME)
        set(name) { put(ItemData.Field.NAME, name) }

    var hardware: Long?
        get() = obtain(ItemData.Field.HARDWARE)
        set(hardware) { put(ItemData.Field.HARDWARE, hardware) }

    var firstPhoneNumber: String?
        get() = obtain(ItemData.Field.FIRST_PHONE)
        set(phone) { put(ItemData.Field.FIRST_PHONE, phone) }

    var secondPhoneNumber: String?
        get() = obtain(ItemData.Field.SECOND_PHONE)
        set(phone) { put(ItemData.Field.SECOND_PHONE, phone) }

    var iconUrl: String?
        get() = obtain(ItemData.Field.ICON_URL)
        set(iconUrl) { put(ItemData.Field.ICON_URL, iconUrl) }

    var changeIconCounter: Int?
        get() = obtain(ItemData.Field.CHANGE_ICON_COUNTER)
        set(counter) { put(ItemData.Field.CHANGE_ICON_COUNTER, counter) }

    var userAccessLevel: Long?
        get() = obtain(ItemData.Field.USER_ACCESS_LEVEL)
        set(level) { put(ItemData.Field.USER_ACCESS_LEVEL, level) }

    var measureSystem: Int?
        get() = obtain(ItemData.Field.MEASURE_SYSTEM)
        set(measure) { put(ItemData.Field.MEASURE_SYSTEM, measure) }

    var position: PositionData?
        get() = obtain(ItemData.Field.POSITION)
        set(position) { put(ItemData.Field.POSITION, position) }

    /**
     * The unit's custom properties, that is the icon rotation flag and the video timeline, are
     * kept as one stored value.
     */
    var property: UnitPropertyData?
        get() = obtain(ItemData.Field.PROPERTY)
        set(property) { put(ItemData.Field.PROPERTY, property) }

    var mileageCounter: Long?
        get() = obtain(ItemData.Field.MILEAGE_COUNTER)
        set(counter) { put(ItemData.Field.MILEAGE_COUNTER, counter) }

    var engineHoursCounter: Long?
        get() = obtain(ItemData.Field.ENGINE_HOURS_COUNTER)
        set(counter) { put(ItemData.Field.ENGINE_HOURS_COUNTER, counter) }

    var gprsCounter: Long?
        get() = obtain(ItemData.Field.GPRS_COUNTER)
        set(counter) { put(ItemData.Field.GPRS_COUNTER, counter) }

    var sensors: List<SensorData>?
        get() = obtain(ItemData.Field.SENSORS)
        set(sensors) { put(ItemData.Field.SENSORS, sensors) }

    var profileFields: List<ProfileFieldData>?
        get() = obtain(ItemData.Field.PROFILE_FIELDS)
        set(profileFields) { put(ItemData.Field.PROFILE_FIELDS, profileFields) }

    var parameters: List<ParameterData>?
        get() = obtain(ItemData.Field.PARAMETERS)
        set(parameters) { put(ItemData.Field.PARAMETERS, parameters) }

    var customFields: Map<Long, Pair<String, String>>?
        get() = obtain(ItemData.Field.CUSTOM_FIELDS)
        set(customFields) { put(ItemData.Field.CUSTOM_FIELDS, customFields) }

    var adminFields: Map<Long, Pair<String, String>>?
        get() = obtain(ItemData.Field.ADMIN_FIELDS)
        set(adminFields) { put(ItemData.Field.ADMIN_FIELDS, adminFields) }

    var commands: List<CommandData>?
        get() = obtain(ItemData.Field.COMMANDS)
        set(commands) { put(ItemData.Field.COMMANDS, commands) }

    var drivers: List<Driver>?
        get() = obtain(ItemData.Field.DRIVERS)
        set(drivers) { put(ItemData.Field.DRIVERS, drivers) }

    /**
     * Stored under TRAILERS, although the property name is singular.
     */
    var trailer: List<Trailer>?
        get() = obtain(ItemData.Field.TRAILERS)
        set(trailer) { put(ItemData.Field.TRAILERS, trailer) }

    var unitConnectionStatus: Int?
        get() = obtain(ItemData.Field.UNIT_CONNECTION_STATUS)
        set(status) { put(ItemData.Field.UNIT_CONNECTION_STATUS, status) }

    /**
     * Time of the unit's last message in seconds; not one of the stored fields.
     */
    var messageTime: Long? = null

    /**
     * Every argument except id defaults to null and is assigned through its setter, so each one
     * becomes a key in fields, null or not. Assignment order fixes the order of notNullFields. For
     * example, UnitData(7, name = "A") gives notNullFields {ID=7, NAME="A"}, with the other keys
     * present but null.
     */
    constructor(id: Long,
                uid: String? = null,
                name: String? = null,
                hardware: Long? = null,
                firstPhoneNumber: String? = null,
                secondPhoneNumber: String? = null,
                iconUrl: String? = null,
                changeIconCounter: Int? = null,
                userAccessLevel: Long? = null,
                measureSystem: Int? = null,
                position: PositionData? = null,
                property: UnitPropertyData? = null,
                mileageCounter: Long? = null,
                engineHoursCounter: Long? = null,
                gprsCounter: Long? = null,
                sensors: List<SensorData>? = null,
                profileFields: List<ProfileFieldData>? = null,
                parameters: List<ParameterData>? = null,
                customFields: Map<Long, Pair<String, String>>? = null,
                adminFields: Map<Long, Pair<String, String>>? = null,
                commands: List<CommandData>? = null,
                drivers: List<Driver>? = null,
                trailer: List<Trailer>? = null,
                unitConnectionStatus: Int? = null,
                messageTime: Long? = null) {
        this.id = id
        this.uid = uid
        this.name = name
        this.hardware = hardware
        this.firstPhoneNumber = firstPhoneNumber
        this.secondPhoneNumber = secondPhoneNumber
        this.iconUrl = iconUrl
        this.changeIconCounter = changeIconCounter
        this.userAccessLevel = userAccessLevel
        this.measureSystem = measureSystem
        this.position = position
        this.property = property
        this.mileageCounter = mileageCounter
        this.engineHoursCounter = engineHoursCounter
        this.gprsCounter = gprsCounter
        this.sensors = sensors
        this.profileFields = profileFields
        this.parameters = parameters
        this.customFields = customFields
        this.adminFields = adminFields
        this.commands = commands
        this.drivers = drivers
        this.trailer = trailer
        this.unitConnectionStatus = unitConnectionStatus
        // A plain backing field, not an entry in fields. It is never filtered by availableFields
        // and never reported by get or notNullFields.
        this.messageTime = messageTime
    }

    /**
     * A partial unit from an update: its id and one field.
     */
    constructor(id: Long, field: ItemData.Field, value: Any?) {
        // UnitData(7, Field.POSITION, pos) leaves fields as {ID=7, POSITION=pos}. UnitData(7,
        // Field.NOTIFICATIONS, x) keeps only ID, because put drops fields outside availableFields.
        // Every other getter returns null.
        this.id = id
        put(field, value)
    }
}

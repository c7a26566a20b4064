/*
 * Stores an item's values in one map keyed by Field, limited by each subclass's allowed set. A
 * write through put drops any field the subclass does not list in availableFields, and a read
 * returns whatever was stored. notNullFields gives the set values in insertion order, so an update
 * can carry just the fields it changed.
 */
package com.jalberix.wialon.data.model.item

/**
 * An item whose values live in a map keyed by Field, so that an update can carry only the fields
 * that changed. A subclass lists the fields it can hold in availableFields; put ignores others.
 */
abstract class ItemData {

    enum class Field {
        ID,
        NAME,
        UID,
        HARDWARE,
        FIRST_PHONE,
        SECOND_PHONE,
        ICON_URL,
        CHANGE_ICON_COUNTER,
        USER_ACCESS_LEVEL,
        MEASURE_SYSTEM,
        POSITION,
        PROPERTY,
        MILEAGE_COUNTER,
        ENGINE_HOURS_COUNTER,
        GPRS_COUNTER,
        SENSORS,
        PROFILE_FIELDS,
        PARAMETERS,
        CUSTOM_FIELDS,
        ADMIN_FIELDS,
        COMMANDS,
        DRIVERS,
        TRAILERS,
        UNIT_CONNECTION_STATUS,
        MOBILE_APP,
        CAN_CHANGE_PASSWORD,
        NOTIFICATIONS,
        REPORTS_TEMPLATES,
        GEOFENCES,
        GEOFENCES_GROUPS
    }

    abstract val availableFields: Set<Field>

    /**
     * Protected, so a subclass setter can write here directly and skip the availableFields check
     * that put applies.
     */
    protected val fields: MutableMap<Field, Any?> = mutableMapOf()

    /**
     * The fields that hold a value, in the order they were first set.
     */
    val notNullFields: Map<Field, Any>
        get() {
            val result = LinkedHashMap<Field, Any>()
            // A field put with null stays a key in fields but is left out of this result.
            fields.forEach { (field, value) -> if (value != null) result[field] = value }
            return result
        }

    /**
     * The value of a field, cast to the type the caller expects; null when the field is not set.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> obtain(field: Field): T = fields[field] as T

    operator fun get(field: Field): Any? = fields[field]

    fun put(field: Field, value: Any?) {
        if (field in availableFields) {
            fields[field] = value
        }
    }
}

/*
 * Builds the JSON specs that say which items to add or remove and with which flag masks. Each spec
 * is an object with type, data, max_items, mode and flags. The per-kind builders each make one
 * object, and the getUpdateDataFlagsSpec overloads collect those objects into a JsonArray. A spec
 * without a "type" key marks that there is nothing to send, and the overloads leave such specs
 * out.
 */
package com.jalberix.wialon.remote.api.item.dataflags

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.jalberix.wialon.data.wialon.ItemType

/**
 * Combined unit mask: 0x01|0x02|0x10|0x1000|0x200000|0x400|0x200|0x100000 = 0x301613, which is
 * 3151379.
 */
val UNITS_UPDATE_DATA_FLAGS = (DataFlag.BASE.value
        or DataFlag.CUSTOM_PROPERTIES.value
        or DataFlag.IMAGE.value
        or UnitDataFlag.SENSORS.value
        or UnitDataFlag.CONNECTION_STATUS.value
        or UnitDataFlag.LAST_MESSAGE.value
        or UnitDataFlag.COMMANDS.value
        or UnitDataFlag.MESSAGE_PARAMS.value)
val USER_UPDATE_DATA_FLAGS = (DataFlag.BASE.value
        or UserDataFlag.NOTIFICATIONS.value)
/**
 * Resource mask: 0x01|0x400|0x2000|0x100 = 0x2501, which is 9473.
 */
val RESOURCE_UPDATE_DATA_FLAGS = (DataFlag.BASE.value
        or ResourcesFlag.NOTIFICATIONS.value
        or ResourcesFlag.REPORT_TEMPLATES.value
        or ResourcesFlag.DRIVERS.value)

/**
 * 0x01|0x10 = 0x11, which is 17.
 */
val GROUPS_UPDATE_DATA_FLAGS = DataFlag.BASE.value or DataFlag.IMAGE.value

/**
 * A null ids selects units by type, capped at 100, which differs from an empty list. Empty ids
 * write only mode and flags with no "type" key, so getUpdateDataFlagsSpec drops the spec.
 */
fun getAddUnitsSpec(ids: List<Long>?): JsonObject {
    return JsonObject().apply {
        // null ids select units by item type instead of an explicit id collection
        if (ids == null) {
            addProperty("type", "type")
            addProperty("data", ItemType.AVL_UNIT.value)
            addProperty("max_items", 100)
        } else if (ids.isNotEmpty()) {
            addProperty("type", "col")
            addProperty("max_items", -1)
            add("data", JsonArray().apply {
                ids.forEach {
                    add(it)
                }
            })
        }
        addProperty("mode", 1)
        addProperty("flags", UNITS_UPDATE_DATA_FLAGS)
    }
}

fun getAddInfoUnitsSpec(id: Long): JsonObject {
    return JsonObject().apply {
        addProperty("type", "col")
        addProperty("max_items", -1)
        add("data", JsonArray().apply {
            add(id)
        })
        addProperty("mode", 0)
        // Adds detail bits on top of the unit mask, giving 0xB0379B.
        addProperty("flags", UNITS_UPDATE_DATA_FLAGS
                or UnitDataFlag.RESTRICTED.value
                or DataFlag.CUSTOM_FIELDS.value
                or DataFlag.ADMIN_FIELDS.value
                or UnitDataFlag.COUNTERS.value
                or UnitDataFlag.MESSAGE_PARAMS.value
                or UnitDataFlag.PROFILE.value)

    }
}

fun getRemoveInfoItemsSpec(id: Long): JsonObject {
    return JsonObject().apply {
        addProperty("type", "col")
        addProperty("max_items", -1)
        add("data", JsonArray().apply {
            add(id)
        })
        addProperty("mode", 2)
        // These are exactly the bits getAddInfoUnitsSpec adds beyond the unit mask, 0x802188, so
        // this spec does not name the base unit flags.
        addProperty("flags", UnitDataFlag.RESTRICTED.value
                or DataFlag.CUSTOM_FIELDS.value
                or DataFlag.ADMIN_FIELDS.value
                or UnitDataFlag.COUNTERS.value
                or UnitDataFlag.PROFILE.value)
    }
}

/**
 * Returns an empty object for null or empty ids. Otherwise it sets flags to -1, which turns on
 * every bit of the Long, and writes no max_items.
 */
fun getRemoveItemsSpec(ids: List<Long>?): JsonObject {
    return JsonObject().apply {
        if (ids != null && ids.isNotEmpty()) {
            addProperty("mode", 2)
            addProperty("type", "col")
            addProperty("flags", -1)
            add("data", JsonArray().apply {
                ids.forEach {
                    add(it)
                }
            })
        }
    }
}

/**
 * Returns an empty object for null or empty ids; otherwise it builds a col spec with the group
 * mask, 17.
 */
fun getAddGroupsSpec(ids: List<Long>?): JsonObject {
    return JsonObject().apply {
        if (ids != null && ids.isNotEmpty()) {
            addProperty("type", "col")
            addProperty("max_items", -1)
            add("data", JsonArray().apply {
                ids.forEach {
                    add(it)
                }
            })
            addProperty("mode", 1)
            addProperty("flags", GROUPS_UPDATE_DATA_FLAGS)
        }
    }
}

/**
 * Unit and group removals merge into one spec, and the output order is removal, units, groups.
 * Example: addUnits null and removeUnits [5] give a mode 2 spec for [5], then a type spec for
 * units with flags 3151379.
 */
fun getUpdateDataFlagsSpec(addUnits: List<Long>?,
                           removeUnits: List<Long>?,
                           addGroups: List<Long>? = null,
                           removeGroups: List<Long>? = null): JsonArray {
    val units = getAddUnitsSpec(addUnits)
    val groups = getAddGroupsSpec(addGroups)
    val removes = mutableListOf<Long>().also {
        it.addAll(removeUnits ?: mutableListOf())
        it.addAll(removeGroups ?: mutableListOf())
    }
    val remove = getRemoveItemsSpec(removes)

    return JsonArray().apply {
        if (removes.isNotEmpty()) {
            add(remove)
        }
        if (units.has("type")) {
            add(units)
        }
        if (addGroups != null && addGroups.isNotEmpty()) {
            add(groups)
        }
    }
}

/**
 * Single-id form where a null skips its entry. Here the add spec comes before the remove spec, the
 * reverse of the list overload.
 */
fun getUpdateDataFlagsSpec(addUnit: Long?,
                           removeUnit: Long?): JsonArray {
    val units = addUnit?.let { getAddUnitsSpec(listOf(it)) }
    val remove = removeUnit?.let { getRemoveItemsSpec(listOf(it)) }
    return JsonArray().apply {
        if (units != null && units.has("type")) {
            add(units)
        }
        if (remove != null && remove.has("type")) {
            add(remove)
        }
    }
}

/**
 * Both info builders always set "type", so only a null id leaves an entry out.
 */
fun getUpdateInfoDataFlagsSpec(addUnit: Long?,
                               removeUnit: Long?): JsonArray {
    val units = addUnit?.let { getAddInfoUnitsSpec(it) }
    val remove = removeUnit?.let { getRemoveInfoItemsSpec(it) }
    return JsonArray().apply {
        if (units != null && units.has("type")) {
            add(units)
        }
        if (remove != null && remove.has("type")) {
            add(remove)
        }
    }
}

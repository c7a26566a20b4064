/*
 * Turns each column type into text and back. Each from/to pair must stay the inverse of the other,
 * or stored rows read back wrong.
 */
package com.jalberix.wialon.local.database.converter

import androidx.room.TypeConverter

import com.jalberix.wialon.data.model.item.UnitPropertyData

/**
 * Column types Room can't store itself: id lists as comma-separated text, fuel levels as
 * "sensorId:level" pairs, unit properties as JSON. A null value stays null.
 */
object Converters {

    @JvmStatic
    @TypeConverter
    fun fromIds(ids: List<Long>?): String? = ids?.joinToString(",")

    @JvmStatic
    @TypeConverter
    fun toIds(value: String?): List<Long>? =
        value?.let { if (it.isEmpty()) emptyList() else it.split(",").map { id -> id.toLong() } }

    @JvmStatic
    @TypeConverter
    fun fromFuelLevel(levels: Map<Long, Double>?): String? =
        levels?.entries?.joinToString(",") { "${it.key}:${it.value}" }

    @JvmStatic
    @TypeConverter
    fun toFuelLevel(value: String?): Map<Long, Double>? =
        value?.let {
            // For example, {12: 40.5} is stored as "12:40.5" and reads back the same. A part
            // without a colon throws on destructuring.
            if (it.isEmpty()) emptyMap() else it.split(",").associate { pair ->
                val (id, level) = pair.split(":")
                id.toLong() to level.toDouble()
            }
        }

    @JvmStatic
    @TypeConverter
    fun fromProperty(property: UnitPropertyData?): String? = property?.let { UnitPropertyToStringConverter.convert(it) }

    @JvmStatic
    @TypeConverter
    fun toProperty(value: String?): UnitPropertyData? = value?.let { UnitPropertyToStringConverter.restore(it) }
}

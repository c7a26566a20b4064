/*
 * One shared Gson instance maps the property object to JSON by its field names and back, so
 * renaming a field drops its stored value on read.
 */
package com.jalberix.wialon.local.database.converter

import com.google.gson.Gson

import com.jalberix.wialon.data.model.item.UnitPropertyData

/**
 * A unit's custom properties as the JSON text kept in units.property.
 */
object UnitPropertyToStringConverter {

    private val gson = Gson()

    fun convert(property: UnitPropertyData): String = gson.toJson(property)

    fun restore(value: String): UnitPropertyData = gson.fromJson(value, UnitPropertyData::class.java)
}

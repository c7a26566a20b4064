/*
 * Turns a field's JSON text into the list of Value choices used by list, radios and multilist
 * fields. It parses the text with Gson and flattens each entry through addValues.
 */
package com.jalberix.wialon.presentation.commands.builder.views

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser

object FormUtils {

    /**
     * The choices of a field from its value, the JSON text of an array. An entry that is an array
     * gives its first element as the parameter and its second (or first) as the text; an object
     * gives one choice per member, name as the parameter and value as the text; a plain value is
     * both. Text that is not JSON gives no choices.
     */
    fun getValuesFromJson(values: String?): List<Value> {
        // Null, empty or blank text gives no choices without any parsing.
        if (values.isNullOrBlank()) return emptyList()
        val root = try {
            JsonParser.parseString(values)
        } catch (e: Exception) {
            return emptyList()
        }
        val result = mutableListOf<Value>()
        // A top-level object or plain value is treated as a single entry, so "5" gives one choice
        // with param 5 and text 5.
        when (root) {
            is JsonArray -> root.forEach { addValues(it, result) }
            is JsonObject -> addValues(root, result)
            else -> addValues(root, result)
        }
        return result
    }

    private fun addValues(element: JsonElement, result: MutableList<Value>) {
        when (element) {
            is JsonArray -> if (element.size() > 0) {
                val param = element[0].text()
                val displayed = if (element.size() > 1) element[1].text() else param
                result.add(Value(param, displayed))
            }
            is JsonObject -> element.entrySet().forEach { (name, value) -> result.add(Value(name, value.text())) }
            else -> if (!element.isJsonNull) element.text().let { result.add(Value(it, it)) }
        }
    }

    /**
     * A primitive gives its plain string, so the number 2 gives "2" and a string comes without
     * quotes; arrays and objects give their JSON text.
     */
    private fun JsonElement.text(): String = if (isJsonPrimitive) asString else toString()
}

/*
 * Converts geofence notification parameters between their JSON string form and
 * GeoFenceControlParameters. Parsing reads the comma-separated geozone_ids list and the type
 * field. Building starts from any existing JSON, so unrelated keys are kept. It then fills in
 * missing defaults and always rewrites geozone_ids and type.
 */
@file:JvmName("GeoFenceControlParametersKt")

package com.jalberix.wialon.presentation.notifications.flow.type.geofence

import com.google.gson.JsonObject
import com.google.gson.JsonParser

fun parseGeoFenceControlParameters(parametersJson: String?): GeoFenceControlParameters? {
    // Null, empty and the literal text "null" all mean no parameters are stored.
    if (parametersJson.isNullOrEmpty() || parametersJson == "null") {
        return null
    }
    // Malformed JSON, or a value that is not an object, throws here, outside the per-entry try.
    val json = JsonParser.parseString(parametersJson).asJsonObject
    val selectedGeoFences = mutableListOf<GeoFenceControlParameters.GeoFence>()
    if (json.has("geozone_ids")) {
        val geoFencesList = json["geozone_ids"].asString.split(",")
        // Each entry looks like "[gr]<resourceId>_<id>[:...]"; the "gr" prefix marks a group
        geoFencesList.forEach {
            try {
                // Example: "gr12_34:5" gives a group with resourceId 12 and id 34, and the text
                // after ':' is dropped.
                val isGeoFenceGroup = it.contains("gr")
                val intent = it.replace("gr", "")
                val resourceId = intent.split("_").getOrNull(0)?.toLong()
                val groupOrZoneId = intent.split("_").getOrNull(1)?.split(":")?.getOrNull(0)?.toLong()
                // An entry missing either number is skipped. A non-numeric part throws, is caught
                // below, and the remaining entries are still parsed.
                if (resourceId != null && groupOrZoneId != null) {
                    selectedGeoFences.add(
                        GeoFenceControlParameters.GeoFence(
                            resourceId = resourceId,
                            id = groupOrZoneId,
                            isGeoFenceGroup = isGeoFenceGroup
                        )
                    )
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    // Type 0 means trigger inside and any other value means outside. An absent type defaults to
    // inside.
    val triggerInsideGeoFencesProperty = if (json.has("type")) {
        json["type"].asInt == 0
    } else {
        true
    }
    return GeoFenceControlParameters(
        triggerInsideGeoFencesProperty,
        selectedGeoFences
    )
}

fun buildGeoFenceControlParametersJson(
    parametersJson: String?,
    triggerInsideGeoFences: Boolean,
    selectedGeoFences: List<GeoFenceControlParameters.GeoFence>
): String {
    val json = if (parametersJson.isNullOrEmpty() || parametersJson == "null") {
        JsonObject()
    } else {
        JsonParser.parseString(parametersJson).asJsonObject
    }
    // These keys are added only when absent, so values already stored in the JSON are preserved.
    if (!json.has("sensor_type")) {
        json.addProperty("sensor_type", "")
    }
    if (!json.has("sensor_name_mask")) {
        json.addProperty("sensor_name_mask", "")
    }
    if (!json.has("lower_bound")) {
        json.addProperty("lower_bound", 0)
    }
    if (!json.has("upper_bound")) {
        json.addProperty("upper_bound", 0)
    }
    if (!json.has("merge")) {
        json.addProperty("merge", 0)
    }
    if (json.has("geozone_ids")) {
        json.remove("geozone_ids")
    }

    // A group at resource 12 with id 34, plus a zone at resource 12 with id 56, yields
    // "gr12_34,12_56" once the trailing comma is removed. An empty list yields an empty string.
    var selectedGeoFencesProperty = ""
    selectedGeoFences.forEach {
        selectedGeoFencesProperty +=
            if (it.isGeoFenceGroup) {
                "gr${it.resourceId}_${it.id},"
            } else {
                "${it.resourceId}_${it.id},"
            }
    }
    selectedGeoFencesProperty = if (selectedGeoFencesProperty.length > 0) {
        selectedGeoFencesProperty.removeSuffix(",")
    } else {
        selectedGeoFencesProperty
    }
    json.addProperty("geozone_ids", selectedGeoFencesProperty)

    // Type is always rewritten, 0 for inside and 1 for outside, matching what the parser expects.
    if (json.has("type")) {
        json.remove("type")
    }
    json.addProperty("type", if (triggerInsideGeoFences) 0 else 1)

    if (!json.has("min_speed")) {
        json.addProperty("min_speed", 0)
    }
    if (!json.has("max_speed")) {
        json.addProperty("max_speed", 0)
    }
    // The operator is set only when absent, so a later trigger change leaves an existing lo value
    // untouched.
    if (!json.has("lo")) {
        val lineOperator = if (triggerInsideGeoFences) "OR" else "AND"
        json.addProperty("lo", lineOperator)
    }

    return json.toString()
}

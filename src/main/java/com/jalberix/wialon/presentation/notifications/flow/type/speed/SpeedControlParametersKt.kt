/*
 * Converts speed notification control JSON to and from SpeedControlParameters. Parsing falls back
 * to defaults for malformed JSON or missing or non-numeric values. Building keeps the existing
 * JSON, adds default sensor, driver and merge keys only where they are missing, then replaces all
 * speed keys with those for the chosen limit type.
 */
@file:JvmName("SpeedControlParametersKt")

package com.jalberix.wialon.presentation.notifications.flow.type.speed

import com.google.gson.JsonObject
import com.google.gson.JsonParser

/**
 * Unparseable or non-object JSON becomes an empty object, giving the defaults 10, 0 and 100; a
 * non-numeric "speeding_tolerance" such as "abc" also gives 10.
 */
fun parseSpeedControlParameters(parametersJson: String): SpeedControlParameters {
    val jsonObject = try {
        JsonParser.parseString(parametersJson).asJsonObject
    } catch (e: Exception) {
        JsonObject()
    }
    val speedingTolerance = when {
        jsonObject.has("speeding_tolerance") -> {
            try {
                jsonObject.get("speeding_tolerance").asInt
            } catch (e: NumberFormatException) {
                10
            }
        }
        else -> 10
    }

    // The range is read only as a pair: '{"min_speed":20}' alone yields 0 and 100, not 20.
    val minSpeed = if (jsonObject.has("min_speed") && jsonObject.has("max_speed")) {
        try {
            jsonObject.get("min_speed").asInt
        } catch (e: NumberFormatException) {
            0
        }
    } else 0

    val maxSpeed = if (jsonObject.has("min_speed") && jsonObject.has("max_speed")) {
        try {
            jsonObject.get("max_speed").asInt
        } catch (e: NumberFormatException) {
            100
        }
    } else 100

    return SpeedControlParameters(
        speedLimit = speedingTolerance,
        lowerSpeedLimit = minSpeed,
        upperSpeedLimit = maxSpeed
    )
}

fun buildSpeedControlParametersJson(
    parametersJson: String?,
    speedLimitType: SpeedNotificationUiState.SpeedLimitType,
    speedLimit: Int,
    lowerSpeedLimit: Int,
    upperSpeedLimit: Int
): String {
    // Null, empty or the literal "null" start a fresh object; any other input is parsed without a
    // catch and must be a JSON object.
    val jsonObject = if (parametersJson.isNullOrEmpty() || parametersJson == "null") {
        JsonObject()
    } else {
        JsonParser.parseString(parametersJson).asJsonObject
    }

    // Defaults are written only when a key is absent, so existing values from the input are kept.
    if (!jsonObject.has("sensor_type")) {
        jsonObject.addProperty("sensor_type", "")
    }
    if (!jsonObject.has("sensor_name_mask")) {
        jsonObject.addProperty("sensor_name_mask", "")
    }
    if (!jsonObject.has("lower_bound")) {
        jsonObject.addProperty("lower_bound", 0)
    }
    if (!jsonObject.has("upper_bound")) {
        jsonObject.addProperty("upper_bound", 0)
    }
    if (!jsonObject.has("driver")) {
        jsonObject.addProperty("driver", 0)
    }
    if (!jsonObject.has("merge")) {
        jsonObject.addProperty("merge", 0)
    }

    // All three speed keys are removed first so switching limit type leaves no stale keys from the
    // other mode.
    if (jsonObject.has("speeding_tolerance")) {
        jsonObject.remove("speeding_tolerance")
    }
    if (jsonObject.has("min_speed")) {
        jsonObject.remove("min_speed")
    }
    if (jsonObject.has("max_speed")) {
        jsonObject.remove("max_speed")
    }

    // Only ROAD writes the tolerance; every other type writes the min/max pair, so the output
    // holds the keys of a single mode.
    when (speedLimitType) {
        SpeedNotificationUiState.SpeedLimitType.ROAD -> {
            jsonObject.addProperty("speeding_tolerance", speedLimit)
        }

        else -> {
            jsonObject.addProperty("min_speed", lowerSpeedLimit)
            jsonObject.addProperty("max_speed", upperSpeedLimit)
        }
    }
    return jsonObject.toString()
}

/*
 * Converts between the JSON text of a parameter-in-message control and
 * ParamInMessageControlParameters. Parsing fills defaults for anything missing. Building starts
 * from the existing JSON, so keys it does not manage survive, and adds kind and text_mask only
 * when they are absent. It then rewrites the bounds, type and param. Type 0 means trigger inside
 * the range and 1 means outside.
 */
@file:JvmName("ParamInMessageControlParametersKt")

package com.jalberix.wialon.presentation.notifications.flow.type.paraminmessage

import com.google.gson.JsonObject
import com.google.gson.JsonParser

fun parseParamInMessageControlParameters(parametersJson: String?): ParamInMessageControlParameters {
    // These defaults are used when the input is null, empty, the text "null", or lacks the keys:
    // trigger in range, no parameter, limits 0 to 100.
    var triggerInRange = true
    var selectedParameter = ""
    var lowLimit = 0.0
    var highLimit = 100.0

    if (!parametersJson.isNullOrEmpty() && parametersJson != "null") {
        val json = JsonParser.parseString(parametersJson).asJsonObject
        // Bounds and type are read only when all three keys are present; if any one is missing,
        // all three keep their defaults.
        if (json.has("lower_bound") && json.has("upper_bound") && json.has("type")) {
            // Unparsable bounds fall back to -1.0 and 1.0
            lowLimit = try {
                json["lower_bound"].asString.toDouble()
            } catch (_: NumberFormatException) {
                -1.0
            }
            highLimit = try {
                json["upper_bound"].asString.toDouble()
            } catch (_: NumberFormatException) {
                1.0
            }
            val type = json["type"].asInt
            // Any type other than 0, for example 1, means the control triggers outside the range.
            triggerInRange = (type == 0)
        }
        if (json.has("param")) {
            selectedParameter = json["param"].asString
        }
    }

    return ParamInMessageControlParameters(
        triggerInRange = triggerInRange,
        selectedParameter = selectedParameter,
        lowLimit = lowLimit,
        highLimit = highLimit,
    )
}

fun buildParamInMessageControlParametersJson(
    parametersJson: String?,
    triggerInRange: Boolean,
    selectedParameter: String,
    lowLimit: String,
    highLimit: String,
): String {
    // Absent input, or the literal text "null", starts from a fresh empty object.
    val json = if (parametersJson.isNullOrEmpty() || parametersJson == "null") {
        JsonObject()
    } else {
        JsonParser.parseString(parametersJson).asJsonObject
    }

    if (json.has("lower_bound")) {
        json.remove("lower_bound")
    }
    json.addProperty("lower_bound", lowLimit)

    if (json.has("upper_bound")) {
        json.remove("upper_bound")
    }
    json.addProperty("upper_bound", highLimit)

    if (!json.has("kind")) {
        json.addProperty("kind", 0)
    }

    if (json.has("type")) {
        json.remove("type")
    }
    val type = if (triggerInRange) 0 else 1
    json.addProperty("type", type)

    if (!json.has("text_mask")) {
        json.addProperty("text_mask", "")
    }

    if (json.has("param")) {
        json.remove("param")
    }
    json.addProperty("param", selectedParameter)

    return json.toString()
}

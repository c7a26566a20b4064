/*
 * Names the action types the app switches itself, and adds or strips the register-event action in
 * a template's JSON action array.
 */
package com.jalberix.wialon.data.repository.notification

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * Notification actions the app switches on and off itself. value is the action type ("t") as the
 * server names it.
 */
enum class NotificationAction(val value: String) {
    REGISTER_EVENT_FOR_UNIT("event")
}

/**
 * Adds the register-event-for-unit action, {"t":"event","p":{}}, to these actions.
 */
fun JsonArray.addRegisterEventForUnitProps() {
    add(JsonObject().apply {
        addProperty("t", NotificationAction.REGISTER_EVENT_FOR_UNIT.value)
        add("p", JsonObject())
    })
}

/**
 * Removes every register-event-for-unit action from these actions, whether it is an action object
 * or the bare action type.
 */
fun JsonArray.removeRegisterEventForUnitProps() {
    val value = NotificationAction.REGISTER_EVENT_FOR_UNIT.value
    // An object matches only when its "t" is a primitive equal to value; objects with no "t" stay.
    val toRemove = filter { action ->
        (action.isJsonObject && action.asJsonObject.has("t") && !action.asJsonObject["t"].isJsonNull
                && action.asJsonObject["t"].isJsonPrimitive && action.asJsonObject["t"].asString == value)
                || (action.isJsonPrimitive && action.asString == value)
    }
    // Matches are collected first and removed after, so the array is not changed while filter
    // walks it.
    toRemove.forEach { remove(it) }
}

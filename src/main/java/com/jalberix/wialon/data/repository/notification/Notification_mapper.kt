package com.jalberix.wialon.data.repository.notification

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.jalberix.wialon.domain.entities.Item
import com.jalberix.wialon.domain.entities.NotificationMessage
import com.jalberix.wialon.domain.entities.NotificationTemplate
import com.jalberix.wialon.domain.entities.NotificationType

/**
 * units gives the watched units by id; ids without a unit there are left out. The template holds
 * the actions by their types ("t"), as the app switches them.
 */
fun NotificationData.toDomain(units: Map<Long, Item>): NotificationTemplate = NotificationTemplate(
    id, name, text, flags, itemsIds.mapNotNull { units[it] },
    JsonArray().apply { actions.forEach { add((it as? JsonObject)?.get("t") ?: it) } }.toString(),
    NotificationType.values().firstOrNull { it.type == controlType }, resourceId,
    controlParameters?.toString() ?: JsonObject().toString()
)

/**
 * A group among the items stands for its units. The template is placed in resourceId. The
 * register-event action, kept in the template as its bare type, goes out as the action object.
 */
fun NotificationTemplate.toData(resourceId: Long): NotificationData = NotificationData(
    id, resourceId, name, text, flags, 0,
    items.flatMap { if (it.isGroup) it.unitsIds.orEmpty() else listOf(it.id) }.distinct(),
    controlType?.type,
    controlParameters.takeIf { it.isNotBlank() }?.let { JsonParser.parseString(it) as? JsonObject },
    (actions.takeIf { it.isNotBlank() }?.let { JsonParser.parseString(it) as? JsonArray } ?: JsonArray()).apply {
        // remove returns true only when the bare "event" type was there, and it drops only the
        // first occurrence, so ["event"] goes out as [{"t":"event","p":{}}].
        if (remove(JsonPrimitive(NotificationAction.REGISTER_EVENT_FOR_UNIT.value))) addRegisterEventForUnitProps()
    }
)

/**
 * units gives the message's unit by id.
 */
fun NotificationMessageData.toDomain(units: Map<Long, Item>, serverHash: Int): NotificationMessage =
    NotificationMessage(
        userName, userId, units[unitId] ?: Item(unitId, "", null, false), text, notificationName, time, formattedTime,
        latitude, longitude, serverHash
    )

/**
 * A message without a unit is stored with unit id 0.
 */
fun NotificationMessage.toData(): NotificationMessageData = NotificationMessageData(
    userName, userId, unit?.id ?: 0, text, notificationName, time, formattedTime, latitude, longitude
)

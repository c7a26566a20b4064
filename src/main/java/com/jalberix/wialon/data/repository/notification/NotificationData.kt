package com.jalberix.wialon.data.repository.notification

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * A notification template of a resource. itemsIds are the units it watches; controlType and
 * controlParameters are its trigger, actions the server's action list. activationTime is in
 * seconds.
 */
class NotificationData(
        val id: Long,
        var resourceId: Long,
        val name: String?,
        val text: String?,
        val flags: Int,
        val activationTime: Long,
        val itemsIds: List<Long>,
        val controlType: String?,
        val controlParameters: JsonObject?,
        var actions: JsonArray
)

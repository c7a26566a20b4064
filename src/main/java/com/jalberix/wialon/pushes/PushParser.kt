/*
 * Turns one JSON push element into a NotificationMessage: the text comes from key t, sender fields
 * from the optional cp object, and item, time and position fields from the optional p object.
 * Missing optional keys fall back to empty strings, zero, null or the current time. Because the
 * result needs both ids, cp.ui and p.uid must be present.
 */
package com.jalberix.wialon.pushes

import com.google.gson.JsonElement
import com.jalberix.wialon.domain.entities.Item
import com.jalberix.wialon.domain.entities.NotificationMessage

fun parsePushMessage(msgElem: JsonElement): NotificationMessage {
    // The payload may wrap the message under a msg key; otherwise the element itself is taken as
    // the message object.
    val message = if (msgElem.asJsonObject.has("msg")) msgElem.asJsonObject.get("msg").asJsonObject
    else msgElem.asJsonObject

    val messageText = message.get("t").asString

    val cpParamElem = message.get("cp")

    var cpUserName = ""
    var cpUserId: Long? = null
    var cpUserHashCode = 0
    if (cpParamElem != null && cpParamElem.isJsonObject){
        cpUserName = if (cpParamElem.asJsonObject.has("un")) cpParamElem.asJsonObject.get("un").asString else ""
        cpUserId = if (cpParamElem.asJsonObject.has("ui")) cpParamElem.asJsonObject.get("ui").asLong else null
        cpUserHashCode = if (cpParamElem.asJsonObject.has("uh")) cpParamElem.asJsonObject.get("uh").asInt else 0
    }

    // Default time is whole epoch seconds (5999 ms gives 5) and is kept when p is absent or has no
    // tm key.
    var paramTime = System.currentTimeMillis()/1000
    var paramUserId: Long? = null
    var paramUserName = ""
    var paramUserPhone = ""
    var y: Double? = null
    var x: Double? = null
    val pParamElem = if (message.has("p")) message.get("p") else null
    if (pParamElem != null && pParamElem.isJsonObject) {
        paramUserName = if (pParamElem.asJsonObject.has("nf")) pParamElem.asJsonObject.get("nf").asString else ""
        paramUserId = if (pParamElem.asJsonObject.has("uid")) pParamElem.asJsonObject.get("uid").asLong else null
        paramTime = if (pParamElem.asJsonObject.has("tm")) pParamElem.asJsonObject.get("tm").asLong else paramTime
        y = if (pParamElem.asJsonObject.has("y")) pParamElem.asJsonObject.get("y").asDouble else null
        x = if (pParamElem.asJsonObject.has("x")) pParamElem.asJsonObject.get("x").asDouble else null
        paramUserPhone = if (pParamElem.asJsonObject.has("unm")) pParamElem.asJsonObject.get("unm").asString else ""
    }

    // If cp.ui or p.uid is missing, these !! operators throw NullPointerException instead of
    // returning a message.
    val userId = cpUserId!!
    val item = Item(paramUserId!!, paramUserPhone, null, false)
    return NotificationMessage(cpUserName, userId, item, messageText, paramUserName, paramTime, null, y, x, cpUserHashCode)
}

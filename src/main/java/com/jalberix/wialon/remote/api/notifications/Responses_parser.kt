/*
 * Turns OkHttp responses from the notification services into RemoteResponse values. Each parser
 * reads the body into a JSON tree and returns early when parseError reports an error. Otherwise it
 * decodes the expected shape with a fresh Gson instance. Template lists are narrowed to one
 * resource and expanded through parseNotificationTemplate, which stamps each template with its
 * resource id. Message lists keep only entries that carry a p object.
 */
package com.jalberix.wialon.remote.api.notifications

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.jalberix.wialon.data.repository.notification.NotificationTemplateDetailed
import com.jalberix.wialon.remote.api.RemoteResponse
import com.jalberix.wialon.remote.api.parseError
import com.jalberix.wialon.remote.model.NotificationMessage
import com.jalberix.wialon.remote.model.NotificationTemplate
import com.jalberix.wialon.remote.parser.check
import com.jalberix.wialon.remote.parser.toJsonTree
import okhttp3.Response

fun parseNotificationTemplatesResponse(resourceId: Long, response: Response): RemoteResponse<List<NotificationTemplate>> {
    val gson = Gson()

    val element = response.body?.toJsonTree()
    element.parseError()?.let { return RemoteResponse<List<NotificationTemplate>>(it) }

    // A null result from check makes the !! throw, so items must be present as an array.
    val items = element!!.asJsonObject.check("items") { it.asJsonArray }!!

    // Example: items [{id:5, unf:{a,b}}, {id:7, unf:{c}}] with resourceId 5 keeps only the first
    // object and yields two templates. Non-objects and objects without id are dropped, and a null
    // from parseNotificationTemplate adds nothing.
    return items.filterIsInstance<JsonObject>()
        .filter { it.has("id") }
        .filter { it["id"].asLong == resourceId }
        .flatMap { parseNotificationTemplate(gson, it) ?: emptyList() }
        .toList()
        .let { RemoteResponse(it) }
}

fun parseGetNotificationMessages(response: Response): RemoteResponse<List<NotificationMessage>> {
    val gson = Gson()
    val element = response.body?.toJsonTree()

    element.parseError()?.let { return RemoteResponse<List<NotificationMessage>>(it) }

    // The body must be a JSON array. Elements that are not objects or lack p are skipped, and only
    // the p object of each entry is decoded.
    return element!!.asJsonArray
        .filter { it.isJsonObject && it.asJsonObject.has("p") }
        .map { jsonElement -> gson.fromJson(jsonElement.asJsonObject.get("p").asJsonObject, NotificationMessage::class.java) }
        .toList()
        .let { RemoteResponse(it) }
}

fun parseNotificationMessages(response: Response): RemoteResponse<List<NotificationMessage>> {
    val gson = Gson()
    val element = response.body?.toJsonTree()

    element.parseError()?.let { return RemoteResponse<List<NotificationMessage>>(it) }

    val msgObject = element!!.asJsonObject
    // Both count and messages must be present. If either is missing, the result is an empty list
    // rather than an error.
    val messages: List<NotificationMessage> = if (msgObject.has("count") && msgObject.has("messages")) {
        val array = msgObject["messages"].asJsonArray
        array
            .filter { it.isJsonObject && it.asJsonObject.has("p") }
            .map { gson.fromJson(it.asJsonObject.get("p").asJsonObject, NotificationMessage::class.java) }
            .toList()
    } else {
        emptyList()
    }

    return RemoteResponse(messages)
}

fun parseNotificationTemplateDetailedResponse(response: Response): RemoteResponse<List<NotificationTemplateDetailed>> {
    val gson = Gson()
    val element = response.body?.toJsonTree()

    element.parseError()?.let { return RemoteResponse(it) }

    // There is no filtering here: every array element is decoded as one
    // NotificationTemplateDetailed, in array order.
    return element!!.asJsonArray
        .map { jsonElement ->  gson.fromJson(jsonElement, NotificationTemplateDetailed::class.java) }
        .toList()
        .let { RemoteResponse(it) }
}

fun parseNotificationTemplate(gson: Gson, je: JsonElement?): List<NotificationTemplate>? {
    // Returns null, not an empty list, for a non-object or an object missing unf or id. The
    // template parser above turns that null into an empty list.
    if (je !is JsonObject) return null
    if (!je.has("unf") || !je.has("id")) return null
    // The keys of unf are ignored and only its values are decoded. Each value gets the owning
    // object's id, so unf {"1":{...},"2":{...}} under id 9 gives two templates with resourceId 9.
    return je.asJsonObject["unf"].asJsonObject.entrySet()
        .map { entry ->
            gson.fromJson(entry.value, NotificationTemplate::class.java)
                .also { it.resourceId = je.asJsonObject["id"].asLong }
        }
        .toList()
}

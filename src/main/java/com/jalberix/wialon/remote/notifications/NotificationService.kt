/*
 * Builds Gson request objects for notification templates and push-app registrations, and sends
 * them through NotificationApi, or through BatchApi for several requests at once. Each API
 * response is passed to checkError before its result is returned. Create sends a full parameter
 * set with zeroed schedules and fixed defaults. Update first fetches the stored template, adjusts
 * its actions, and merges it with the caller's fields. Message loading queues one
 * messages/load_last request per message id in a single batch and matches the results back to the
 * ids by position.
 */
package com.jalberix.wialon.remote.notifications

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.jalberix.wialon.data.UrlHelper
import com.jalberix.wialon.data.model.item.MobileAppData
import com.jalberix.wialon.data.repository.notification.NotificationAction
import com.jalberix.wialon.data.repository.notification.addRegisterEventForUnitProps
import com.jalberix.wialon.data.repository.notification.removeRegisterEventForUnitProps
import com.jalberix.wialon.data.repository.notification.NotificationData
import com.jalberix.wialon.data.repository.notification.NotificationMessageData
import com.jalberix.wialon.data.repository.notification.NotificationRemote
import com.jalberix.wialon.data.repository.notification.NotificationTemplateDetailed
import com.jalberix.wialon.remote.api.BaseService
import com.jalberix.wialon.remote.api.RemoteResponse
import com.jalberix.wialon.remote.api.ResponseParser
import com.jalberix.wialon.remote.api.batch.BatchApi
import com.jalberix.wialon.remote.api.batch.BatchBuilder
import com.jalberix.wialon.remote.api.notifications.NotificationApi
import com.jalberix.wialon.remote.api.parseError
import com.jalberix.wialon.remote.item.toData
import com.jalberix.wialon.remote.model.NotificationMessage

/**
 * Keeps no mutable state of its own; each method builds a fresh JsonObject and needs the caller's
 * session id sid, while urlHelper.apiUrl gives the endpoint for every request.
 */
class NotificationService(
    private val notificationApi: NotificationApi,
    private val batchApi: BatchApi,
    private val urlHelper: UrlHelper
) : BaseService(), NotificationRemote {

    override fun create(notificationData: NotificationData, lang: String, timeZone: Int, sid: String) {
        // The lang and timeZone arguments fill "la" and "tz", so these come from the caller rather
        // than from notificationData.
        val notificationParam = notificationData.toJsonObjectParam(lang, timeZone)
        notificationParam.addProperty("callMode", "create")

        checkError(notificationApi.update(urlHelper.apiUrl, notificationParam.toString(), sid))
    }

    /**
     * Deleting needs only the owning resource ("itemId"), the template "id" and the call mode;
     * other fields of notificationData are ignored.
     */
    override fun delete(notificationData: NotificationData, sid: String) {
        val notificationParam = JsonObject()
        notificationParam.addProperty("itemId", notificationData.resourceId)
        notificationParam.addProperty("id", notificationData.id)
        notificationParam.addProperty("callMode", "delete")

        checkError(notificationApi.update(urlHelper.apiUrl, notificationParam.toString(), sid))
    }

    /**
     * Builds one delete object per notification and sends them all in one batch request, so a
     * failed batch is reported once through checkError rather than per item.
     */
    override fun delete(notificationData: List<NotificationData>, sid: String) {
        val notificationParams = notificationData.map {
            val notificationParam = JsonObject()
            notificationParam.addProperty("itemId", it.resourceId)
            notificationParam.addProperty("id", it.id)
            notificationParam.addProperty("callMode", "delete")
            notificationParam
        }

        checkError(batchApi.batch(urlHelper.apiUrl, notificationApi.update(notificationParams), sid))
    }

    override fun update(resourceId: Long, userId: Long, notificationData: NotificationData, sid: String) {
        // Reads the stored template first, because most fields sent in the update come from it;
        // first() throws NoSuchElementException if the server returns no template for this id.
        val oldNotification = getNotificationDetails(resourceId, listOf(notificationData.id), sid).first()
        val oldActions = oldNotification.actions
        val newActions = notificationData.actions
        // Compares the JSON text of the action arrays; for example, if the new actions mention the
        // register-event-for-unit value and the old ones do not, the old actions gain those props.
        // If both contain it or neither does, no branch runs.
        when {
            newActions.toString().contains(NotificationAction.REGISTER_EVENT_FOR_UNIT.value)
                    && !oldActions.toString().contains(NotificationAction.REGISTER_EVENT_FOR_UNIT.value) -> {
                oldActions.addRegisterEventForUnitProps()
            }
            !newActions.toString().contains(NotificationAction.REGISTER_EVENT_FOR_UNIT.value)
                    && oldActions.toString().contains(NotificationAction.REGISTER_EVENT_FOR_UNIT.value) -> {
                oldActions.removeRegisterEventForUnitProps()
            }
        }
        // The actions sent are the stored ones after the step above, rewritten by
        // mergeActionUpdatedParams so that mobile_apps actions include this user.
        notificationData.actions = mergeActionUpdatedParams(oldNotification.actions, userId)

        // Name, units, trigger and actions come from notificationData; text, times, schedules,
        // flags and durations are copied from the stored template.
        val notificationParam = mergeUpdatedParams(oldNotification, notificationData)
            .apply { addProperty("callMode", "update") }

        checkError(notificationApi.update(urlHelper.apiUrl, notificationParam.toString(), sid))
    }

    /**
     * Re-sends a template merged with its own converted data, so only its mobile_apps actions and
     * resourceId change.
     */
    override fun updateStoreMsgFlags(resourceId: Long, userId: Long, notificationData: NotificationTemplateDetailed, sid: String) {
        notificationData.actions = mergeActionUpdatedParams(notificationData.actions, userId)
        notificationData.resourceId = resourceId
        val notificationParam = mergeUpdatedParams(notificationData, notificationData.toData())
            .apply { addProperty("callMode", "update") }
        // Any exception, including an error raised by checkError, is printed and swallowed, so
        // callers never see a failed update.
        try {
            checkError(notificationApi.update(urlHelper.apiUrl, notificationParam.toString(), sid))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun enable(notificationData: NotificationData, isEnable: Boolean, sid: String) {
        val notificationParam = JsonObject()
        notificationParam.addProperty("itemId", notificationData.resourceId)
        notificationParam.addProperty("id", notificationData.id)
        notificationParam.addProperty("callMode", "enable")
        // "e" is 1 to enable the template and 0 to disable it.
        notificationParam.addProperty("e", if (isEnable) 1 else 0)

        checkError(notificationApi.update(urlHelper.apiUrl, notificationParam.toString(), sid))
    }

    /**
     * Builds the push registration request: the name and registration id at the top level, app
     * settings under "as" and user profile under "cp".
     */
    override fun registerPush(mobileApp: MobileAppData, sid: String): MobileAppData {
        val registerPushParam = JsonObject()
        registerPushParam.addProperty("n", mobileApp.name)
        registerPushParam.addProperty("uid", mobileApp.registrationId)

        val appData = JsonObject()
        appData.addProperty("appid", mobileApp.appId)
        appData.addProperty("type", mobileApp.pushType)
        appData.addProperty("device", mobileApp.device)

        registerPushParam.add("as", appData)

        val profileData = JsonObject()
        profileData.addProperty("un", mobileApp.userName)
        profileData.addProperty("ui", mobileApp.userId)
        // "uh" is added only when urlHash is non-null; otherwise the key is left out rather than
        // sent as null.
        mobileApp.urlHash?.let { profileData.addProperty("uh", it) }

        registerPushParam.add("cp", profileData)
        registerPushParam.addProperty("itemId", mobileApp.userId)
        // A null id means the app is not yet registered, so it is created with id 0; otherwise the
        // existing record is updated in place.
        if (mobileApp.id == null) {
            registerPushParam.addProperty("id", 0)
            registerPushParam.addProperty("callMode", "create")
        } else {
            registerPushParam.addProperty("id", mobileApp.id)
            registerPushParam.addProperty("callMode", "update")
        }

        return checkError(notificationApi.updatePush(urlHelper.apiUrl, registerPushParam.toString(), sid)).toData()
    }

    override fun unRegisterPush(mobileApp: MobileAppData, sid: String): MobileAppData {
        // With no registration id there is nothing to delete, so an empty MobileAppData is
        // returned without any network call.
        if (mobileApp.id == null) return MobileAppData()
        val unRegisterPushParam = JsonObject()
        unRegisterPushParam.addProperty("itemId", mobileApp.userId)
        unRegisterPushParam.addProperty("id", mobileApp.id)
        unRegisterPushParam.addProperty("callMode", "delete")

        return checkError(notificationApi.updatePush(urlHelper.apiUrl, unRegisterPushParam.toString(), sid)).toData()
    }

    /**
     * Requests up to messageCount of the latest messages before timeTo; lastCount and loadCount
     * are both set to messageCount.
     */
    private fun getNotificationLoadIntervalParams(resourceId: Long, messageId: Int, timeFrom: Long, timeTo: Long, messageCount: Int): JsonObject {
        val jsonParam = JsonObject()
        jsonParam.addProperty("itemId", resourceId)
        jsonParam.addProperty("lastTime", timeTo)
        jsonParam.addProperty("lastCount", messageCount)
        jsonParam.addProperty("flags", 0x01140000 or messageId) // message type flags combined with the message id
        // A mask of Int.MAX_VALUE selects all 31 low bits, so the flags must match exactly; for
        // messageId 5 the flags are 0x01140005.
        jsonParam.addProperty("flagsMask", Int.MAX_VALUE)
        jsonParam.addProperty("loadCount", messageCount)

        return jsonParam
    }

    override fun getLastNotificationMessages(resourceId: Long, userId: Long, messageIds: List<Int>, timeFrom: Long, currentTime: Long,
                                             messageCount: Int, sid: String): Map<Int, List<NotificationMessageData>> {
        // One batch entry is added per message id in list order, which the index lookup below
        // relies on.
        val batchBuilder = BatchBuilder()
        messageIds.forEach { messageId ->
            val params = getNotificationLoadIntervalParams(resourceId, messageId, timeFrom, currentTime, messageCount)
            batchBuilder.add("messages/load_last", params, object : ResponseParser<List<NotificationMessage>>() {
                override fun parse(je: JsonElement?): RemoteResponse<List<NotificationMessage>> {
                    // A server error for this entry becomes a failed RemoteResponse, so one bad
                    // entry does not fail the whole batch.
                    parseError(je)?.let { return RemoteResponse(it) }

                    // Safe to unwrap here only because parseError has already returned for error
                    // payloads.
                    val countNotification = je!!.asJsonObject
                    val models = mutableListOf<NotificationMessage>()
                    // A reply without both "count" and "messages" yields an empty list; entries
                    // without a "p" object are skipped.
                    if (countNotification.has("count") && countNotification.has("messages")) {
                        val jsonMessages = countNotification["messages"].asJsonArray
                        jsonMessages.forEach { json ->
                            if (json.isJsonObject && json.asJsonObject.has("p")) {
                                val jsonMessage = json.asJsonObject["p"].asJsonObject
                                val message = gson.fromJson(jsonMessage, NotificationMessage::class.java)
                                models.add(message)
                            }
                        }
                    }

                    return RemoteResponse(models)
                }
            })
        }

        val remoteResponse = checkError(batchApi.batch(urlHelper.apiUrl, batchBuilder, sid))
        val messageListMap = mutableMapOf<Int, List<NotificationMessageData>>()
        val allResponse = remoteResponse.allResponse
        // A null or empty batch result gives an empty map. Otherwise the response at index i
        // belongs to messageIds[i], and a failed entry maps to an empty list.
        if (!allResponse.isNullOrEmpty()) {
            messageIds.forEachIndexed { index, messageId ->
                val response = allResponse[index] as RemoteResponse<*>
                val notifications = if (response.isSuccessful) response.result as List<NotificationMessage> else emptyList()
                messageListMap[messageId] = notifications.toData(userId)
            }
        }

        return messageListMap
    }

    /**
     * Loads messages by index range indexFrom..indexTo, using the same exact-match flags as the
     * batch loader.
     */
    override fun getNotificationMessages(resourceId: Long, userId: Long, messageId: Int,
                                         indexFrom: Long, indexTo: Long, sid: String): List<NotificationMessageData> {
        val jsonParam = JsonObject()
        jsonParam.addProperty("indexFrom", indexFrom)
        jsonParam.addProperty("indexTo", indexTo)
        jsonParam.addProperty("flags", 0x01140000 or messageId) // message type flags combined with the message id
        jsonParam.addProperty("flagsMask", Int.MAX_VALUE)

        return checkError(notificationApi.getNotificationMessages(urlHelper.apiUrl, jsonParam.toString(), sid)).toData(userId)
    }

    override fun getNotificationTemplateDetails(resourceId: Long, notificationId: Long, sid: String): NotificationData? {
        val notification = getNotificationDetails(resourceId, listOf(notificationId), sid)
        // Returns null when the server finds no template with this id; otherwise the resourceId is
        // set on the template before it is converted, since the template is later sent back with
        // it as "itemId".
        if (notification.isEmpty()) return null
        notification.first().resourceId = resourceId
        return notification.first().apply { this.resourceId = resourceId }.toData()
    }

    override fun getNotificationTemplateDetails(resourceId: Long, notificationIds: List<Long>, sid: String): List<NotificationTemplateDetailed> {
        return getNotificationDetails(resourceId, notificationIds, sid)
    }

    /**
     * Asks for the listed template ids ("col") of one resource in a single request and returns
     * them as parsed by the API.
     */
    private fun getNotificationDetails(resourceId: Long, notificationIds: List<Long>, sid: String): List<NotificationTemplateDetailed> {
        val notificationParam = JsonObject()
        notificationParam.addProperty("itemId", resourceId)
        val array = JsonArray()
        notificationIds.forEach { array.add(it) }
        notificationParam.add("col", array)
        return checkError(notificationApi.getNotificationTemplateDetails(urlHelper.apiUrl, notificationParam.toString(), sid))
    }

    /**
     * Returns a new array holding the same action objects. For a mobile_apps action whose p.apps
     * string holds a JSON object with a "Wialon" array, it adds userId if absent and sets
     * store_msg to "1" if missing. Every other action is passed through unchanged. Example: apps
     * "{\"Wialon\":[7]}" with userId 9 becomes "{\"Wialon\":[7,9]}".
     */
    fun mergeActionUpdatedParams(oldAction: JsonArray, userId: Long): JsonArray {
        val newActions = JsonArray()
        for (item in oldAction) {
            var action = item
            if (action.isJsonObject && action.asJsonObject.has("t")
                    && action.asJsonObject["t"].asString == "mobile_apps"
                    && action.asJsonObject.has("p")
                    && action.asJsonObject["p"].asJsonObject.has("apps")) {
                val p = action.asJsonObject["p"].asJsonObject
                val strApps = action.asJsonObject["p"].asJsonObject["apps"].asString
                // "apps" holds JSON encoded as a string, so it is parsed here; Gson throws if that
                // string is malformed.
                val strApp = JsonParser().parse(strApps)
                if (strApp is JsonObject) {
                    if (strApp.asJsonObject.has("Wialon")) {
                        val app = strApp.asJsonObject["Wialon"].asJsonArray
                        // JsonPrimitive equality compares numeric values, so a user already listed
                        // is not added twice.
                        if (!app.contains(JsonPrimitive(userId))) app.add(userId)
                        p.remove("apps")
                        // The rebuilt apps object holds only the "Wialon" key, so any other keys
                        // in the original apps object are not kept.
                        val wialon = JsonObject()
                        wialon.add("Wialon",app)
                        p.addProperty("apps", wialon.toString())
                        if (!p.has("store_msg")) p.addProperty("store_msg", "1")
                        // p is the same object read from the action, so removing and re-adding it
                        // only resets the key with the edited content.
                        action.asJsonObject.remove("p")
                        action.asJsonObject.add("p", p)
                        action = action.asJsonObject
                    }
                }
            }
            newActions.add(action)
        }
        return newActions
    }

    /**
     * Always reads the identity fields from notificationData and the timing, schedule and limit
     * fields from oldNotification, so an update cannot change the latter.
     */
    private fun mergeUpdatedParams(oldNotification: NotificationTemplateDetailed, notificationData: NotificationData): JsonObject {
        val notificationParam = JsonObject()
        notificationParam.addProperty("itemId", notificationData.resourceId)
        notificationParam.addProperty("id", notificationData.id)
        notificationParam.addProperty("n", notificationData.name)
        val array = JsonArray()
        notificationData.itemsIds.forEach { array.add(it) }
        notificationParam.add("un", array)
        val control = JsonObject()
        control.addProperty("t", notificationData.controlType)
        control.add("p", notificationData.controlParameters)
        notificationParam.add("trg", control)
        notificationParam.add("act", notificationData.actions)
        notificationParam.addProperty("txt", oldNotification.text)
        notificationParam.addProperty("ta", oldNotification.activationTime)
        notificationParam.addProperty("td", oldNotification.deactivationTime)
        notificationParam.addProperty("tz", oldNotification.timezone)
        notificationParam.addProperty("la", oldNotification.language)
        notificationParam.addProperty("ma", oldNotification.maxAlarmCount)
        notificationParam.add("sch", oldNotification.timeLimitation)
        notificationParam.add("ctrl_sch", oldNotification.maxAlarmCountInterval)
        notificationParam.addProperty("fl", oldNotification.flags)
        notificationParam.addProperty("mast", oldNotification.minDurationAlertState)
        notificationParam.addProperty("mpst", oldNotification.minDurationPreviousState)
        notificationParam.addProperty("cdt", oldNotification.timeOfAlarm)
        notificationParam.addProperty("mmtd", oldNotification.maxTimeBetween)
        notificationParam.addProperty("cp", oldNotification.periodOfControl)

        return notificationParam
    }

    /**
     * Builds a full create request: the text, activation time and name come from the notification,
     * while "td" and "ma" are 0 and both schedules ("sch", "ctrl_sch") have every field set to 0.
     */
    private fun NotificationData.toJsonObjectParam(lang: String, timeZone: Int): JsonObject {
        val notificationParam = JsonObject()
        notificationParam.addProperty("itemId", resourceId)
        notificationParam.addProperty("id", id)
        notificationParam.addProperty("n", name)
        notificationParam.addProperty("txt", text)
        notificationParam.addProperty("ta", activationTime)
        notificationParam.addProperty("td", 0 )
        notificationParam.addProperty("tz", timeZone)
        notificationParam.addProperty("la", lang)
        notificationParam.addProperty("ma", 0 )
        val scheduledParam = JsonObject()
        val defaultValue = 0
        scheduledParam.addProperty("f1", defaultValue)
        scheduledParam.addProperty("f2", defaultValue)
        scheduledParam.addProperty("t1", defaultValue)
        scheduledParam.addProperty("t2", defaultValue)
        scheduledParam.addProperty("m", defaultValue)
        scheduledParam.addProperty("y", defaultValue)
        scheduledParam.addProperty("w", defaultValue)
        notificationParam.add("sch", scheduledParam)
        val ctrlScheduledParam = JsonObject()
        ctrlScheduledParam.addProperty("f1", defaultValue)
        ctrlScheduledParam.addProperty("f2", defaultValue)
        ctrlScheduledParam.addProperty("t1", defaultValue)
        ctrlScheduledParam.addProperty("t2", defaultValue)
        ctrlScheduledParam.addProperty("m", defaultValue)
        ctrlScheduledParam.addProperty("y", defaultValue)
        ctrlScheduledParam.addProperty("w", defaultValue)
        notificationParam.add("ctrl_sch", ctrlScheduledParam)
        val array = JsonArray()
        itemsIds.forEach { array.add(it) }
        notificationParam.add("un", array)
        val control = JsonObject()
        control.addProperty("t", controlType)
        control.add("p", controlParameters)
        notificationParam.add("trg", control)
        notificationParam.add("act", actions)
        // The flags and both minimum durations are 0, and "mmtd" and "cp" are both fixed at 3600.
        notificationParam.addProperty("fl", defaultValue)
        notificationParam.addProperty("mast", defaultValue )
        notificationParam.addProperty("mpst", defaultValue )
        notificationParam.addProperty("cdt", defaultValue )
        notificationParam.addProperty("mmtd", 3600 )
        notificationParam.addProperty("cp", 3600 )

        return notificationParam
    }
}

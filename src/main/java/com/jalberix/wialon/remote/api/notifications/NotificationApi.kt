/*
 * Declares the remote notification operations. Each direct call takes a server endpoint, a JSON
 * params string and a session id, and returns a RemoteResponse. The list overload of update
 * returns a BatchBuilder instead of calling the server.
 */
package com.jalberix.wialon.remote.api.notifications

import com.google.gson.JsonObject
import com.jalberix.wialon.data.repository.notification.NotificationTemplateDetailed
import com.jalberix.wialon.remote.api.RemoteResponse
import com.jalberix.wialon.remote.api.batch.BatchBuilder
import com.jalberix.wialon.remote.model.MobileAppModel
import com.jalberix.wialon.remote.model.NotificationMessage

interface NotificationApi {
    fun updatePush(endpoint: String, paramsJson: String, sid: String): RemoteResponse<MobileAppModel>

    fun getNotificationMessages(endpoint: String, paramsJson: String, sid: String): RemoteResponse<List<NotificationMessage>>

    /**
     * Returns nothing, so callers get no parsed result from the unload.
     */
    fun unloadNotificationMessages(endpoint: String, sid: String)

    fun update(endpoint: String, paramsJson: String, sid: String): RemoteResponse<Unit>

    fun update(params: List<JsonObject>): BatchBuilder

    fun getNotificationTemplateDetails(endpoint: String, paramsJson: String, sid: String) : RemoteResponse<List<NotificationTemplateDetailed>>
}

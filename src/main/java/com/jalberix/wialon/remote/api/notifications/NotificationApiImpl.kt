/*
 * Sends notification requests to the Wialon ajax endpoint and turns the replies into
 * RemoteResponse values. Each direct call posts three form values to endpoint plus
 * /wialon/ajax.html: svc names the service, params carries the caller's JSON and sid the session.
 * The HTTP status is checked before the body is parsed. Most bodies go to the parser functions in
 * this package, while updatePush and update parse inline. Every network call except
 * unloadNotificationMessages runs inside withTry from BaseApi.
 */
package com.jalberix.wialon.remote.api.notifications

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.jalberix.wialon.data.repository.notification.NotificationTemplateDetailed
import com.jalberix.wialon.remote.api.ApiClient
import com.jalberix.wialon.remote.api.BaseApi
import com.jalberix.wialon.remote.api.ErrorParser
import com.jalberix.wialon.remote.api.RemoteResponse
import com.jalberix.wialon.remote.api.batch.BatchBuilder
import com.jalberix.wialon.remote.api.parseError
import com.jalberix.wialon.remote.model.MobileAppModel
import com.jalberix.wialon.remote.model.NotificationMessage
import com.jalberix.wialon.remote.parser.toJsonTree

/**
 * The ApiClient is the only field and no state is kept between calls, so the methods can be called
 * in any order.
 */
class NotificationApiImpl(private val client: ApiClient) : BaseApi(), NotificationApi {

    override fun updatePush(endpoint: String, paramsJson: String, sid: String): RemoteResponse<MobileAppModel> =
        withTry {
            val response = client
                .callPost(
                    "$endpoint/wialon/ajax.html",
                    ApiClient.Params().apply {
                        // svc selects the server operation, and every request below sends the same
                        // three keys.
                        put("svc", "user/update_mobile_app")
                        put("params", paramsJson)
                        put("sid", sid)
                    }
                )

            val element = response.body?.toJsonTree()

            if (!response.isSuccessful) throwNetworkException(response)

            // The second item holds the app data; when it is null only the id from the first item is known
            val mobileAppListJson = element!!.asJsonArray
            // The reply is indexed as an array of at least two items. For example, [42, null]
            // yields MobileAppModel(42), while [42, {...}] decodes the second item with Gson.
            val mobileApp = if (mobileAppListJson[1].isJsonNull) {
                MobileAppModel(mobileAppListJson[0].asLong)
            } else {
                Gson().fromJson<MobileAppModel>(
                    mobileAppListJson[1].asJsonObject,
                    object : TypeToken<MobileAppModel>() {}.type
                )
            }

            RemoteResponse(mobileApp)
        }

    override fun getNotificationMessages(
        endpoint: String,
        paramsJson: String,
        sid: String
    ): RemoteResponse<List<NotificationMessage>> =
        withTry {
            val response = client
                .callPost(
                    "$endpoint/wialon/ajax.html",
                    ApiClient.Params().apply {
                        put("svc", "messages/get_messages")
                        put("params", paramsJson)
                        put("sid", sid)
                    }
                )

            // Only a successful HTTP status reaches the parser, which then checks the body for an
            // error object.
            if (!response.isSuccessful) throwNetworkException(response)

            parseGetNotificationMessages(response)
        }

    /**
     * Unlike the other calls this one runs outside withTry, so anything thrown by the client call
     * or throwNetworkException reaches the caller directly.
     */
    override fun unloadNotificationMessages(endpoint: String, sid: String) {
        val response = client
            .callPost(
                "$endpoint/wialon/ajax.html",
                ApiClient.Params().apply {
                    put("svc", "messages/unload")
                    // The unload service needs no parameters, so an empty JSON object is sent.
                    put("params", "{}")
                    put("sid", sid)
                }
            )

        if (!response.isSuccessful) throwNetworkException(response)

        parseNotificationMessages(response)
    }

    override fun update(endpoint: String, paramsJson: String, sid: String): RemoteResponse<Unit> =
        withTry {
            val response = client.callPost(
                url = "$endpoint/wialon/ajax.html",
                params = ApiClient.Params().apply {
                    put("svc", "resource/update_notification")
                    put("params", paramsJson)
                    put("sid", sid)
                }
            )

            if (!response.isSuccessful) throwNetworkException(response)

            // When parseError finds an error in the body, that error becomes the response.
            // Otherwise the result is RemoteResponse(Unit).
            response
                .body
                ?.toJsonTree()
                .parseError()
                ?.let { RemoteResponse<Unit>(it) }
                ?: RemoteResponse(Unit)
        }

    /**
     * No request is made here. Each JsonObject becomes one resource/update_notification entry with
     * its own ErrorParser, so three params give three entries in the returned builder.
     */
    override fun update(params: List<JsonObject>): BatchBuilder = BatchBuilder().apply {
        params.forEach { param ->
            add("resource/update_notification", param, ErrorParser(Gson()))
        }
    }

    override fun getNotificationTemplateDetails(
        endpoint: String,
        paramsJson: String,
        sid: String,
    ): RemoteResponse<List<NotificationTemplateDetailed>> =
        withTry {
            val response = client
                .callPost(
                    "$endpoint/wialon/ajax.html",
                    ApiClient.Params().apply {
                        put("svc", "resource/get_notification_data")
                        put("params", paramsJson)
                        put("sid", sid)
                    }
                )

            if (!response.isSuccessful) throwNetworkException(response)

            parseNotificationTemplateDetailedResponse(response)
        }
}

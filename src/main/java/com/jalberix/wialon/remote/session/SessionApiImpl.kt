/*
 * Sends session and token requests to a Wialon server through ApiClient and turns each reply into
 * a RemoteResponse. Each public method builds a URL from the given endpoint, fills an
 * ApiClient.Params set with an svc name, a JSON params string and usually a sid, then makes one
 * call. It throws for a non-success HTTP status and runs parseError before reading data, so a
 * server error object is returned in place of data. Every body runs inside withTry from BaseApi.
 * Both login paths share parseLoginResponse, which builds a Session.
 */
package com.jalberix.wialon.remote.session

import com.google.gson.Gson
import com.jalberix.wialon.remote.api.ApiClient
import com.jalberix.wialon.remote.api.BaseApi
import com.jalberix.wialon.remote.api.RemoteResponse
import com.jalberix.wialon.remote.api.parseError
import com.jalberix.wialon.remote.model.Session
import com.jalberix.wialon.remote.parser.parseFeatures
import com.jalberix.wialon.remote.parser.parseItem
import com.jalberix.wialon.remote.parser.toJsonTree
import okhttp3.Response

/**
 * Holds no state but the client, so calls can be made in any order; most calls take a sid, and the
 * login replies carry the session id in the "eid" field.
 */
internal class SessionApiImpl(
    private val client: ApiClient
) : BaseApi(), SessionApi {

    /**
     * Posts token/update with the caller's params and sid, and returns the token's "h" field, or
     * "" when the reply has no "h".
     */
    override fun createLocatorUrl(
        endpoint: String,
        paramsJson: String,
        sid: String
    ): RemoteResponse<String> =
        withTry {
            val url = "$endpoint/wialon/ajax.html"
            val params = ApiClient.Params().apply {
                put("svc", "token/update")
                put("params", paramsJson)
                put("sid", sid)
            }
            val response = client.callPost(url, params)

            if (!response.isSuccessful) {
                response.throwNetworkException()
            }

            val json = response.body?.toJsonTree()
            if (!response.isSuccessful) {
                response.throwNetworkException()
            }

            // An error object in the body ends the call here with that error as the response.
            parseError(json)?.let { return@withTry RemoteResponse(it) }

            // json!! throws NullPointerException when the response had no body.
            val obj = json!!.asJsonObject
            RemoteResponse(
                data = if (obj.has("h")) obj["h"].asString else ""
            )
        }

    override fun loginToken(
        endpoint: String,
        paramsJson: String
    ): RemoteResponse<Session> =
        withTry {
            val url = "$endpoint/wialon/ajax.html"
            val params = ApiClient.Params().apply {
                put("svc", "token/login")
                put("params", paramsJson)
            }
            // No status check here, because parseLoginResponse does it after reading the body.
            parseLoginResponse(client.callPost(url, params))
        }

    /**
     * Same flow as loginToken, with only the svc name changed to core/use_auth_hash.
     */
    override fun loginAuthHash(
        endpoint: String,
        paramsJson: String
    ): RemoteResponse<Session> =
        withTry {
            val url = "$endpoint/wialon/ajax.html"
            val params = ApiClient.Params().apply {
                put("svc", "core/use_auth_hash")
                put("params", paramsJson)
            }
            parseLoginResponse(client.callPost(url, params))
        }

    /**
     * Reads the body before checking the HTTP status, then checks for a server error, and only
     * then maps the JSON object to a Session.
     */
    private fun parseLoginResponse(response: Response): RemoteResponse<Session> =
        withTry {
            val json = response.body?.toJsonTree()
            if (!response.isSuccessful) {
                response.throwNetworkException()
            }

            parseError(json)?.let { return@withTry RemoteResponse(it) }

            val obj = json!!.asJsonObject
            // eid, wsdk_version, tm, user and features are read without null checks, so a reply
            // missing any of them throws. The other fields fall back to "". For example, a reply
            // without gis_sid gives gisSessionId "".
            val session = Session(
                sessionId = obj["eid"].asString,
                ajaxVersion = obj["wsdk_version"].asString,
                localVersion = obj["local_version"]?.asString.orEmpty(),
                sessionStartTime = obj["tm"].asLong,
                user = parseItem(Gson(), obj["user"].asJsonObject),
                features = parseFeatures(Gson(), obj["features"].asJsonObject),
                baseUrl = obj["base_url"]?.asString.orEmpty(),
                videoApiUrl = obj["video_service_url"]?.asString.orEmpty(),
                gisSessionId = obj["gis_sid"]?.asString.orEmpty(),
                gisGeocode = obj["gis_geocode"]?.asString.orEmpty(),
                gisRender = obj["gis_render"]?.asString.orEmpty(),
            )
            RemoteResponse(session)
        }

    /**
     * Uses the same token/update svc as createLocatorUrl; only paramsJson decides what the server
     * does with the token. The reply body is not read for data.
     */
    override fun deleteToken(
        endpoint: String,
        paramsJson: String,
        sid: String
    ): RemoteResponse<Unit> =
        withTry {
            val url = "$endpoint/wialon/ajax.html"
            val params = ApiClient.Params().apply {
                put("svc", "token/update")
                put("params", paramsJson)
                put("sid", sid)
            }
            val response = client.callPost(url, params)

            if (!response.isSuccessful) {
                response.throwNetworkException()
            }

            // This parseError overload takes the raw Response instead of a parsed JSON tree.
            parseError(response)?.let { return@withTry RemoteResponse(it) }
            RemoteResponse(data = Unit)
        }

    /**
     * Sends only svc and sid. On success the data is Unit.
     */
    override fun logout(endpoint: String, sid: String): RemoteResponse<Unit> =
        withTry {
            val url = "$endpoint/wialon/ajax.html"
            val params = ApiClient.Params().apply {
                // svc carries "&params={}" inside its own value, and no separate params entry is
                // added.
                put("svc", "core/logout&params={}")
                put("sid", sid)
            }
            val response = client.callPost(url, params)

            if (!response.isSuccessful) {
                response.throwNetworkException()
            }

            parseError(response)?.let { return@withTry RemoteResponse(it) }
            RemoteResponse(data = Unit)
        }

    /**
     * Uses a GET to avl_evts with only the sid. A success status with no error in the reply counts
     * as a live session.
     */
    override fun checkSession(endpoint: String, sid: String): RemoteResponse<Unit> =
        withTry {
            val url = "$endpoint/avl_evts"
            val params = ApiClient.Params().apply {
                put("sid", sid)
            }
            val response = client.callGet(url, params)

            if (!response.isSuccessful) {
                response.throwNetworkException()
            }

            parseError(response)?.let { return@withTry RemoteResponse(it) }
            RemoteResponse(data = Unit)
        }

    /**
     * Posts token/list and returns the "h" field of the first listed token.
     */
    override fun getVideoToken(
        endpoint: String,
        paramsJson: String,
        sid: String
    ): RemoteResponse<String> =
        withTry {
            val url = "$endpoint/wialon/ajax.html"
            val params = ApiClient.Params().apply {
                put("svc", "token/list")
                put("params", paramsJson)
                put("sid", sid)
            }
            val response = client.callPost(url, params)
            if (!response.isSuccessful) {
                response.throwNetworkException()
            }

            val json = response.body?.toJsonTree()
            parseError(json)?.let { return@withTry RemoteResponse(it) }

            // token/list answers with an array, and only its first token is read. An empty array
            // gives an empty string.
            val obj = json!!.asJsonArray.firstOrNull()?.asJsonObject
            RemoteResponse(
                data = if (obj != null && obj.has("h")) obj["h"].asString else ""
            )
        }

    /**
     * Sends the same token/update request as createLocatorUrl and reads "h" the same way, giving
     * "" when it is absent.
     */
    override fun createVideoToken(
        endpoint: String,
        paramsJson: String,
        sid: String
    ): RemoteResponse<String> =
        withTry {
            val url = "$endpoint/wialon/ajax.html"
            val params = ApiClient.Params().apply {
                put("svc", "token/update")
                put("params", paramsJson)
                put("sid", sid)
            }
            val response = client.callPost(url, params)

            if (!response.isSuccessful) {
                response.throwNetworkException()
            }

            val json = response.body?.toJsonTree()
            parseError(json)?.let { return@withTry RemoteResponse(it) }

            // json!! throws when the body is null, and asJsonObject throws when the reply is not a
            // JSON object.
            val obj = json!!.asJsonObject
            RemoteResponse(
                data = if (obj.has("h")) obj["h"].asString else ""
            )
        }
}

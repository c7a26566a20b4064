/*
 * Declares the session-level remote calls, each taking an endpoint URL and returning a
 * RemoteResponse. The login calls take only JSON parameters and no sid. Logout and checkSession
 * take only the sid, while the token and locator calls take both.
 */
package com.jalberix.wialon.remote.session

import com.jalberix.wialon.remote.api.RemoteResponse
import com.jalberix.wialon.remote.model.Session

interface SessionApi {
    fun loginAuthHash(endpoint: String, paramsJson: String): RemoteResponse<Session>
    fun loginToken(endpoint: String, paramsJson: String): RemoteResponse<Session>
    fun logout(endpoint: String, sid: String): RemoteResponse<Unit?>
    fun checkSession(endpoint: String, sid: String): RemoteResponse<Unit?>
    fun getVideoToken(endpoint: String, paramsJson: String, sid: String): RemoteResponse<String>
    fun deleteToken(endpoint: String, paramsJson: String, sid: String): RemoteResponse<Unit?>
    fun createVideoToken(endpoint: String, paramsJson: String, sid: String): RemoteResponse<String>
    fun createLocatorUrl(endpoint: String, paramsJson: String, sid: String): RemoteResponse<String>
}

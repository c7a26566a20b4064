/*
 * Lists the server calls around a session: two ways of signing in, each returning SessionData, and
 * signing out, checking sessions, deleting tokens, building locator urls and getting a video
 * token. Every call except the two sign-ins takes a session id, so those calls need an open
 * session.
 */
package com.jalberix.wialon.data.repository.session

import com.jalberix.wialon.data.model.SessionData

/**
 * Remote datasource contract for signing in and out and other session calls.
 */
interface SessionRemote {
    fun createLocatorUrl(time: Long, unitsIds: LongArray, sid: String): String
    fun loginToken(applicationId: String, appVersionCode: Long, token: String): SessionData
    fun deleteToken(token: String, sid: String)
    fun loginAuthHash(appId: String, hash: String): SessionData
    fun logout(sid: String)
    fun checkSession(sid: String)
    fun getOrCreateVideoToken(userId: Long, sid: String): String
}

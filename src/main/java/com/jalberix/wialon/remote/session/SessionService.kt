/*
 * Builds the JSON parameter strings for session calls, sends them through sessionApi, and passes
 * each response, except logout's, through the inherited checkError. Every call except logout uses
 * urlHelper's authUrl; logout uses apiUrl. Both login paths filter the user's mobile-created unit
 * ids against the hosting-created ones before converting the session with toData(). The video
 * token path first asks for an existing token and creates one only when the lookup returns an
 * empty string.
 */
package com.jalberix.wialon.remote.session

import android.os.Build
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.jalberix.wialon.data.UrlHelper
import com.jalberix.wialon.data.model.SessionData
import com.jalberix.wialon.data.repository.session.SessionRemote
import com.jalberix.wialon.remote.api.BaseService
import org.json.JSONObject

class SessionService(
    private val sessionApi: SessionApi,
    private val url: UrlHelper
) : BaseService(), SessionRemote {

    companion object {
        const val VIDEO_SERVICE = "Video service"
    }

    /**
     * Each unit id becomes an element of the "items" array, so [5, 7] is sent as "items":[5,7];
     * the caller's time goes into "dur".
     */
    override fun createLocatorUrl(time: Long, unitsIds: LongArray, sid: String): String {
        val array = JsonArray()
        for (l in unitsIds) {
            array.add(l)
        }
        val objectToSend = JsonObject()
        objectToSend.addProperty("callMode", "create")
        objectToSend.addProperty("app", "locator")
        objectToSend.addProperty("at", 0)
        objectToSend.addProperty("dur", time)
        objectToSend.addProperty("fl", 256)
        // "p" is stored as a string holding JSON text rather than as a nested object, so the JSON
        // text is escaped inside the outer JSON.
        objectToSend.addProperty(
            "p",
            JSONObject().put("note", "").put("zones", 0).put("tracks", 0).toString()
        )
        objectToSend.add("items", array)
        return checkError(sessionApi.createLocatorUrl(url.authUrl, objectToSend.toString(), sid))
    }

    override fun loginToken(applicationId: String, appVersionCode: Long, token: String): SessionData {
        val objectToSend = JsonObject()
        objectToSend.addProperty("token", token)
        objectToSend.addProperty("checkService", "wialon_mobile_client")
        // For example, applicationId "a.b" on SDK 33 with version code 120 gives
        // "mwca.a.b.os33.v120".
        val appName = "mwca." + applicationId + ".os" + Build.VERSION.SDK_INT + ".v" + appVersionCode
        objectToSend.addProperty("appName", appName)
        val session = checkError(sessionApi.loginToken(url.authUrl, objectToSend.toString()))
        // Keep only the mobile-created unit ids that are also among the hosting-created ones
        if (session.user.property?.mobileMonitoringUnitsCreatedIds != null) {
            // If the hosting list is null, this empty set is kept and the mobile list is cleared.
            // Otherwise mobile [1, 2, 3] with hosting [2, 3, 4] gives [2, 3], in the mobile list's
            // order.
            var intersect: Set<Long>? = emptySet()
            if (session.user.property?.hostingMonitoringUnitsCreatedIds != null) {
                intersect = session.user.property?.mobileMonitoringUnitsCreatedIds?.intersect(
                    session.user.property!!.hostingMonitoringUnitsCreatedIds!!
                )
            }
            session.user.property?.mobileMonitoringUnitsCreatedIds = intersect!!.toList()
        }
        // A Crashlytics failure is only printed, so it never stops the login from returning the
        // session.
        try {
            FirebaseCrashlytics.getInstance().setUserId(session.user.id.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return session.toData()
    }

    /**
     * The token goes in as "h". The response value is discarded, so only checkError's handling of
     * it matters.
     */
    override fun deleteToken(token: String, sid: String) {
        val objectToSend = JsonObject()
        objectToSend.addProperty("callMode", "delete")
        objectToSend.addProperty("h", token)
        checkError(sessionApi.deleteToken(url.authUrl, objectToSend.toString(), sid))
    }

    override fun loginAuthHash(appId: String, hash: String): SessionData {
        val objectToSend = JsonObject()
        objectToSend.addProperty("authHash", hash)
        objectToSend.addProperty("checkService", "wialon_mobile_client")
        objectToSend.addProperty("operateAs", "")

        val session = checkError(sessionApi.loginAuthHash(url.authUrl, objectToSend.toString()))
        // Keep only the mobile-created unit ids that are also among the hosting-created ones
        if (session.user.property?.mobileMonitoringUnitsCreatedIds != null) {
            // Same filtering as in loginToken: a null hosting list leaves the mobile list empty.
            var intersect: Set<Long>? = emptySet()
            if (session.user.property?.hostingMonitoringUnitsCreatedIds != null) {
                intersect = session.user.property?.mobileMonitoringUnitsCreatedIds?.intersect(
                    session.user.property!!.hostingMonitoringUnitsCreatedIds!!
                )
            }
            session.user.property?.mobileMonitoringUnitsCreatedIds = intersect!!.toList()
        }
        return session.toData()
    }

    /**
     * Unlike the other calls, the response is not passed to checkError.
     */
    override fun logout(sid: String) {
        sessionApi.logout(url.apiUrl, sid)
    }

    /**
     * Returns nothing, so the session's state is reported only through what checkError does with
     * the response.
     */
    override fun checkSession(sid: String) {
        checkError(sessionApi.checkSession(url.authUrl, sid))
    }

    override fun getOrCreateVideoToken(userId: Long, sid: String): String {
        val getObject = JsonObject()
        getObject.addProperty("app", VIDEO_SERVICE)
        var token = checkError(sessionApi.getVideoToken(url.authUrl, getObject.toString(), sid))
        // Only an empty lookup result leads to a create call, so an existing token is reused.
        if (token.isEmpty()) {
            val createObject = JsonObject()
            createObject.addProperty("callMode", "create")
            createObject.addProperty("app", VIDEO_SERVICE)
            createObject.addProperty("dur", 0)
            createObject.addProperty("at", 0)
            createObject.addProperty("p", "{\"videoKey\":\"\"}")
            createObject.addProperty("fl", 9984)
            token = checkError(sessionApi.createVideoToken(url.authUrl, createObject.toString(), sid))
        }
        return token
    }
}

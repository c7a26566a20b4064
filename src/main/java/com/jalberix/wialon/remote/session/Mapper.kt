/*
 * Converts a Session model into SessionData, renaming some fields, such as videoApiUrl to videoUrl
 * and gisSessionId to gisSid. The user part is built with toUserData, which also receives the
 * session's features.
 */
package com.jalberix.wialon.remote.session

import com.jalberix.wialon.data.model.SessionData
import com.jalberix.wialon.remote.item.toUserData
import com.jalberix.wialon.remote.model.Session

@Suppress("NestedBlockDepth")
fun Session.toData(): SessionData {
    return SessionData(sessionId = sessionId,
            ajaxVersion = ajaxVersion,
            localVersion = localVersion,
            sessionStartTime = sessionStartTime,
            user = user.toUserData(features = features),
            baseUrl = baseUrl,
            videoUrl = videoApiUrl,
            gisSid = gisSessionId,
            gisGeocodeUrl = gisGeocode,
            gisRenderUrl = gisRender)
}

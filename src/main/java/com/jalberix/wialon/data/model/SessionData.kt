package com.jalberix.wialon.data.model

/**
 * A signed-in session: its id, the server versions, the start time in seconds, the user, and the
 * addresses the server names for this session.
 */
data class SessionData(
        val sessionId: String,
        val ajaxVersion: String,
        val localVersion: String,
        val sessionStartTime: Long,
        val user: UserData,
        val baseUrl: String,
        val videoUrl: String,
        val gisSid: String,
        val gisGeocodeUrl: String,
        val gisRenderUrl: String)

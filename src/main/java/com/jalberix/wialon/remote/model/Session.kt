package com.jalberix.wialon.remote.model

/**
 * A signed-in session from the login reply: "eid", the versions, the server time "tm" at sign-in,
 * the user item, its features and the addresses the server names.
 */
class Session(
        val sessionId: String,
        val ajaxVersion: String,
        val localVersion: String,
        val sessionStartTime: Long,
        val user: Item,
        val features: Features,
        val baseUrl: String,
        val videoApiUrl: String,
        val gisSessionId: String,
        val gisGeocode: String,
        val gisRender: String
)

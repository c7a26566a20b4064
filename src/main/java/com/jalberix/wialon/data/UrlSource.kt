/*
 * The getters read the vars on every call, so setting baseUrl moves API calls at once while
 * sign-in calls stay on mainApiUrl. trimEnd drops every trailing slash: with baseUrl empty and
 * mainApiUrl "x//", both getApiUrl and getAuthUrl return "x".
 */
package com.jalberix.wialon.data

/**
 * Holds the server addresses of the running app. BuildPropertiesInitializer fills the main,
 * sign-in page, style sheet and video addresses at start; the base address the server names at
 * sign-in is set once a session exists.
 */
object UrlSource : UrlHelper {

    /**
     * The server the app signs in to. A field, so that getMainApiUrl() below does not clash with a
     * generated getter.
     */
    @JvmField
    var mainApiUrl: String = ""

    var oAuthUrl: String = ""

    var cssUrl: String = ""

    var videoApiUrl: String = ""

    var defaultVideoApiUrl: String = ""

    /**
     * The "base_url" of the sign-in reply. Empty until a session gives one, and then the API calls
     * go to the main address.
     */
    var baseUrl: String = ""

    /**
     * The "gis_render" address of the sign-in reply: the base of the map tiles and geofence images.
     */
    var gisRenderUrl: String = ""

    fun getMainApiUrl(): String = mainApiUrl

    /**
     * The base address given at sign-in when there is one, otherwise the main address. A trailing
     * slash is dropped, since callers append "/wialon/ajax.html".
     */
    override fun getApiUrl(): String = baseUrl.ifEmpty { mainApiUrl }.trimEnd('/')

    /**
     * Sign-in and token calls always go to the main address.
     */
    override fun getAuthUrl(): String = mainApiUrl.trimEnd('/')
}

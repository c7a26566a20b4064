/*
 * Builds one ApiClient from two OkHttp clients and exposes each API as its interface type. The
 * default client has 30 second timeouts, and its copy has 300 second read and write timeouts.
 * Every API is built on that single ApiClient, so all requests go through the same pair of
 * clients.
 */
package com.jalberix.wialon.remote.di

import com.jalberix.wialon.remote.api.ApiClient
import com.jalberix.wialon.remote.api.batch.BatchApi
import com.jalberix.wialon.remote.api.batch.BatchApiImpl
import com.jalberix.wialon.remote.api.commands.CommandApi
import com.jalberix.wialon.remote.api.commands.CommandApiImpl
import com.jalberix.wialon.remote.api.events.EventsApi
import com.jalberix.wialon.remote.api.events.EventsApiImpl
import com.jalberix.wialon.remote.api.geofence.GeoFenceApi
import com.jalberix.wialon.remote.api.geofence.GeoFenceApiImpl
import com.jalberix.wialon.remote.api.item.ItemApi
import com.jalberix.wialon.remote.api.item.ItemApiImpl
import com.jalberix.wialon.remote.api.notifications.NotificationApi
import com.jalberix.wialon.remote.api.notifications.NotificationApiImpl
import com.jalberix.wialon.remote.api.reports.ReportsApi
import com.jalberix.wialon.remote.api.reports.ReportsApiImpl
import com.jalberix.wialon.remote.api.user.UserApi
import com.jalberix.wialon.remote.api.user.UserApiImpl
import com.jalberix.wialon.remote.api.video.VideoApi
import com.jalberix.wialon.remote.api.video.VideoApiImpl
import com.jalberix.wialon.remote.expiration.ExpirationApi
import com.jalberix.wialon.remote.expiration.ExpirationApiImpl
import com.jalberix.wialon.remote.gis.GisApi
import com.jalberix.wialon.remote.gis.GisApiImpl
import com.jalberix.wialon.remote.session.SessionApi
import com.jalberix.wialon.remote.session.SessionApiImpl
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

/**
 * Makes the HTTP clients once and every API on top of them; each API is made on its first request
 * and then shared by all services of the creator.
 */
class ApiCreator {

    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls from several APIs still
     * build a single ApiClient and a single connection pool.
     */
    private val client: ApiClient by lazy {
        val okHttpClient = OkHttpClient.Builder()
            .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .build()
        // Report execution and export can take minutes on the server; they share the connection
        // pool but wait longer for the reply.
        val longTimeOutClient = okHttpClient.newBuilder()
            .readTimeout(LONG_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(LONG_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .build()
        // ApiClient receives both clients and chooses between them itself; this creator only sets
        // their timeouts.
        ApiClient(okHttpClient, longTimeOutClient)
    }

    /**
     * Each API gets the same client instance, and an API object exists only once its accessor has
     * been called.
     */
    private val batchApi by lazy { BatchApiImpl(client) }
    private val itemApi by lazy { ItemApiImpl(client) }
    private val eventsApi by lazy { EventsApiImpl(client) }
    private val geoFenceApi by lazy { GeoFenceApiImpl(client) }
    private val sessionApi by lazy { SessionApiImpl(client) }
    private val gisApi by lazy { GisApiImpl(client) }
    private val commandApi by lazy { CommandApiImpl(client) }
    private val reportsApi by lazy { ReportsApiImpl(client) }
    private val expirationApi by lazy { ExpirationApiImpl(client) }
    private val notificationsApi by lazy { NotificationApiImpl(client) }
    private val videoApi by lazy { VideoApiImpl(client) }
    private val userApi by lazy { UserApiImpl(client) }

    /**
     * Accessors return the interface type, so services see only the calls the interface declares.
     */
    fun batchApi(): BatchApi = batchApi

    fun itemApi(): ItemApi = itemApi

    fun eventsApi(): EventsApi = eventsApi

    fun geoFenceApi(): GeoFenceApi = geoFenceApi

    fun sessionApi(): SessionApi = sessionApi

    fun gisApi(): GisApi = gisApi

    fun commandApi(): CommandApi = commandApi

    fun reportsApi(): ReportsApi = reportsApi

    fun expirationApi(): ExpirationApi = expirationApi

    fun notificationsApi(): NotificationApi = notificationsApi

    fun videoApi(): VideoApi = videoApi

    fun userApi(): UserApi = userApi

    companion object {
        /**
         * Covers connect, read and write on the default client; for example, a reply that stalls
         * for 30 seconds fails the call.
         */
        private const val TIMEOUT_SECONDS = 30L
        /**
         * 300 seconds, or five minutes, for read and write only. The connect timeout stays at 30
         * seconds because newBuilder copies the default client's settings.
         */
        private const val LONG_TIMEOUT_SECONDS = 300L
    }
}

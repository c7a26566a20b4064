/*
 * Builds the remote-side implementation for each data repository by pairing a service class with
 * the API interfaces taken from one ApiCreator and the shared UrlSource. Callers hold a
 * RemoteCreator and call one make method per repository, and every call constructs a new service
 * object. Services that combine several endpoints, such as batch, item, events, history and
 * geofence, receive several API interfaces, most of them including the batch API.
 */
package com.jalberix.wialon.remote.di

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.jalberix.wialon.data.UrlSource
import com.jalberix.wialon.data.repository.batch.BatchRemote
import com.jalberix.wialon.data.repository.command.CommandRemote
import com.jalberix.wialon.data.repository.events.EventsRemote
import com.jalberix.wialon.data.repository.expiration.ExpirationRemote
import com.jalberix.wialon.data.repository.geofence.GeoFenceRemote
import com.jalberix.wialon.data.repository.gis.GisRemote
import com.jalberix.wialon.data.repository.history.HistoryRemote
import com.jalberix.wialon.data.repository.item.ItemRemote
import com.jalberix.wialon.data.repository.notification.NotificationRemote
import com.jalberix.wialon.data.repository.reports.ReportsRemote
import com.jalberix.wialon.data.repository.session.SessionRemote
import com.jalberix.wialon.data.repository.user.UserRemote
import com.jalberix.wialon.data.repository.video.VideoRemote
import com.jalberix.wialon.remote.batch.BatchService
import com.jalberix.wialon.remote.commands.CommandService
import com.jalberix.wialon.remote.events.EventsService
import com.jalberix.wialon.remote.expiration.ExpirationService
import com.jalberix.wialon.remote.geofence.GeoFenceService
import com.jalberix.wialon.remote.gis.GisService
import com.jalberix.wialon.remote.history.HistoryService
import com.jalberix.wialon.remote.item.ItemService
import com.jalberix.wialon.remote.notifications.NotificationService
import com.jalberix.wialon.remote.reports.ReportsService
import com.jalberix.wialon.remote.session.SessionService
import com.jalberix.wialon.remote.user.UserService
import com.jalberix.wialon.remote.video.VideoApiService

class RemoteCreator {

    /**
     * Single source of every API interface passed to the services below; all make methods read
     * from this one instance.
     */
    private val api = ApiCreator()
    /**
     * UrlSource is referenced as an object, so every service built here receives the same URL
     * helper instance.
     */
    private val urlHelper = UrlSource

    // Strings that arrive as JSON objects or arrays are kept as their raw JSON text
    private fun createGson() : Gson {
        return GsonBuilder()
            .registerTypeAdapter(String::class.java,
                JsonDeserializer<String> { json, typeOfT, context ->
                    return@JsonDeserializer if (json.isJsonPrimitive)
                        json.asString
                    else
                        json.toString()
                })
            .create()
    }

    fun makeBatchRemote() : BatchRemote {
        // Besides the batch API, the batch service is handed the item, events and geofence APIs,
        // in that constructor order.
        return BatchService(api.batchApi(), urlHelper,
            api.itemApi(), api.eventsApi(), api.geoFenceApi())
    }

    fun makeItemRemote() : ItemRemote {
        return ItemService(api.itemApi(), api.eventsApi(), api.batchApi(), urlHelper)
    }

    fun makeSessionRemote() : SessionRemote {
        return SessionService(api.sessionApi(), urlHelper)
    }

    fun makeGisRemote() : GisRemote {
        return GisService(api.gisApi(), urlHelper)
    }

    fun makeEventsRemote() : EventsRemote {
        return EventsService(api.eventsApi(), api.batchApi(), urlHelper)
    }

    fun makeHistoryRemote() : HistoryRemote {
        return HistoryService(api.batchApi(), api.eventsApi(), urlHelper)
    }

    fun makeCommandsRemote() : CommandRemote {
        // Argument order differs here: the URL helper comes before the batch API.
        return CommandService(api.commandApi(), urlHelper, api.batchApi())
    }

    fun makeReportsRemote() : ReportsRemote {
        return ReportsService(api.reportsApi(), urlHelper)
    }

    fun makeExpirationMessageRemote() : ExpirationRemote {
        return ExpirationService(api.expirationApi(), urlHelper)
    }

    fun makeNotificationRemote(): NotificationRemote {
        return NotificationService(api.notificationsApi(), api.batchApi(), urlHelper)
    }

    fun makeGeoFenceRemote(): GeoFenceRemote {
        // The geofence service takes four API interfaces, including reports and item, with the URL
        // helper last.
        return GeoFenceService(api.geoFenceApi(), api.reportsApi(), api.itemApi(), api.batchApi(), urlHelper)
    }

    fun makeVideoRemote(): VideoRemote {
        return VideoApiService(api.videoApi(), urlHelper)
    }

    fun makeUserRemote(): UserRemote {
        return UserService(api.userApi(), urlHelper)
    }
}

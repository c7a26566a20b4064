/*
 * Runs two server batches: one changes the monitored units, the other loads what the app needs
 * after sign-in. The results go into the local sources, and events tell observers to reload. Each
 * method blocks on its BatchRemote call first, so if that call throws, no local write or event
 * follows. Both calls pass the result of isLocalVersionLowerThan2304() along with their other
 * arguments.
 */
package com.jalberix.wialon.data.repository.batch

import com.jalberix.wialon.data.model.MonitoringMode
import com.jalberix.wialon.data.repository.application.AppSettingsLocal
import com.jalberix.wialon.data.repository.geofence.GeoFenceLocal
import com.jalberix.wialon.data.repository.item.ItemLocal
import com.jalberix.wialon.data.repository.item.ItemRemote
import com.jalberix.wialon.data.repository.item.isLocalVersionLowerThan2304
import com.jalberix.wialon.data.repository.item.units
import com.jalberix.wialon.data.repository.notification.NotificationRemote
import com.jalberix.wialon.data.repository.session.SessionLocal
import com.jalberix.wialon.data.repository.session.SessionRemote
import com.jalberix.wialon.data.repository.usermessages.UserMessagesLocal
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventObservable
import com.jalberix.wialon.domain.repository.AnalyticsRepository
import com.jalberix.wialon.domain.repository.BatchRepository

/**
 * Implementation of [BatchRepository] using Data layer.
 */
class BatchDataRepository(
    private val batchRemote: BatchRemote,
    private val itemLocal: ItemLocal,
    private val itemRemote: ItemRemote,
    private val sessionLocal: SessionLocal,
    private val appSettingsLocal: AppSettingsLocal,
    private val sessionRemote: SessionRemote,
    private val userMessagesLocal: UserMessagesLocal,
    private val notificationRemote: NotificationRemote,
    private val geoFenceLocal: GeoFenceLocal,
    private val eventObservable: EventObservable,
    private val analyticsRepository: AnalyticsRepository
) : BatchRepository {

    /**
     * The units the server returns for the added ids join the session; the removed ones leave it.
     */
    override fun updateMonitoringUnits(
        userId: Long,
        unitsToAdd: List<Long>,
        unitsToRemove: List<Long>,
        itemsIds: List<Long>,
        mode: Int,
        sid: String
    ) {
        // The Int mode is converted with MonitoringMode.fromInt before it reaches the remote call.
        val items = batchRemote.updateMonitoringUnits(userId, unitsToAdd, unitsToRemove, itemsIds,
                MonitoringMode.fromInt(mode), sid, isLocalVersionLowerThan2304())
        // units() keeps only the units among the returned items. They are stored together with the
        // ids to remove in one call.
        itemLocal.updateSessionUnits(items.units(), unitsToRemove)
        // Raised only after the local store is updated, so listeners read the new set of units.
        eventObservable.notify(Event.UNIT_UPDATE)
    }

    /**
     * The resource's geofences, the report templates, the resources' drivers, the access levels on
     * the resources and the user's information messages of the post-login batch are kept for the
     * session. The time zone goes to the server in seconds.
     */
    override fun doPostLoginInitialization(userId: Long, sid: String) {
        // rawOffset is in milliseconds and ignores daylight saving. For UTC+3 it is 10800000, sent
        // as 10800.
        val data = batchRemote.doPostLoginInitialization(userId, sessionLocal.resourceId, sessionLocal.mapZones,
                sessionLocal.zonesFlag, sessionLocal.serverTimeWithZone.timeZone.rawOffset / 1000, DEVICE_DENSITY,
                isLocalVersionLowerThan2304(), sessionLocal.measure, sid)
        // Templates and drivers are stored before any event is raised, so handlers of
        // REPORT_TEMPLATES_UPDATE already see them.
        sessionLocal.reportTemplates = data.reportTemplates
        sessionLocal.drivers = data.drivers
        // The user's access level on each resource decides what may be done with its geofences.
        appSettingsLocal.resourcesAccess = data.resourceDataList.flatMap { it.resTemplateCMIds.entries }.associate { it.key to it.value }
        // Only the session's own resource supplies geofences, and null lists are stored as empty
        // ones. If that resource is missing from the reply, the stored geofences stay as they were
        // and GEOFENCES_UPDATED is not raised.
        data.resourceDataList.firstOrNull { it.id == sessionLocal.resourceId }?.let { resource ->
            geoFenceLocal.setGeoFences(resource.geoFences.orEmpty(), resource.geoFencesGroups.orEmpty())
            eventObservable.notify(Event.GEOFENCES_UPDATED)
        }
        // Raised on every successful run, whether or not geofences were updated.
        eventObservable.notify(Event.REPORT_TEMPLATES_UPDATE)
        // Messages are saved under the signed-in user's id before CMS_MESSAGES_UPDATED is raised.
        userMessagesLocal.saveMessages(userId, data.userItemsData)
        eventObservable.notify(Event.CMS_MESSAGES_UPDATED)
    }

    companion object {
        /**
         * The batch sends the density less one and leaves out a zero, so the server's map tiles
         * keep their own density.
         */
        internal const val DEVICE_DENSITY = 1
    }
}

/*
 * Keeps the session's units, groups, user and resource in step with the server. listenEvents
 * starts or stops a repeating job on the worker, and each run of loadEvents sends the ids held
 * locally, applies the deletions, updates and states it gets back, and notifies listeners. When
 * the server reports the session ended, the pass is dropped, a new session is opened from the
 * saved token, and the same items are added to it. updateMonitoringGroups changes the monitored
 * groups on the server in one batch and then mirrors the result locally.
 */
package com.jalberix.wialon.data.repository.item

import com.jalberix.wialon.BuildConfig
import com.jalberix.wialon.data.EnterpriseException
import com.jalberix.wialon.data.model.MonitoringMode
import com.jalberix.wialon.data.model.ResourceData
import com.jalberix.wialon.data.model.UserData
import com.jalberix.wialon.data.model.item.ItemData
import com.jalberix.wialon.data.model.item.UserPropertyData
import com.jalberix.wialon.data.repository.application.AppSettingsLocal
import com.jalberix.wialon.data.repository.batch.BatchDataRepository
import com.jalberix.wialon.data.repository.batch.BatchRemote
import com.jalberix.wialon.data.repository.geofence.GeoFenceLocal
import com.jalberix.wialon.data.repository.geofence.GeoFenceRemote
import com.jalberix.wialon.data.repository.session.SessionLocal
import com.jalberix.wialon.data.repository.session.SessionRemote
import com.jalberix.wialon.data.repository.usermessages.UserMessagesLocal
import com.jalberix.wialon.data.updater.PeriodicWorker
import com.jalberix.wialon.data.utils.ServerTime
import com.jalberix.wialon.data.wialon.ItemType
import com.jalberix.wialon.domain.entities.Group
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventObservable
import com.jalberix.wialon.domain.repository.AnalyticsRepository
import com.jalberix.wialon.domain.repository.ItemStateRepository

/**
 * Implementation of [ItemStateRepository] using Data layer. While listening, the worker asks the
 * server for the changes of the session's items every [AVL_EVENTS_INTERVAL] ms, writes them to the
 * local stores and sends the events their readers wait for.
 */
class ItemStateDataRepository(
    private val worker: PeriodicWorker,
    private val sessionLocal: SessionLocal,
    private val userMessagesLocal: UserMessagesLocal,
    private val sessionRemote: SessionRemote,
    private val appSettingsLocal: AppSettingsLocal,
    private val itemLocal: ItemLocal,
    private val itemRemote: ItemRemote,
    private val batchRemote: BatchRemote,
    private val eventObservable: EventObservable,
    private val geoFenceLocal: GeoFenceLocal,
    private val geoFenceRemote: GeoFenceRemote,
    private val analyticsRepository: AnalyticsRepository
) : ItemStateRepository {

    /**
     * Groups marked false leave the session with those of their units that no kept group and no
     * entry of the monitoring list holds; groups marked true join it with their units.
     */
    override fun updateMonitoringGroups(mode: Int, groups: Map<Group, Boolean>) {
        // Hosting means the WEB mode; the other modes use the mobile monitoring list.
        val isHosting = mode == MonitoringMode.WEB.mode
        val storedGroups = itemLocal.getGroupedUnits(isHosting).keys.map { it.id }
        // This is the list without the stored groups, that is, the unit ids and any group ids not
        // stored; the kept groups are appended again at the end.
        val monitoringIds = sessionLocal.getMonitoringIds(isHosting).filter { it !in storedGroups }
        val kept = groups.filterValues { it }.keys
        // Only stored groups can be removed, so a group marked false that the session never held
        // is ignored.
        val removed = groups.filterValues { !it }.keys.filter { it.id in storedGroups }
        val keptUnits = kept.flatMap { it.unitIds }.toSet()
        val storedUnits = itemLocal.getAllUnits().map { it.id }
        val addUnits = keptUnits.filter { it !in storedUnits }
        // Example: removing group A {1, 2, 3} while keeping group B {3}, with unit 2 on the list.
        // Unit 3 stays for B and unit 2 for the list, so only 1 leaves, and only if it is stored.
        val removeUnits = removed.flatMap { it.unitIds }
                .filter { it !in keptUnits && it !in monitoringIds && it in storedUnits }.distinct()

        // The server batch runs first and takes the groups to add (kept but not yet stored), those
        // to remove, and each kept group's units; the store changes only after it returns, using
        // the items the batch answers with.
        val items = batchRemote.updateMonitoringGroups(sessionLocal.userId, addUnits, removeUnits,
                kept.map { it.id }.filter { it !in storedGroups }, removed.map { it.id },
                kept.associate { it.id to it.unitIds }, MonitoringMode.fromInt(mode), sessionLocal.sid,
                isLocalVersionLowerThan2304())
        itemLocal.removeGroups(removed.map { it.id }, removeUnits)
        itemLocal.insertMonitoringItems(items)
        // The list is written last and holds every kept group, whether it was stored before or
        // not.
        sessionLocal.updateMonitoringIds(monitoringIds + kept.map { it.id }, isHosting)
        eventObservable.notify(Event.UNIT_UPDATE)
    }

    override fun listenEvents(isListen: Boolean) {
        if (isListen) {
            // Runs loadEvents every AVL_EVENTS_INTERVAL ms until stopJob is called.
            worker.startRepeatingJob(AVL_EVENTS_INTERVAL) { loadEvents() }
        } else {
            worker.stopJob()
        }
    }

    /**
     * One pass of the events path: the changes since the last pass and the units' states.
     */
    fun loadEvents() {
        // The ids held locally, together with the user's resource, tell the server which items to
        // report.
        val sessionIds = mapOf(
                ItemType.AVL_UNIT to itemLocal.getAllUnits().map { it.id }.toSet(),
                ItemType.AVL_UNIT_GROUP to itemLocal.getGroupsId().toSet(),
                ItemType.AVL_RESOURCE to setOf(sessionLocal.resourceId)
        )
        val (events, states) = try {
            itemRemote.loadNewAvlEvents(sessionIds, sessionLocal.sid)
        } catch (e: EnterpriseException) {
            // Only the invalid-session code is handled here: the pass ends once the session is
            // restored, and the next run asks again. Other server errors propagate to the worker.
            if (e.code != INVALID_SESSION) throw e
            restoreSession()
            return
        }
        // A server time of 0 is taken as none reported, and the time zone stays as it was.
        if (events.serverTime != 0L) {
            sessionLocal.serverTimeWithZone = ServerTime(events.serverTime, sessionLocal.serverTimeWithZone.timeZone)
        }

        // Deletions are applied before updates, and deleted groups are removed without touching
        // their units.
        events.deletedUnits?.let {
            itemLocal.removeUnits(it)
        }
        events.deletedGroups?.let {
            itemLocal.removeGroups(it, emptyList())
        }
        events.updatedGroups?.let {
            itemLocal.updateSessionGroups(it, emptyList())
        }
        if (events.units.isNotEmpty()) {
            itemLocal.updateUnitsFields(events.units)
            // The unit the video screens follow is kept as it now is.
            sessionLocal.videoUnit?.let { v ->
                if (events.units.any { it.id == v.id }) sessionLocal.videoUnit = itemLocal.getUnit(v.id)?.toDomain(sessionLocal.sid,
                    sessionLocal.measure, sessionLocal.serverTimeWithZone, true, true)
            }
        }
        // Empty state lists write nothing.
        if (states.unitsStates.isNotEmpty()) {
            itemLocal.updateUnitsStates(states.unitsStates)
        }
        events.user?.let { updateUser(it) }
        events.resource?.let { updateResource(it) }

        // Sent after every pass, changed or not: a units list shown anew (or an empty one) reads
        // its units when this comes, so it does not wait for the next change on the server.
        eventObservable.notify(Event.UNIT_UPDATE)
        // The timeline event is sent only when some updated unit carries video timeline data.
        if (events.units.any { it.property?.videoTimeline != null }) eventObservable.notify(Event.VIDEO_TIMELINE_UPDATED)
    }

    /**
     * The server ended the session: a new one is opened with the account's token, set up as after a
     * sign-in and given the session's items again, and the screens reload. A token the server
     * refuses (revoked, or the password changed elsewhere) sends the user to the accounts list.
     */
    private fun restoreSession() {
        val session = try {
            // The saved token is used; any server error here sends TOKEN_REFUSED and leaves the
            // old sid in place.
            sessionRemote.loginToken(BuildConfig.APPLICATION_ID, BuildConfig.VERSION_CODE.toLong(), sessionLocal.token)
        } catch (e: EnterpriseException) {
            eventObservable.notify(Event.TOKEN_REFUSED)
            return
        }
        val sid = session.sessionId
        sessionLocal.sid = sid
        // The settings keep everything except the session id; when there are no settings, they
        // stay null.
        sessionLocal.settings = sessionLocal.settings?.copy(sessionId = sid)
        // The answers were kept at sign-in; the batch sets the new session up on the server.
        batchRemote.doPostLoginInitialization(sessionLocal.userId, sessionLocal.resourceId, sessionLocal.mapZones,
                sessionLocal.zonesFlag, sessionLocal.serverTimeWithZone.timeZone.rawOffset / 1000,
                BatchDataRepository.DEVICE_DENSITY, isLocalVersionLowerThan2304(), sessionLocal.measure, sid)
        // Every stored unit and group is added to the new session and nothing is removed; the
        // answered items overwrite the stored ones.
        val items = itemRemote.updateSessionItems(itemLocal.getAllUnits().map { it.id }, null, itemLocal.getGroupsId(), null,
                sid, isLocalVersionLowerThan2304())
        itemLocal.updateSessionUnits(items.units(), emptyList())
        itemLocal.updateSessionGroups(items.groups(), emptyList())
        // Sent only after the new session holds its items.
        eventObservable.notify(Event.SESSION_RESTORED)
    }

    private fun updateUser(user: UserData) {
        // A user update without property data skips the messages and the created units, but the
        // mobile apps and USER_UPDATE are still handled.
        val property = user[ItemData.Field.PROPERTY] as? UserPropertyData
        property?.notifications?.takeIf { it.isNotEmpty() }?.let {
            userMessagesLocal.saveMessages(user.id, it)
            eventObservable.notify(Event.CMS_MESSAGES_UPDATED_FROM_AVL_EVENTS)
        }
        // The created ids come from the list for the session's mode. A non-null list is stored
        // even when empty, and UNIT_CREATED follows only a non-empty one.
        val createdUnits = if (sessionLocal.monitoringMode == MonitoringMode.WEB.mode) {
            property?.hostingMonitoringUnitsCreatedIds
        } else {
            property?.mobileMonitoringUnitsCreatedIds
        }
        createdUnits?.let {
            itemLocal.setNewUnits(it)
            if (it.isNotEmpty()) eventObservable.notify(Event.UNIT_CREATED)
        }
        if (property?.videoTimeline != null) eventObservable.notify(Event.VIDEO_TIMELINE_UPDATED)
        // A mappsu update names a removed registration by its id alone.
        user.mobileApps?.let { apps -> sessionLocal.mobileApps = sessionLocal.mobileApps.filter { app -> apps.none { it.id == app.id } } }
        // Sent for every user update.
        eventObservable.notify(Event.USER_UPDATE)
    }

    private fun updateResource(resource: ResourceData) {
        // Either list may be absent; only a list that came is applied.
        val geoFences = resource.geoFences
        val geoFencesGroups = resource.geoFencesGroups
        // An empty name marks an item the server deleted (ResourceUpdate's createEmpty): it is removed.
        geoFences?.partition { it.name.isEmpty() }?.let { (deleted, changed) ->
            deleted.forEach { geoFenceLocal.removeGeoFence(it.geoFenceId, it.resourceId) }
            geoFenceLocal.updateGeoFences(changed)
        }
        geoFencesGroups?.partition { it.name.isEmpty() }?.let { (deleted, changed) ->
            deleted.forEach { geoFenceLocal.removeGeoFencesGroup(it.geoFencesGroupId, it.resourceId) }
            geoFenceLocal.updateGeoFenceGroups(changed)
        }
        // A single event covers fences and their groups whenever either list came, even an empty
        // one.
        if (geoFences != null || geoFencesGroups != null) eventObservable.notify(Event.GEOFENCES_UPDATED)
        if (resource[ItemData.Field.NOTIFICATIONS] != null) eventObservable.notify(Event.NOTIFICATION_TEMPLATES_CHANGED)
        if (resource[ItemData.Field.USER_ACCESS_LEVEL] != null) eventObservable.notify(Event.RESOURCE_ACCESS_UPDATE)
    }

    companion object {
        /**
         * Ten seconds between passes.
         */
        private const val AVL_EVENTS_INTERVAL = 10000L

        // The server's error code for an invalid or ended session
        private const val INVALID_SESSION = 1
    }
}

/*
 * Keeps the session's geofences and groups in GeoFenceLocal and changes them on the server. Every
 * public method except getGeoFenceDetails first runs subscribeIfNeeded, which reloads the local
 * store when the session id changes. Writes go to the server first and are then stored from its
 * answer, so a failing call leaves the store unchanged; each write ends with
 * Event.GEOFENCES_UPDATED. Point lookups keep their own cache and announce new entries with
 * Event.ZONE_UPDATE.
 */
package com.jalberix.wialon.data.repository.geofence

import com.google.gson.JsonObject
import com.jalberix.wialon.data.model.PositionData
import com.jalberix.wialon.data.repository.BaseRepository
import com.jalberix.wialon.data.repository.session.SessionLocal
import com.jalberix.wialon.domain.entities.Address
import com.jalberix.wialon.domain.entities.AppUnit
import com.jalberix.wialon.domain.entities.geofences.GeoFenceDetails
import com.jalberix.wialon.domain.entities.geofences.GeoFenceDomainEntity
import com.jalberix.wialon.domain.entities.geofences.GeoFencesGroup
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventObservable
import com.jalberix.wialon.domain.repository.GeoFenceRepository

/**
 * Implementation of [GeoFenceRepository] using Data layer. Geofences and groups are subscribed to
 * once per session and kept in [GeoFenceLocal]; every change made here is written through to it
 * and announced with [Event.GEOFENCES_UPDATED].
 */
class GeoFenceDataRepository(
    private val sessionLocal: SessionLocal,
    private val eventObservable: EventObservable,
    private val geoFenceRemote: GeoFenceRemote,
    private val geoFenceLocal: GeoFenceLocal
) : BaseRepository(), GeoFenceRepository {

    override fun getGeoFences(): List<GeoFenceDomainEntity> {
        subscribeIfNeeded()
        return geoFenceLocal.getGeoFences().map { it.toDomain() }
    }

    override fun getGeoFencesGroups(): List<GeoFencesGroup> {
        // Subscribes through getGeoFences and resolves each group's ids against that list.
        val geoFences = getGeoFences()
        return geoFenceLocal.getGeoFencesGroups().map { it.toDomain(geoFences) }
    }

    /**
     * The stored details keep no shape, so they are always read from the server, and stored.
     */
    override fun getGeoFenceDetails(resourceId: Long, geoFenceId: Long): GeoFenceDetails =
        loadGeoFenceDetails(resourceId, geoFenceId).toDomain()

    /**
     * A point's geofences are cached, and a newly cached point is announced with
     * [Event.ZONE_UPDATE]; each comes with the color its stored details give.
     */
    override fun getGeoFencesByPoint(latitude: Double, longitude: Double): List<Address>? {
        subscribeIfNeeded()
        // A cached point answers without a server call, even when it was cached with no zones.
        // Otherwise the server is asked about this one point, and null comes back when the server
        // returns no entry or no zones.
        val zones = geoFenceLocal.getPointWithGeoFence(latitude, longitude)
            ?: zonesByPoints(listOf(positionOf(latitude, longitude))).firstOrNull()?.zones
                ?.also {
                    // Cached before the event, so listeners that read the point find it.
                    geoFenceLocal.setPointWithGeoFence(latitude, longitude, it)
                    eventObservable.notify(Event.ZONE_UPDATE)
                }
            ?: return null
        // Keyed by resource and id together, so equal ids in two resources stay apart.
        val stored = geoFenceLocal.getGeoFences().associateBy { it.resourceId to it.geoFenceId }
        // Zones with no stored geofence are dropped, and the color is null when the geofence's
        // details are not stored.
        return zones.mapNotNull { zone ->
            stored[zone.resourceId to zone.geoFenceId]?.let {
                Address(it.name, geoFenceLocal.getGeoFenceDetails(zone.resourceId, zone.geoFenceId)?.color?.toLong())
            }
        }
    }

    override fun getGeoFencesWithUnits(units: List<AppUnit>): Map<GeoFenceDomainEntity, List<AppUnit>> {
        subscribeIfNeeded()
        // Units without a position are skipped. Zones then come back one per located unit, and the
        // loop below reads them by index.
        val located = units.filter { it.position != null }
        val zones = zonesByPoints(located.map { positionOf(it.position!!.latitude, it.position.longitude) })
        val stored = geoFenceLocal.getGeoFences().associateBy { it.resourceId to it.geoFenceId }
        // Insertion order keeps geofences in the order they are first met. A unit inside two
        // geofences is listed under both, and geofences holding no unit are absent.
        val result = linkedMapOf<GeoFenceDomainEntity, MutableList<AppUnit>>()
        zones.forEachIndexed { index, point ->
            point.zones.mapNotNull { stored[it.resourceId to it.geoFenceId] }
                .forEach { result.getOrPut(it.toDomain()) { mutableListOf() } += located[index] }
        }
        return result
    }

    /**
     * An empty zone filter asks for the geofences of every resource.
     */
    private fun zonesByPoints(positions: List<PositionData>) =
        geoFenceRemote.getGeoFencesByPoints(sessionLocal.sid, JsonObject(), positions)

    private fun positionOf(latitude: Double, longitude: Double) =
        PositionData(latitude, longitude, 0.0, 0, 0, 0, 0, 0)

    override fun createGeoFence(geoFence: GeoFenceDetails): GeoFenceDomainEntity {
        subscribeIfNeeded()
        // The server's answer, not the argument, is stored, so the id the server assigns is the
        // one used.
        val created = geoFenceRemote.createGeoFence(geoFence.toData(), sessionLocal.sid)
        // A null groupsForThisGeofence leaves group membership untouched.
        return saveGeoFence(created, geoFence.groupsForThisGeofence)
    }

    override fun updateGeoFence(geoFence: GeoFenceDetails): GeoFenceDomainEntity {
        subscribeIfNeeded()
        val updated = geoFenceRemote.updateGeoFence(geoFence.toData(), sessionLocal.sid)
        return saveGeoFence(updated, geoFence.groupsForThisGeofence)
    }

    override fun copyGeoFence(geoFence: GeoFenceDetails): GeoFenceDomainEntity {
        subscribeIfNeeded()
        return saveGeoFence(geoFenceRemote.copyGeoFence(geoFence.toData(), sessionLocal.sid), geoFence.groupsForThisGeofence)
    }

    override fun deleteGeoFence(resourceId: Long, geoFenceId: Long) {
        subscribeIfNeeded()
        // The server goes first: if the delete fails, the stored geofence and groups are kept.
        geoFenceRemote.deleteGeoFence(resourceId, geoFenceId, sessionLocal.sid)
        geoFenceLocal.removeGeoFence(geoFenceId, resourceId)
        // The server takes a deleted geofence out of its groups as well.
        val groups = geoFenceLocal.getGeoFencesGroups()
            .filter { it.resourceId == resourceId && it.geoFences.orEmpty().contains(geoFenceId.toInt()) }
            .map { it.copy(geoFences = it.geoFences.orEmpty() - geoFenceId.toInt()) }
        // Example: a group with ids [4, 9] loses 9 and is stored as [4]. Groups without the
        // geofence are not rewritten.
        geoFenceLocal.updateGeoFencesGroups(groups)
        eventObservable.notify(Event.GEOFENCES_UPDATED)
    }

    override fun createGeoFencesGroup(geoFencesGroup: GeoFencesGroup): GeoFencesGroup {
        subscribeIfNeeded()
        return saveGeoFencesGroup(geoFenceRemote.createGeoFencesGroup(geoFencesGroup.toData(), sessionLocal.sid))
    }

    override fun updateGeoFencesGroup(geoFencesGroup: GeoFencesGroup): GeoFencesGroup {
        subscribeIfNeeded()
        return saveGeoFencesGroup(geoFenceRemote.updateGeoFencesGroup(geoFencesGroup.toData(), sessionLocal.sid))
    }

    override fun deleteGeoFencesGroup(resourceId: Long, geoFencesGroupId: Long) {
        subscribeIfNeeded()
        geoFenceRemote.deleteGeoFencesGroup(resourceId, geoFencesGroupId, sessionLocal.sid)
        geoFenceLocal.removeGeoFencesGroup(geoFencesGroupId, resourceId)
        eventObservable.notify(Event.GEOFENCES_UPDATED)
    }

    /**
     * The stored geofences belong to the session they were subscribed with; a new session
     * subscribes again and replaces them. Callers on several threads subscribe once.
     */
    @Synchronized
    private fun subscribeIfNeeded() {
        // Read once, so the check and the subscription use the same session.
        val sid = sessionLocal.sid
        // In the same session the store is already current, and nothing is loaded.
        if (geoFenceLocal.subscribedSid == sid) return
        val (geoFences, groups) = geoFenceRemote.subscribeToGeoFences(sessionLocal.resourceId, sid)
        // The cache is cleared only after the subscription succeeds, and subscribedSid is set
        // last, so a failed call leaves the old data and the next call tries again.
        geoFenceLocal.clearAllGeoFencesCache()
        geoFenceLocal.setGeoFences(geoFences, groups)
        geoFenceLocal.subscribedSid = sid
    }

    /**
     * Always reads from the server, and stores the details before returning them.
     */
    private fun loadGeoFenceDetails(resourceId: Long, geoFenceId: Long) =
        geoFenceRemote.getGeoFenceDetails(resourceId, geoFenceId, sessionLocal.sid)
            .also { geoFenceLocal.setGeoFenceDetails(it) }

    /**
     * Stores the geofence the server answered with and its new details, and, when groups are
     * given, puts the geofence into exactly those groups of its resource.
     */
    private fun saveGeoFence(geoFence: GeoFenceData, groups: List<GeoFencesGroup>?): GeoFenceDomainEntity {
        geoFenceLocal.updateGeoFences(listOf(geoFence))
        // Reloaded so the stored details match what the server now holds; the returned value is
        // not needed here.
        loadGeoFenceDetails(geoFence.resourceId, geoFence.geoFenceId)
        if (groups != null) {
            val id = geoFence.geoFenceId.toInt()
            val wanted = groups.map { it.geoFencesGroupId }.toSet()
            // Only groups of this resource whose membership differs from the wanted one change.
            // Example: with wanted {1, 2}, group 1 lacks the id and gains it, group 2 already has
            // it and is skipped, and group 3 has it and loses it.
            val changed = geoFenceLocal.getGeoFencesGroups()
                .filter { it.resourceId == geoFence.resourceId }
                .filter { (it.geoFencesGroupId in wanted) != it.geoFences.orEmpty().contains(id) }
                .map {
                    val ids = it.geoFences.orEmpty()
                    it.copy(geoFences = if (it.geoFencesGroupId in wanted) ids + id else ids - id)
                }
            // With no membership change there is no server call.
            if (changed.isNotEmpty()) {
                geoFenceRemote.updateGroupsForGeofence(changed, geoFence.geoFenceId, sessionLocal.sid)
                geoFenceLocal.updateGeoFencesGroups(changed)
            }
        }
        // Sent even when no group changed, since the geofence itself was stored.
        eventObservable.notify(Event.GEOFENCES_UPDATED)
        return geoFence.toDomain()
    }

    private fun saveGeoFencesGroup(group: GeoFencesGroupData): GeoFencesGroup {
        // The group is stored as the server returned it, then resolved against the stored
        // geofences.
        geoFenceLocal.updateGeoFencesGroups(listOf(group))
        eventObservable.notify(Event.GEOFENCES_UPDATED)
        return group.toDomain(geoFenceLocal.getGeoFences().map { it.toDomain() })
    }
}

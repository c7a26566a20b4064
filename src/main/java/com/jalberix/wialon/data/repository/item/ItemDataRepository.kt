/*
 * Serves units, groups, their states and video settings to the domain layer by turning the local
 * store's data models into domain entities with the session's id, measure and server time. Changes
 * to the session go to the server first; the server's answer carries the added items, and only
 * then is the local store written. Searches and settings go to the server alone. The last loaded
 * position track is kept in memory so that a time can be mapped to a position without another
 * request, which means loadUnitLocations must run before getPositionForTime can find anything.
 */
package com.jalberix.wialon.data.repository.item

import com.jalberix.wialon.data.model.GroupData
import com.jalberix.wialon.data.model.MonitoringMode
import com.jalberix.wialon.data.model.PositionData
import com.jalberix.wialon.data.model.item.UnitData
import com.jalberix.wialon.data.repository.session.SessionLocal
import com.jalberix.wialon.data.wialon.ItemType
import com.jalberix.wialon.domain.entities.AppUnit
import com.jalberix.wialon.domain.entities.Driver
import com.jalberix.wialon.domain.entities.Group
import com.jalberix.wialon.domain.entities.Parameter
import com.jalberix.wialon.domain.entities.Position
import com.jalberix.wialon.domain.entities.SimpleUnit
import com.jalberix.wialon.domain.entities.UnitState
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventObservable
import com.jalberix.wialon.domain.repository.ItemRepository

/**
 * Implementation of [ItemRepository] using Data layer. The session's units and groups are the ones
 * kept in [ItemLocal]; searches ask the server.
 */
class ItemDataRepository(
    private val itemLocal: ItemLocal,
    private val itemRemote: ItemRemote,
    private val sessionLocal: SessionLocal,
    private val eventObservable: EventObservable
) : ItemRepository {

    /**
     * The interval of the last loadUnitLocations with its positions, oldest first. A time outside
     * it belongs to another recording, whose positions are not loaded (yet).
     */
    private var unitLocations: Pair<LongRange, List<PositionData>> = LongRange.EMPTY to emptyList()

    /**
     * The unit must be in the local store; for an id the store lacks, the !! throws a
     * NullPointerException.
     */
    override fun getUnit(unitId: Long): AppUnit = itemLocal.getUnit(unitId)!!.toAppUnit()

    override fun getUnitState(unitId: Long): UnitState? =
        itemLocal.getUnitState(unitId)?.toDomain(sessionLocal.serverTimeWithZone)

    override fun getUnitStates(): Map<Long, UnitState> {
        // The server time is read once, so every state in the map is measured against the same
        // moment; a null map from the store becomes an empty one.
        val serverTime = sessionLocal.serverTimeWithZone
        return itemLocal.getUnitStates()?.mapValues { it.value.toDomain(serverTime) } ?: emptyMap()
    }

    override fun getAllUnits(): List<AppUnit> = itemLocal.getAllUnits().toAppUnits()

    override fun getUnits(isHosting: Boolean): List<AppUnit> = itemLocal.getUnits(isHosting).toAppUnits()

    /**
     * Each monitored group with those of its units the session holds, in the group's order.
     */
    override fun getGroupedUnits(isHosting: Boolean): Map<Group, List<AppUnit>> {
        // Units are looked up by id, and a group member the store does not hold is dropped: group
        // 5 listing units 1, 2 and 3 with only 1 and 3 stored maps to [1, 3].
        val units = getAllUnits().associateBy { it.id }
        // Only each group's unitIds decide its members; the unit lists the store keeps per group
        // are not read.
        return itemLocal.getGroupedUnits(isHosting).keys.associate { group ->
            group.toDomain(sessionLocal.sid) to group.unitIds.mapNotNull { units[it] }
        }
    }

    override fun getHardware(hardwareId: Long, sid: String): String = itemRemote.loadHardwareType(hardwareId, sid)

    override fun searchUnits(): List<SimpleUnit> = itemRemote.loadAllUnits(sessionLocal.sid).toSimpleUnitList(sessionLocal.sid)

    override fun searchGroups(): List<Group> = itemRemote.loadAllGroups(sessionLocal.sid).toGroupList(sessionLocal.sid)

    override fun searchVideoUnits(): List<AppUnit> =
        itemRemote.loadAllUnitsWithVideoParamsProperty(sessionLocal.sid).toAppUnits()

    /**
     * Units whose settings could not be read are left out; a camera without flags gets 0.
     */
    override fun getVideoSettings(unitIds: LongArray): Map<Long, List<Triple<Int?, Int, String>>> {
        val result = mutableMapOf<Long, List<Triple<Int?, Int, String>>>()
        // A null settings list leaves the unit out of the result; a camera's missing second value
        // becomes 0, while its first value stays nullable.
        itemRemote.getVideoSettings(unitIds, sessionLocal.sid).forEach { (unitId, settings) ->
            settings?.let { result[unitId] = it.map { camera -> Triple(camera.first, camera.second ?: 0, camera.third) } }
        }
        return result
    }

    /**
     * The monitoring list may hold unit and group ids together; the server's group list tells
     * them apart. In the "all units" mode every unit of the server is monitored, and the groups
     * of the list. Units of the monitored groups stay in the session when the units are updated.
     */
    override fun updateSessionItems(isUnit: Boolean, isHosting: Boolean, isWithoutLoad: Boolean) {
        val sid = sessionLocal.sid
        val storedUnits = itemLocal.getAllUnits().map { it.id }
        val storedGroups = itemLocal.getGroupedUnits(isHosting).keys
        // With isWithoutLoad, the call ends without asking the server when the store already holds
        // items of the kind asked for.
        if (isWithoutLoad && (if (isUnit) storedUnits.isNotEmpty() else storedGroups.isNotEmpty())) return

        val groups = itemRemote.loadAllGroups(sid)
        val groupIds = groups.map { it.id }.toSet()
        val listedIds = sessionLocal.getMonitoringIds(isHosting)
        // In ALL mode the monitored units are every unit the server returns; otherwise they are
        // the list itself. Groups always come from the list, through listedIds.
        val monitoringIds = if (sessionLocal.monitoringMode == MonitoringMode.ALL.mode) {
            itemRemote.loadAllUnits(sid).map { it.id }
        } else {
            listedIds
        }
        if (isUnit) {
            // Example: list [1, 10, 2] where 10 is a group, stored units [2, 3], and a stored
            // group holding 3. Units become [1, 2], 1 is added, and 3 stays because a stored group
            // holds it.
            val units = monitoringIds.filter { it !in groupIds }
            val groupUnits = storedGroups.flatMap { it.unitIds }
            updateSessionUnits(units.filter { it !in storedUnits },
                    storedUnits.filter { it !in units && it !in groupUnits }, sid)
        } else {
            // Groups are matched by id, so a group both listed and stored changes nothing; one
            // server call adds and removes groups together, then the store takes the answered
            // groups and drops the removed ids.
            val monitoredGroups = groups.filter { it.id in listedIds }
            val addGroups = monitoredGroups.filter { group -> storedGroups.none { it.id == group.id } }
            val removeGroups = storedGroups.filter { group -> monitoredGroups.none { it.id == group.id } }
            if (addGroups.isNotEmpty() || removeGroups.isNotEmpty()) {
                val items = itemRemote.updateSessionItems(null, null, addGroups.map { it.id },
                        removeGroups.map { it.id }, sid, isLocalVersionLowerThan2304())
                itemLocal.updateSessionGroups(items.groups(), removeGroups.map { it.id })
            }
            // The units then follow the groups: members of monitored groups that are not stored
            // join, and stored units that no monitored group and no unit entry of the list holds
            // leave.
            val groupUnits = monitoredGroups.flatMap { it.unitIds }.distinct()
            val otherUnits = monitoringIds.filter { it !in groupIds }
            updateSessionUnits(groupUnits.filter { it !in storedUnits },
                    storedUnits.filter { it !in groupUnits && it !in otherUnits }, sid)
        }
    }

    private fun updateSessionUnits(addUnits: List<Long>, removeUnits: List<Long>, sid: String) {
        // With nothing to add or remove, no server call is made.
        if (addUnits.isEmpty() && removeUnits.isEmpty()) return
        val items = itemRemote.updateSessionItems(addUnits, removeUnits, null, null, sid, isLocalVersionLowerThan2304())
        // The server's answer carries the data of the added units; removed units are dropped from
        // the store by id.
        itemLocal.updateSessionUnits(items.units(), removeUnits)
    }

    override fun areNewMonitoringItemsAvailable(isUnit: Boolean): Boolean {
        // Hosting is decided here from the session's mode rather than passed in.
        val isHosting = sessionLocal.monitoringMode == MonitoringMode.WEB.mode
        val stored = if (isUnit) itemLocal.getAllUnits().map { it.id } else itemLocal.getGroupsId()
        // Ids of both kinds count as known, so a listed group id is not taken for a new unit, nor
        // the other way round; the result is true when some listed id is neither.
        val known = stored + if (isUnit) itemLocal.getGroupsId() else itemLocal.getAllUnits().map { it.id }
        return sessionLocal.getMonitoringIds(isHosting).any { it !in known }
    }

    override fun getNewUnits(): List<Long> = itemLocal.getNewUnits()

    override fun getMonitoringUnitsCount(): Long = itemLocal.getMonitoringUnitsCount()

    /**
     * Adds the message parameters to the units' data in the session; the server then sends them
     * with every new message as well.
     */
    override fun getParametersMessages(unitIds: List<Long>, sid: String): Map<String, List<Parameter>> {
        // Turning the flag on returns the units with their parameters. These are grouped by name
        // across units, so a name that two units report maps to two entries, in the order of the
        // units.
        val units = itemRemote.updateDataFlagsParametersMessage(unitIds, true, sid).units()
        return units.flatMap { it.parameters.orEmpty() }
                .groupBy({ it.name }, { it.toDomainParameter() })
    }

    override fun updateUnitProperties(unitId: Long, name: String?, icon: String?, iconRotated: Boolean?) {
        // The server is changed first; if that call throws, the store keeps its old values and no
        // event is sent.
        itemRemote.updateUnitProperties(unitId, name, icon, iconRotated, sessionLocal.sid)
        // The new icon's address comes with the unit's next update from the server.
        name?.let { itemLocal.updateUnitName(unitId, it) }
        // Only the values given are written locally, and null means unchanged.
        iconRotated?.let { itemLocal.updateIconRotation(unitId, it) }
        eventObservable.notify(Event.UNIT_UPDATE)
    }

    override fun updateVideoSettings(unitId: Long, settings: List<Triple<Int, Int, String>>) {
        itemRemote.updateVideoSettings(sessionLocal.sid, unitId, settings)
        eventObservable.notify(Event.VIDEO_SETTINGS_UPDATED)
    }

    /**
     * A unit the session does not hold yet is added to it, so its updates reach the store; the unit
     * listened to becomes the one the video screens follow.
     */
    override fun listenUnitLocation(unitId: Long, isListen: Boolean) {
        // The flag is set on the server either way; turning it off stops here and leaves the store
        // untouched.
        val units = itemRemote.updateDataFlagsPositionData(listOf(unitId), isListen, sessionLocal.sid).units()
        if (!isListen) return
        // A stored unit gets the answered fields, and an unknown one is added as a session unit.
        // Either way it is stored before getUnit, whose !! needs it.
        if (itemLocal.getAllUnits().any { it.id == unitId }) {
            itemLocal.updateUnitsFields(units)
        } else {
            itemLocal.updateSessionUnits(units, emptyList())
        }
        sessionLocal.videoUnit = getUnit(unitId)
    }

    override fun loadUnitLocations(unitId: Long, timeFrom: Long, timeTo: Long, sid: String) {
        // The unit stays where its last message before the interval put it until its next one: an
        // interval asked from its end back to 0 loads backwards, here that one message.
        val before = itemRemote.loadMessages(sid, unitId, timeFrom - 1, 0, true, 1)
        // The track covers timeFrom..timeTo and is sorted by time, with the earlier message first;
        // each call replaces the previous track.
        unitLocations = timeFrom..timeTo to (before + itemRemote.loadMessages(sid, unitId, timeFrom, timeTo, true, LOCATIONS_LOAD_COUNT))
                .sortedBy { it.time }
    }

    /**
     * A time outside the range gives null; inside it, the result is the last position at or before
     * that time. With range 100..200 and messages at 90, 120 and 150, time 130 gives 120, time 110
     * gives 90 and time 250 gives null.
     */
    override fun getPositionForTime(time: Long): Position? =
        unitLocations.takeIf { time in it.first }?.second?.lastOrNull { it.time <= time }?.toDomain()

    /**
     * Only the drivers bound to this unit are passed, whereas the list variant passes every driver
     * to its mapper.
     */
    private fun UnitData.toAppUnit(): AppUnit = toDomain(sessionLocal.sid, sessionLocal.measure,
            sessionLocal.serverTimeWithZone, SHOW_DIRECTION, PARAMETERS_AVAILABLE, drivers().filter { it.boundUnitId == id })

    private fun List<UnitData>.toAppUnits(): List<AppUnit> = toAppUnitList(sessionLocal.sid, sessionLocal.measure,
            sessionLocal.serverTimeWithZone, SHOW_DIRECTION, PARAMETERS_AVAILABLE, drivers())

    /**
     * The drivers of the user's resources, each with the unit it is bound to (0 for none).
     */
    private fun drivers(): List<Driver> = sessionLocal.drivers.map { Driver(it.id, it.name, it.boundUnitId, it.resourceId) }

    companion object {
        /**
         * The direction arrow follows the unit's movement; the mapper hides it for a unit that
         * stands or whose position is old.
         */
        private const val SHOW_DIRECTION = true
        /**
         * Parameters are stored only for units whose data flags ask for them.
         */
        private const val PARAMETERS_AVAILABLE = true
        /**
         * No limit on the number of messages of the interval.
         */
        private const val LOCATIONS_LOAD_COUNT = 0xFFFFFFFFL
    }
}

/**
 * Returns the answer's list for unit items, cast without a check; an absent key gives an empty
 * list.
 */
@Suppress("UNCHECKED_CAST")
internal fun Map<ItemType, List<*>>.units(): List<UnitData> = (this[ItemType.AVL_UNIT] as List<UnitData>?).orEmpty()

/**
 * Returns the answer's list for group items, cast in the same way; an absent key gives an empty
 * list.
 */
@Suppress("UNCHECKED_CAST")
internal fun Map<ItemType, List<*>>.groups(): List<GroupData> = (this[ItemType.AVL_UNIT_GROUP] as List<GroupData>?).orEmpty()

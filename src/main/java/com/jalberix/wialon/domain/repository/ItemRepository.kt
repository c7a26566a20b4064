/*
 * Declares the unit and group calls: reads of units, states, groups and hardware, and server
 * searches. It also covers session and monitoring list upkeep, unit property and camera updates,
 * and the position loading that backs video playback. Some calls take the session's sid explicitly
 * and others do not.
 */
package com.jalberix.wialon.domain.repository

import com.jalberix.wialon.domain.entities.AppUnit
import com.jalberix.wialon.domain.entities.Group
import com.jalberix.wialon.domain.entities.Parameter
import com.jalberix.wialon.domain.entities.Position
import com.jalberix.wialon.domain.entities.SimpleUnit
import com.jalberix.wialon.domain.entities.UnitState

/**
 * Repository contract for units and unit groups.
 */
interface ItemRepository {
    /**
     * Returns a non-null unit, while getUnitState may give null for a unit with no state.
     */
    fun getUnit(unitId: Long): AppUnit
    fun getUnitState(unitId: Long): UnitState?
    fun getAllUnits(): List<AppUnit>
    /**
     * isHosting selects the monitoring mode, as it does in updateSessionItems.
     */
    fun getUnits(isHosting: Boolean): List<AppUnit>
    fun getGroupedUnits(isHosting: Boolean): Map<Group, List<AppUnit>>
    /**
     * Takes the sid explicitly, as getParametersMessages and loadUnitLocations also do.
     */
    fun getHardware(hardwareId: Long, sid: String): String
    /**
     * Returns SimpleUnit objects, which GetUnitsForBindings filters by id; searchVideoUnits
     * returns full AppUnit objects instead.
     */
    fun searchUnits(): List<SimpleUnit>
    fun searchGroups(): List<Group>
    fun searchVideoUnits(): List<AppUnit>
    /**
     * Keyed by unit id, with one triple per camera as in updateVideoSettings, except that the
     * channel may be null.
     */
    fun getVideoSettings(unitIds: LongArray): Map<Long, List<Triple<Int?, Int, String>>>

    /**
     * The stored states of the session's units, keyed by unit id.
     */
    fun getUnitStates(): Map<Long, UnitState>
    /**
     * Brings the session's units (isUnit) or groups with their units in line with the monitoring
     * list of the mode; isWithoutLoad leaves a store that already holds such items as it is.
     */
    fun updateSessionItems(isUnit: Boolean, isHosting: Boolean, isWithoutLoad: Boolean)
    /**
     * True while the monitoring list of the current mode names units (isUnit) or groups that are
     * not in the session yet.
     */
    fun areNewMonitoringItemsAvailable(isUnit: Boolean): Boolean
    /**
     * Ids of the units created on the server since the monitoring list was last updated.
     */
    fun getNewUnits(): List<Long>
    fun getMonitoringUnitsCount(): Long
    /**
     * The last message parameters of the units, keyed by parameter name.
     */
    fun getParametersMessages(unitIds: List<Long>, sid: String): Map<String, List<Parameter>>
    /**
     * Null arguments are left unchanged.
     */
    fun updateUnitProperties(unitId: Long, name: String?, icon: String?, iconRotated: Boolean?)
    /**
     * One triple per camera: channel, flags, name.
     */
    fun updateVideoSettings(unitId: Long, settings: List<Triple<Int, Int, String>>)
    /**
     * Starts (or stops) the position updates of the unit in the session.
     */
    fun listenUnitLocation(unitId: Long, isListen: Boolean)
    /**
     * Loads the unit's positions of the interval (times in seconds) for getPositionForTime.
     */
    fun loadUnitLocations(unitId: Long, timeFrom: Long, timeTo: Long, sid: String)
    /**
     * The last loaded position at or before the time in seconds; null when none is, or when the
     * time is outside the interval last loaded.
     */
    fun getPositionForTime(time: Long): Position?
}

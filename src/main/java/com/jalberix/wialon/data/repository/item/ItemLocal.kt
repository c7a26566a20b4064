/*
 * Declares the local store for the session's units and groups, their states and the ids of newly
 * created units. ItemDataRepository reads it for the screens and writes it after each server
 * change, and the events pass of ItemStateDataRepository writes what each poll brings. getUnit and
 * getUnitState return null for an id the store lacks, and a null from getUnitStates is read as an
 * empty map.
 */
package com.jalberix.wialon.data.repository.item

import com.jalberix.wialon.data.model.GroupData
import com.jalberix.wialon.data.model.SensorData
import com.jalberix.wialon.data.model.item.UnitData
import com.jalberix.wialon.data.model.item.UnitState
import com.jalberix.wialon.data.wialon.ItemType

/**
 * Local datasource contract for units, groups and their states.
 */
interface ItemLocal {
    fun removeGroups(groups: List<Long>, units: List<Long>)
    fun removeUnits(units: List<Long>)
    fun clear()
    fun getGroupedUnits(isHosting: Boolean): Map<GroupData, List<UnitData>>
    fun insertMonitoringItems(items: Map<ItemType, List<Any>>)
    fun updateSessionUnits(addUnits: List<UnitData>, removeIds: List<Long>)
    fun updateSessionGroups(groups: List<GroupData>, removeIds: List<Long>)
    fun getUnit(id: Long): UnitData?
    fun getUnits(isHosting: Boolean): List<UnitData>
    fun getAllUnits(): List<UnitData>
    fun getGroupsId(): List<Long>
    fun updateUnitsStates(unitsState: List<UnitState>)
    fun updateUnitsFields(units: List<UnitData>)
    fun getAllFuelSensors(): List<SensorData>
    fun getUnitStates(): Map<Long, UnitState>?
    fun getUnitState(unitId: Long): UnitState?
    fun updateUnitName(unitId: Long, name: String)
    fun updateIconRotation(unitId: Long, isRotated: Boolean)
    fun updateUnitIcon(unitId: Long, iconUrl: String)
    fun getMonitoringUnitsCount(): Long
    /**
     * Ids of the units created on the server that the monitoring list does not hold yet.
     */
    fun getNewUnits(): List<Long>
    /**
     * The events pass calls this with every created-units list a user update carries, including
     * empty ones.
     */
    fun setNewUnits(unitIds: List<Long>)
}

package com.jalberix.wialon.domain.repository

import com.jalberix.wialon.domain.entities.AppUnit
import com.jalberix.wialon.domain.entities.Group
import com.jalberix.wialon.domain.entities.SimpleUnit
import com.jalberix.wialon.domain.entities.UnitState

/**
 * Repository contract for units and unit groups.
 */
interface ItemRepository {
    fun getUnit(unitId: Long): AppUnit
    fun getUnitState(unitId: Long): UnitState?
    fun getAllUnits(): List<AppUnit>
    fun getUnits(isHosting: Boolean): List<AppUnit>
    fun getGroupedUnits(isHosting: Boolean): Map<Group, List<AppUnit>>
    fun getHardware(hardwareId: Long, sid: String): String
    fun searchUnits(): List<SimpleUnit>
    fun searchGroups(): List<Group>
    fun searchVideoUnits(): List<AppUnit>
    fun getVideoSettings(unitIds: LongArray): Map<Long, List<Triple<Int?, Int, String>>>
}

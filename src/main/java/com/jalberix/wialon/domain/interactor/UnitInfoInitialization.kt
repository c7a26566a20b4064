/*
 * Gathers the data for a unit's info into one UnitForInfo: base info section items, the unit, its
 * state, its hardware icon and its events. It first updates the unit's data flags, passing
 * afterSessionRestore through, and then reads the state and the unit. Only the icon and event
 * lookups may fail without ending run.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.UnitForInfo
import com.jalberix.wialon.domain.repository.EventsRepository
import com.jalberix.wialon.domain.repository.ItemRepository
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

class UnitInfoInitialization @Inject constructor(
    private val eventsRepository: EventsRepository,
    private val sessionRepository: SessionRepository,
    private val itemRepository: ItemRepository
) : UseCase<UnitForInfo>() {

    private var unitId: Long? = null
    private var afterSessionRestore: Boolean = false

    fun params(unitId: Long, afterSessionRestore: Boolean = false): UnitInfoInitialization {
        this.unitId = unitId
        this.afterSessionRestore = afterSessionRestore
        return this
    }

    public override suspend fun run(): Either<Failure, UnitForInfo> {
        val baseInfoItems = sessionRepository.getInfoSectionItems()
        // This runs before the state and unit reads. A failure here, or in either read below, is
        // not caught and ends run.
        eventsRepository.updateUnitDataFlagsEvents(unitId!!, afterSessionRestore)
        val unitState = itemRepository.getUnitState(unitId!!)
        val unit = itemRepository.getUnit(unitId!!)
        val hardwareIcon = try {
            // A null hardware value fails the !! and, like any lookup error, yields a null icon.
            itemRepository.getHardware(unit.hardware!!, sessionRepository.getSid())
        } catch (e: Exception) {
            null
        }
        val events = try {
            // Any exception here yields an empty event list, so the rest of the info is still
            // returned.
            eventsRepository.getUnitEvents(unitId!!)
        } catch (e: Exception) {
            emptyList()
        }
        return right(
            UnitForInfo(
                baseInfoItems,
                unit,
                unitState,
                hardwareIcon,
                events
            )
        )
    }
}

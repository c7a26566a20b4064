/*
 * Loads a unit and its state by id, and marks the unit as having report templates when the cached
 * templates include one for units.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.AppUnit
import com.jalberix.wialon.domain.entities.UnitState
import com.jalberix.wialon.domain.entities.reports.ItemType
import com.jalberix.wialon.domain.repository.ItemRepository
import com.jalberix.wialon.domain.repository.ReportsRepository
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

class GetUnitWithState @Inject constructor(
    private val itemRepository: ItemRepository,
    private val reportsRepository: ReportsRepository,
    private val sessionRepository: SessionRepository
) : UseCase<Pair<AppUnit, UnitState?>>() {

    private var unitId: Long? = null

    fun params(unitId: Long): GetUnitWithState {
        this.unitId = unitId
        return this
    }

    public override suspend fun run(): Either<Failure, Pair<AppUnit, UnitState?>> {
        // unitId stays null until params is called, so the !! throws in that case.
        val unitState = itemRepository.getUnitState(unitId!!)
        val unit = itemRepository.getUnit(unitId!!)
        val templates = reportsRepository.getCachedTemplates()
        val unitTemplate = templates?.find { it.itemType == ItemType.UNITS }
        // The flag is only ever set to true here. With one UNITS template among several cached
        // ones it becomes true. With null templates, an empty list or no UNITS template, it keeps
        // whatever getUnit returned.
        if(!templates.isNullOrEmpty() && unitTemplate != null) {
            unit.hasReportTemplates = true
        }
        return right(Pair(unit, unitState))
    }
}

/*
 * Builds the monitoring list's unit-to-state map. States are read once, units are decorated with
 * commands and report templates, and each unit looks up its state by id. It differs from
 * GetAllUnitsWithState only in filling gaps with a default, so callers never see null.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.AppUnit
import com.jalberix.wialon.domain.entities.UnitState
import com.jalberix.wialon.domain.repository.CommandRepository
import com.jalberix.wialon.domain.repository.ItemRepository
import com.jalberix.wialon.domain.repository.ReportsRepository
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

/**
 * The session's units for the monitoring list, each with its state; a unit without a stored state
 * gets an empty one.
 */
class GetUnitsWithStates @Inject constructor(
    private val itemRepository: ItemRepository,
    private val commandRepository: CommandRepository,
    private val reportsRepository: ReportsRepository,
    private val sessionRepository: SessionRepository
) : UseCase<Map<AppUnit, UnitState>>() {

    public override suspend fun run(): Either<Failure, Map<AppUnit, UnitState>> {
        val states = itemRepository.getUnitStates()
        // associateWith keeps the order of the unit list in the resulting map.
        return right(itemRepository.getAllUnits().withCommandsAndTemplates(commandRepository, reportsRepository)
                .associateWith { states[it.id] ?: UnitState() })
    }
}

/*
 * Builds a map from each unit to its current state. It reads the state table once, decorates the
 * unit list with commands and report templates, then looks up each unit's state by id.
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
 * The session's units with their states (null for a unit with none yet), marked for commands and
 * report templates.
 */
class GetAllUnitsWithState @Inject constructor(
    private val itemRepository: ItemRepository,
    private val commandRepository: CommandRepository,
    private val reportsRepository: ReportsRepository,
    private val sessionRepository: SessionRepository
) : UseCase<Map<AppUnit, UnitState?>>() {

    public override suspend fun run(): Either<Failure, Map<AppUnit, UnitState?>> {
        // Read once and reused for every unit. A unit with no entry maps to null, not to a default
        // state as in GetUnitsWithStates.
        val states = itemRepository.getUnitStates()
        // associateWith keeps the order of the decorated unit list in the resulting map.
        return right(itemRepository.getAllUnits().withCommandsAndTemplates(commandRepository, reportsRepository)
                .associateWith { states[it.id] })
    }
}

/*
 * Produces, as a flow, the monitored groups, each paired with a map of its units to their states.
 * invoke does the work inside executeUseCase rather than overriding run. It reads unit states
 * once, fetches the groups for the current monitoring mode, and decorates the units first, then
 * the group itself using those decorated units.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.AppUnit
import com.jalberix.wialon.domain.entities.Group
import com.jalberix.wialon.domain.entities.UnitState
import com.jalberix.wialon.domain.repository.CommandRepository
import com.jalberix.wialon.domain.repository.ItemRepository
import com.jalberix.wialon.domain.repository.ReportsRepository
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/**
 * The monitored groups of the current mode, each with its units and their states; a unit without
 * a stored state gets an empty one.
 */
class GetGroupedUnitsWithState @Inject constructor(
    private val itemRepository: ItemRepository,
    private val session: SessionRepository,
    private val commandRepository: CommandRepository,
    private val reportsRepository: ReportsRepository
) : UseCase<Map<Group, Map<AppUnit, UnitState>>>() {

    operator fun invoke(): Flow<Either<Failure, Map<Group, Map<AppUnit, UnitState>>>> = executeUseCase {
        val states = itemRepository.getUnitStates()
        // The session's mode flag chooses which grouping the repository returns. Each entry is
        // rebuilt so that both the key and the value carry commands and templates.
        itemRepository.getGroupedUnits(session.isHostingMonitoringMode).entries.associate { (group, units) ->
            val markedUnits = units.withCommandsAndTemplates(commandRepository, reportsRepository)
            // The group is decorated with the already marked units, so units must be marked first.
            // If two groups end up as equal keys, associate keeps the later one.
            group.withCommandsAndTemplates(markedUnits, reportsRepository) to
                    markedUnits.associateWith { states[it.id] ?: UnitState() }
        }
    }
}

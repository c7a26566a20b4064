/*
 * Use case for the dashboard's connection view: the shared unitsWithStates helper marks the
 * session's units and pairs each with its state, and run then sorts those pairs into the online
 * and offline lists by connectionStatus.
 */
package com.jalberix.wialon.domain.interactor.dashboard

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.AppUnit
import com.jalberix.wialon.domain.entities.UnitState
import com.jalberix.wialon.domain.interactor.withCommandsAndTemplates
import com.jalberix.wialon.domain.repository.CommandRepository
import com.jalberix.wialon.domain.repository.ItemRepository
import com.jalberix.wialon.domain.repository.ReportsRepository
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

/**
 * The session's units split into online and offline by their connection; both keys are always
 * there.
 */
class GetDashboardConnectionStates @Inject constructor(
    private val itemRepository: ItemRepository,
    private val commandRepository: CommandRepository,
    private val reportsRepository: ReportsRepository,
    private val sessionRepo: SessionRepository
) : UseCase<Map<UnitStatus, List<Map.Entry<AppUnit, UnitState>>>>() {

    public override suspend fun run(): Either<Failure, Map<UnitStatus, List<Map.Entry<AppUnit, UnitState>>>> {
        val units = unitsWithStates(itemRepository, commandRepository, reportsRepository)
        // Example: statuses 1, 0 and 2 put the first unit under ONLINE and the other two under
        // OFFLINE; each list keeps the unit order of getAllUnits.
        return right(listOf(UnitStatus.ONLINE, UnitStatus.OFFLINE).associateWith { status ->
            units.entries.filter { (unit, _) -> (unit.connectionStatus == CONNECTED) == (status == UnitStatus.ONLINE) }
        })
    }

    companion object {
        /**
         * The only connectionStatus value that counts as online.
         */
        private const val CONNECTED = 1
    }
}

/**
 * The session's units marked for commands and report templates, each with its state or an empty
 * one.
 */
internal fun unitsWithStates(
    itemRepository: ItemRepository,
    commandRepository: CommandRepository,
    reportsRepository: ReportsRepository
): Map<AppUnit, UnitState> {
    // States are fetched once; a unit with no entry gets a default UnitState() instead of being
    // dropped.
    val states = itemRepository.getUnitStates()
    // Marking happens before associateWith, so the keys already carry their flags.
    return itemRepository.getAllUnits().withCommandsAndTemplates(commandRepository, reportsRepository)
            .associateWith { states[it.id] ?: UnitState() }
}

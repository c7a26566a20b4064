/*
 * Use case that sets the monitored units: run compares the chosen ids with the units already
 * stored, sends the additions and removals in one batch request with the user id and sid, then
 * updates the mode and monitored ids in the session.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.interactor.UpdateMonitoringGroups.Companion.MODE_MANUAL
import com.jalberix.wialon.domain.interactor.UpdateMonitoringGroups.Companion.MODE_WEB
import com.jalberix.wialon.domain.repository.BatchRepository
import com.jalberix.wialon.domain.repository.ItemRepository
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

/**
 * Makes the units marked true the monitoring list: units not in the session are added, units
 * marked false that are in it are removed. The mode follows syncWithWeb as for the groups.
 */
class UpdateMonitoringUnits @Inject constructor(
    private val itemRepository: ItemRepository,
    private val batchRepository: BatchRepository,
    private val session: SessionRepository
) : UseCase<Unit>() {

    private var unitStates: Map<Long, Boolean>? = null
    private var syncWithWeb: Boolean = false

    fun params(unitStates: Map<Long, Boolean>, syncWithWeb: Boolean): UpdateMonitoringUnits {
        this.unitStates = unitStates
        this.syncWithWeb = syncWithWeb
        return this
    }

    public override suspend fun run(): Either<Failure, Unit> {
        val mode = if (syncWithWeb) MODE_WEB else MODE_MANUAL
        val stored = itemRepository.getAllUnits().map { it.id }
        val itemsIds = unitStates!!.filterValues { it }.keys.toList()
        val unitsToAdd = itemsIds.filter { it !in stored }
        // Example: stored 1 and 2, states {1 false, 2 true, 3 true, 4 false} give itemsIds [2, 3],
        // add [3], remove [1]; 4 is ignored because it is not stored.
        val unitsToRemove = unitStates!!.filterValues { !it }.keys.filter { it in stored }
        batchRepository.updateMonitoringUnits(session.getUserId(), unitsToAdd, unitsToRemove, itemsIds, mode, session.getSid())
        // Done after the batch call, so the session changes only once it returns.
        session.setMonitoringMode(mode)
        session.updateMonitoringIds(itemsIds, syncWithWeb)
        return right(Unit)
    }
}

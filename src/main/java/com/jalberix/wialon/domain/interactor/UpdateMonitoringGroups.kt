/*
 * Use case that applies group monitoring choices: run stores the mode in the session first, then
 * hands the same mode and the states to the item-state repository. params must come before run.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.Group
import com.jalberix.wialon.domain.repository.ItemStateRepository
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

/**
 * Keeps the groups marked true in the monitoring list and takes out the ones marked false. A list
 * kept in step with the web (syncWithWeb) stays in the web mode; otherwise the change makes the
 * list the user's own.
 */
class UpdateMonitoringGroups @Inject constructor(
    private val itemStateRepository: ItemStateRepository,
    private val sessionRepository: SessionRepository
) : UseCase<Unit>() {

    private var states: Map<Group, Boolean>? = null
    private var syncWithWeb: Boolean = false

    fun params(states: Map<Group, Boolean>, syncWithWeb: Boolean): UpdateMonitoringGroups {
        this.states = states
        this.syncWithWeb = syncWithWeb
        return this
    }

    public override suspend fun run(): Either<Failure, Unit> {
        // syncWithWeb true gives MODE_WEB (1), false gives MODE_MANUAL (2).
        val mode = if (syncWithWeb) MODE_WEB else MODE_MANUAL
        sessionRepository.setMonitoringMode(mode)
        // states!! throws if params was never called; the states are passed as given, without
        // filtering.
        itemStateRepository.updateMonitoringGroups(mode, states!!)
        return right(Unit)
    }

    /**
     * Also imported by UpdateMonitoringUnits, so both use cases send the same mode numbers.
     */
    companion object {
        // The monitoring modes as the server numbers them.
        internal const val MODE_WEB = 1
        internal const val MODE_MANUAL = 2
    }
}

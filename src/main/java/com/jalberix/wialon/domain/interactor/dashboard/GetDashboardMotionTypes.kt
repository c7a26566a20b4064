/*
 * Sorts the session's units into the six motion statuses for the dashboard. run reads the server
 * time once and loads every unit with its state. It then keeps, under each status of its fixed
 * list, the entries that motion assigns to that status. Each unit lands in exactly one list. A
 * status with no units still appears as a key, with an empty list.
 */
package com.jalberix.wialon.domain.interactor.dashboard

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
 * The session's units split by their motion; every motion status is a key. A unit without a
 * position has no messages, one whose position is an hour old or older has no current data, one
 * whose position no satellite fixed was found by cell towers (LBS); the others move or stand,
 * with the ignition on or not.
 */
class GetDashboardMotionTypes @Inject constructor(
    private val itemRepository: ItemRepository,
    private val commandRepository: CommandRepository,
    private val reportsRepository: ReportsRepository,
    private val sessionRepo: SessionRepository
) : UseCase<Map<UnitStatus, List<Map.Entry<AppUnit, UnitState>>>>() {

    public override suspend fun run(): Either<Failure, Map<UnitStatus, List<Map.Entry<AppUnit, UnitState>>>> {
        val now = sessionRepo.serverTimeWithZone.time
        val units = unitsWithStates(itemRepository, commandRepository, reportsRepository).entries
        // associateWith keeps this order for the result's keys; ONLINE and OFFLINE are left out,
        // so they never appear as keys. The filter calls motion once per unit for each of these
        // six statuses.
        val statuses = listOf(UnitStatus.MOVING, UnitStatus.STATIONARY, UnitStatus.STATIONARY_IGNITION_ON,
                UnitStatus.DATA_DETERMINED_BY_LBS, UnitStatus.NO_CURRENT_DATA, UnitStatus.NO_MESSAGES)
        return right(statuses.associateWith { status -> units.filter { motion(it.key, it.value, now) == status } })
    }

    /**
     * The branches are tried in order and the first match wins: no position, then age, then
     * satellites, then speed, then ignition. For example, with now at 10000 and a position time of
     * 6400 the gap is 3600, which is not below CURRENT_DATA_AGE, so the unit is NO_CURRENT_DATA
     * even at speed 50. An ignition of null counts as off.
     */
    private fun motion(unit: AppUnit, state: UnitState, now: Long): UnitStatus {
        val position = unit.position ?: return UnitStatus.NO_MESSAGES
        return when {
            now - position.time >= CURRENT_DATA_AGE -> UnitStatus.NO_CURRENT_DATA
            position.satellitesCount == 0 -> UnitStatus.DATA_DETERMINED_BY_LBS
            position.speed > 0 -> UnitStatus.MOVING
            state.ignition == true -> UnitStatus.STATIONARY_IGNITION_ON
            else -> UnitStatus.STATIONARY
        }
    }

    companion object {
        /**
         * Seconds after which a position no longer counts as current.
         */
        private const val CURRENT_DATA_AGE = 3600
    }
}

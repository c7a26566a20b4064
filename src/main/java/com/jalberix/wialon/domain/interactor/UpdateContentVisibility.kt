/*
 * Reconciles the stored unit or group selection with the ids the user chose, then posts an
 * analytics event and emits Unit as a success. invoke sets isHosting from mode first, because both
 * helpers read it to pick which stored list to compare against. Units go to the batch repository
 * as add and remove lists plus the full selection, and the session then records the mode and ids.
 * Groups go to the item state repository as a map from each group to its new visibility.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.AnalyticsEvent
import com.jalberix.wialon.domain.entities.AppUnit
import com.jalberix.wialon.domain.entities.Group
import com.jalberix.wialon.domain.repository.AnalyticsRepository
import com.jalberix.wialon.domain.repository.BatchRepository
import com.jalberix.wialon.domain.repository.ItemRepository
import com.jalberix.wialon.domain.repository.ItemStateRepository
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class UpdateContentVisibility @Inject constructor(
    private val itemRepository: ItemRepository,
    private val batchRepository: BatchRepository,
    private val itemStateRepository: ItemStateRepository,
    private val session: SessionRepository,
    private val analyticsRepository: AnalyticsRepository
) : UseCase<Unit>() {

    private var isHosting = true

    operator fun invoke(isUnit: Boolean, itemsIds: List<Long>, mode: Int) : Flow<Either<Failure, Unit>> =
        executeUseCase {
            // Only mode 1 sets this true, and the flag persists in the instance until the next
            // call.
            isHosting = mode == 1

            if (isUnit) {
                updateMonitoringUnits(itemsIds, mode)
            } else {
                updateMonitoringGroups(itemsIds, mode)
            }

            // Reached after either branch, so it runs only when the update did not throw.
            analyticsRepository.postEvent(AnalyticsEvent("path_unitlist_changed"))
            Unit.right()
        }

    private fun updateMonitoringUnits(itemsIds: List<Long>, mode: Int) {

        val appUnit: List<AppUnit> = itemRepository.getUnits(isHosting)
        val unitsToAdd: MutableList<Long> = mutableListOf()
        val unitsToRemove: MutableList<Long> = mutableListOf()

        // Stored units [1, 2] with chosen ids [2, 3] give unitsToAdd [3] here and unitsToRemove
        // [1] below.
        itemsIds.forEach {
            if (appUnit.none { unit -> unit.id == it }) {
                unitsToAdd += it
            }
        }

        appUnit.forEach {
            if (itemsIds.none { id -> id == it.id }) {
                unitsToRemove += it.id
            }
        }

        batchRepository.updateMonitoringUnits(session.getUserId(), unitsToAdd, unitsToRemove, itemsIds, mode, session.getSid())
        session.setMonitoringMode(mode)
        session.updateMonitoringIds(itemsIds, isHosting)
    }

    private fun updateMonitoringGroups(itemsIds: List<Long>, mode: Int) {

        val searchGroup = itemRepository.searchGroups()

        val selectedGroups = itemRepository.getGroupedUnits(isHosting).keys

        val groups: MutableMap<Group, Boolean> = mutableMapOf()

        // A chosen id that is not yet selected maps its group to true; ids that searchGroups does
        // not return are dropped.
        itemsIds.forEach {
            if (selectedGroups.none { group -> group.id == it }) {
                searchGroup.firstOrNull { group ->
                    group.id == it
                }?.let { group ->
                    groups[group] = true
                }
            }
        }

        // Each selected group found in the search maps to true while still chosen and false
        // otherwise, so deselected groups are sent as well.
        selectedGroups.forEach {
            val itemExist = itemsIds.firstOrNull { id -> id == it.id }
            searchGroup.firstOrNull { group ->
                it.id == group.id
            }?.let { group ->
                groups[group] = itemExist?.let { true } ?: false
            }
        }

        session.setMonitoringMode(mode)
        itemStateRepository.updateMonitoringGroups(mode, groups)
    }
}

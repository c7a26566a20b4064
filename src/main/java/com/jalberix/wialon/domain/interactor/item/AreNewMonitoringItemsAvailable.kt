/*
 * Asks the item repository whether the monitoring list names items the session does not yet hold.
 * params chooses units or groups.
 */
package com.jalberix.wialon.domain.interactor.item

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.ItemRepository
import javax.inject.Inject

/**
 * True while the monitoring list names units (isUnit) or groups that the session does not hold
 * yet, so an empty list is about to be filled.
 */
class AreNewMonitoringItemsAvailable @Inject constructor(
    private val itemRepository: ItemRepository
) : UseCase<Boolean>() {

    /**
     * Defaults to true, so a run without params asks about units; params(false) asks about groups.
     */
    private var isUnit: Boolean = true

    fun params(isUnit: Boolean): AreNewMonitoringItemsAvailable {
        this.isUnit = isUnit
        return this
    }

    public override suspend fun run(): Either<Failure, Boolean> = right(itemRepository.areNewMonitoringItemsAvailable(isUnit))
}

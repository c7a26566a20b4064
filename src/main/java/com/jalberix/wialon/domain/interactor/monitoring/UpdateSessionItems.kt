/*
 * Use case that tells the item repository to refresh the session's items. params sets the
 * unit-or-group choice and the skip flag on the instance. run adds the session's hosting mode and
 * makes one repository call, always returning a Unit success.
 */
package com.jalberix.wialon.domain.interactor.monitoring

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.ItemRepository
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

/**
 * Loads the units (isUnit) or the groups of the current monitoring list into the session.
 * isWithoutLoad leaves a session that already holds such items as it is.
 */
class UpdateSessionItems @Inject constructor(
    private val itemRepository: ItemRepository,
    private val sessionRepository: SessionRepository
) : UseCase<Unit>() {

    /**
     * Starts true, so running without params loads units.
     */
    private var isUnit: Boolean = true
    private var isWithoutLoad: Boolean = false

    /**
     * isWithoutLoad defaults to false, so a call that gives only isUnit always asks for a load.
     */
    fun params(isUnit: Boolean, isWithoutLoad: Boolean = false): UpdateSessionItems {
        this.isUnit = isUnit
        this.isWithoutLoad = isWithoutLoad
        return this
    }

    public override suspend fun run(): Either<Failure, Unit> {
        // The hosting mode is read from the session at each run, not stored through params, so a
        // mode change is picked up on the next run.
        itemRepository.updateSessionItems(isUnit, sessionRepository.isHostingMonitoringMode, isWithoutLoad)
        return right(Unit)
    }
}

/*
 * Use case that answers whether new units can be offered, by combining the session's monitoring
 * mode with the item repository's list of new units.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.ItemRepository
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

/**
 * True when units were created on the server that the monitoring list could take. The list of the
 * web mode follows the server, so nothing is offered in that mode.
 */
class IsNewUnitsAvailable @Inject constructor(
    private val sessionRepository: SessionRepository,
    private val itemRepository: ItemRepository
) : UseCase<Boolean>() {

    /**
     * && short-circuits, so getNewUnits is never called while isHostingMonitoringMode is true.
     */
    public override suspend fun run(): Either<Failure, Boolean> =
        right(!sessionRepository.isHostingMonitoringMode && itemRepository.getNewUnits().isNotEmpty())
}

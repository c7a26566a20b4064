package com.jalberix.wialon.domain.interactor.monitoring

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

/**
 * Use case that stores the chosen monitoring tab in the session repository. params keeps the tab
 * number on the instance and run writes it, always succeeding with Unit.
 */
class SetMonitoringTab @Inject constructor(
    private val sessionRepository: SessionRepository
) : UseCase<Unit>() {

    /**
     * Starts at 0, so running without params stores tab 0.
     */
    private var tab = 0

    fun params(tab: Int): SetMonitoringTab {
        this.tab = tab
        return this
    }

    override suspend fun run(): Either<Failure, Unit> {
        sessionRepository.monitoringTab = tab
        return Unit.right()
    }
}

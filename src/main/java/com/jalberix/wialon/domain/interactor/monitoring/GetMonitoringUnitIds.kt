package com.jalberix.wialon.domain.interactor.monitoring

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

/**
 * Use case that returns the ids of the units in the session's monitoring list. params chooses the
 * hosting or non-hosting list, and run passes that choice to the session repository and wraps the
 * ids.
 */
class GetMonitoringUnitIds @Inject constructor(
    private val session: SessionRepository
) : UseCase<List<Long>>() {

    /**
     * Starts false, so running without params asks for the non-hosting list.
     */
    private var isHosting = false

    fun params(isHosting: Boolean): GetMonitoringUnitIds {
        this.isHosting = isHosting
        return this
    }

    override suspend fun run(): Either<Failure, List<Long>> = session.getMonitoringUnitIds(isHosting).right()
}

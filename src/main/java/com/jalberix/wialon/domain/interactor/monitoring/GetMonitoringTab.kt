package com.jalberix.wialon.domain.interactor.monitoring

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

/**
 * Use case that reads the monitoring tab stored in the session repository and returns its number
 * as a success. It takes no parameters.
 */
class GetMonitoringTab @Inject constructor(
    private val sessionRepository: SessionRepository
) : UseCase<Int>() {

    override suspend fun run(): Either<Failure, Int> = sessionRepository.monitoringTab.right()
}

/*
 * Use case that exposes the session's monitoring mode as a Flow. invoke hands executeUseCase a
 * lambda that reads monitoringMode, and the caller collects the Either values the Flow gives. This
 * class does not override run.
 */
package com.jalberix.wialon.domain.interactor.monitoring

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/**
 * The monitoring mode as its stored number.
 */
class GetMonitoringMode @Inject constructor(
    private val sessionRepository: SessionRepository
) : UseCase<Int>() {

    operator fun invoke(): Flow<Either<Failure, Int>> = executeUseCase { sessionRepository.monitoringMode }
}

/*
 * Exposes the stored report execution properties through the shared use-case machinery.
 */
package com.jalberix.wialon.domain.interactor.reports

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.reports.ReportExecutionPropertiesDomain
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class GetReportExecutionProperties @Inject constructor(private val sessionRepository: SessionRepository) :
    UseCase<ReportExecutionPropertiesDomain>() {

    /**
     * Passes the session read as a block to executeUseCase and returns the resulting Flow of
     * Either values to the caller.
     */
    operator fun invoke(): Flow<Either<Failure, ReportExecutionPropertiesDomain>> {
        return executeUseCase {
            sessionRepository.getReportExecutionProperties()
        }
    }
}

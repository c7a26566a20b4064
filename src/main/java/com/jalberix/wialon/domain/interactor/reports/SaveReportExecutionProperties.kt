/*
 * Saves report execution properties through the session repository as a use case that returns
 * nothing to its caller.
 */
package com.jalberix.wialon.domain.interactor.reports

import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.entities.reports.ReportExecutionPropertiesDomain
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject
import kotlinx.coroutines.launch

class SaveReportExecutionProperties @Inject constructor(private val sessionRepository: SessionRepository) :
    UseCase<Unit>() {

    operator fun invoke(reportExecutionProperties: ReportExecutionPropertiesDomain) {
        // Launches in useCaseScope, so invoke returns before the save finishes. The empty collect
        // drives the Flow while discarding every result, including any failure.
        useCaseScope.launch {
            executeUseCase {
                sessionRepository.saveReportExecutionProperties(
                    reportExecutionProperties
                )
            }.collect { }
        }
    }
}

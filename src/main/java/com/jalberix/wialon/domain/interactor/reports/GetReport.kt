/*
 * Use case that reads the last report result from the reports repository and wraps it as a
 * success. It takes no parameters.
 */
package com.jalberix.wialon.domain.interactor.reports

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.reports.ReportResult
import com.jalberix.wialon.domain.repository.ReportsRepository
import javax.inject.Inject

/**
 * The last generated report.
 */
class GetReport @Inject constructor(
    private val reportsRepository: ReportsRepository
) : UseCase<ReportResult>() {

    override suspend fun run(): Either<Failure, ReportResult> = right(reportsRepository.getReportResult())
}

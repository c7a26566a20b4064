/*
 * Use case that asks the reports repository whether a report result is available and wraps the
 * answer as a success. It takes no parameters.
 */
package com.jalberix.wialon.domain.interactor.reports

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.ReportsRepository
import javax.inject.Inject

/**
 * true when no report is running, so the last report's result can be read.
 */
class CheckReport @Inject constructor(
    private val reportsRepository: ReportsRepository
) : UseCase<Boolean>() {

    override suspend fun run(): Either<Failure, Boolean> = right(reportsRepository.isReportAvailable())
}

/*
 * Answers whether a report is running by negating the reports repository's availability flag, read
 * directly instead of through run.
 */
package com.jalberix.wialon.domain.interactor.reports

import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.repository.ReportsRepository
import javax.inject.Inject

/**
 * Asked synchronously, so menus can be built from it.
 */
class IsReportExecuting @Inject constructor(
    private val reportsRepository: ReportsRepository
) : UseCase<Boolean>() {

    fun isReportExecuting(): Boolean = !reportsRepository.isReportAvailable()
}

/*
 * Shows the fetched report's file on the attached view; with no view attached the result is
 * dropped.
 */
package com.jalberix.wialon.presentation.reports

import com.jalberix.wialon.domain.entities.reports.ReportResult

internal class GetReportResultHandler(
    private val presenter: ReportsPresenter,
) : (ReportResult) -> Unit {
    override fun invoke(result: ReportResult) {
        presenter.ifViewAttached {
            it.showReport(result.file)
        }
    }
}

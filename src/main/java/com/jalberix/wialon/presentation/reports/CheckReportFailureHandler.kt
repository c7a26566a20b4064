/*
 * Ignores the failure of a readiness check and instead waits for the report-ready event, then
 * fetches the report.
 */
package com.jalberix.wialon.presentation.reports

import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.event.Event

internal class CheckReportFailureHandler(
    private val presenter: ReportsPresenter,
) : (Failure) -> Unit {
    override fun invoke(failure: Failure) {
        with(presenter) {
            subscribe(Event.REPORT_READY) {
                getReport()
            }
        }
    }
}

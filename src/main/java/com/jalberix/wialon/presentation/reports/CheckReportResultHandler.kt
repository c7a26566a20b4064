/*
 * Acts on the outcome of a readiness check: a ready report is fetched at once, otherwise fetching
 * is deferred until the report-ready event is published.
 */
package com.jalberix.wialon.presentation.reports

import com.jalberix.wialon.domain.event.Event

internal class CheckReportResultHandler(
    private val presenter: ReportsPresenter,
) : (Boolean) -> Unit {
    override fun invoke(isReady: Boolean) {
        with(presenter) {
            if (isReady) {
                // get report
                getReport()
            } else {
                // wait until the report becomes ready
                subscribe(
                    event = Event.REPORT_READY
                ) {
                    getReport()
                }
            }
        }
    }
}

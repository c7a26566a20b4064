/*
 * On a failed report fetch, publishes the report-shown event and shows the no-data state on an
 * attached view.
 */
package com.jalberix.wialon.presentation.reports

import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.event.Event

internal class GetReportFailureHandler(
    private val presenter: ReportsPresenter,
) : (Failure) -> Unit {
    override fun invoke(failure: Failure) {
        with(presenter) {
            // The event is published even when no view is attached.
            eventObservable.notify(Event.REPORT_SHOWN)
            ifViewAttached {
                it.showNoData()
            }
        }
    }
}

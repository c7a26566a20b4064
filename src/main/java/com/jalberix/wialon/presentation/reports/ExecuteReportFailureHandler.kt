/*
 * Passes a report execution failure to the presenter's error processing, but only while a view is
 * attached.
 */
package com.jalberix.wialon.presentation.reports

import com.jalberix.wialon.domain.core.failure.Failure

internal class ExecuteReportFailureHandler(
    private val presenter: ReportsPresenter,
) : (Failure) -> Unit {
    override fun invoke(failure: Failure) {
        presenter.ifViewAttached {
            presenter.processLErrors(it, failure)
        }
    }
}

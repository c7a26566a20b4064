package com.jalberix.wialon.presentation.reports

import com.jalberix.wialon.domain.core.failure.Failure

internal class GetAllFailureHandler(
    private val presenter: ReportsPresenter,
) : (Failure) -> Unit {
    /**
     * The failure is shown as the presenter shows a failed load of the items; the lists keep their
     * previous values.
     */
    override fun invoke(failure: Failure) {
        presenter.ifViewAttached { view -> presenter.processLErrors(view, failure) }
    }
}

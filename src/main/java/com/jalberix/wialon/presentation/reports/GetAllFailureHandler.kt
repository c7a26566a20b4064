package com.jalberix.wialon.presentation.reports

import com.jalberix.wialon.domain.core.failure.Failure

internal class GetAllFailureHandler(
    private val presenter: ReportsPresenter,
) : (Failure) -> Unit {
    /**
     * Failures are swallowed: nothing is shown and the lists keep their previous values.
     */
    override fun invoke(failure: Failure) {
        presenter.ifViewAttached {
        }
    }
}

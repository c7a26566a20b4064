/*
 * Builds an AnalyticsEvent from "Rate", "Like" and a label derived from the given count. It posts
 * the event through the presenter's analyticsPostEvent, and RateLaterDoneAction receives the
 * result and discards it.
 */
package com.jalberix.wialon.presentation.root

import com.jalberix.wialon.domain.entities.AnalyticsEvent

class RateLaterCountAction(
    private val presenter: RootPresenter
) : (Int) -> Unit {

    override fun invoke(count: Int) {
        // Counts of 1 or less add no suffix, so 1 gives the label later and 3 gives later(3).
        val rateCount =
            if (count > 1) "($count)" else ""

        presenter.analyticsPostEvent
            .params(
                AnalyticsEvent(
                    "Rate",
                    "Like",
                    "later" + rateCount
                )
            ).execute(RateLaterDoneAction)
    }
}

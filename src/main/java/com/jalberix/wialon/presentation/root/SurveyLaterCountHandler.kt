/*
 * Posts a Survey1/take_a_survey analytics event for a "later" answer and ignores the result. The
 * count appears in the label only above one, so 1 gives later and 3 gives later(3).
 */
package com.jalberix.wialon.presentation.root

import com.jalberix.wialon.domain.entities.AnalyticsEvent

internal class SurveyLaterCountHandler(private val presenter: RootPresenter) : Function1<Int, Unit> {

    override fun invoke(laterCount: Int) {
        presenter.analyticsPostEvent
                .params(AnalyticsEvent("Survey1",
                        "take_a_survey",
                        "later" + if (laterCount > 1) "($laterCount)" else ""))
                .execute { }
    }

}

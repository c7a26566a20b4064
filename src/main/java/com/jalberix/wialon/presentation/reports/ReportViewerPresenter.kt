/*
 * Presenter for the report viewer. It passes share requests to the intent navigator and posts
 * named analytics events, and it keeps no view state of its own.
 */
package com.jalberix.wialon.presentation.reports

import com.jalberix.wialon.domain.entities.AnalyticsEvent
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent
import com.jalberix.wialon.domain.interactor.reports.GenerateReport
import com.jalberix.wialon.presentation.IntentNavigator
import com.jalberix.wialon.presentation.reports.ReportViewerContract.ContractView
import com.jalberix.wialon.presentation.reports.ReportViewerContract.Presenter
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import javax.inject.Inject

class ReportViewerPresenter @Inject constructor(private val generateReport: GenerateReport,
                                                private val intentNavigator: IntentNavigator,
                                                private val analyticsPostEvent: AnalyticsPostEvent) : MvpBasePresenter<ContractView>(), Presenter {
    override fun shareReport(filePath: String) {
        // Sharing is handled entirely by the navigator, which gets the raw file path.
        intentNavigator.shareReportResult(filePath)
    }

    override fun postAnalyticsEvent(name: String) {
        // Fire-and-forget: the result callback is empty, so success or failure of the event never
        // reaches the view.
        analyticsPostEvent
                .params(AnalyticsEvent(name))
                .execute { }
    }
}

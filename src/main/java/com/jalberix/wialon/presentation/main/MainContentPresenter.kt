/*
 * Forwards the main monitoring screen's requests to use cases and to the navigator. Reading and
 * writing the tab go through the interactors, and the read answers through selectTab only while a
 * view is attached. The analytics calls and the tab write run with empty callbacks, so their
 * results are not used here.
 */
package com.jalberix.wialon.presentation.main

import com.jalberix.wialon.domain.entities.AnalyticsEvent
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent
import com.jalberix.wialon.domain.interactor.AnalyticsTrackScreen
import com.jalberix.wialon.domain.interactor.monitoring.GetMonitoringTab
import com.jalberix.wialon.domain.interactor.monitoring.SetMonitoringTab
import com.jalberix.wialon.presentation.AppNavigator
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

/**
 * Keeps the selected monitoring tab (units or groups) in the session and opens the visibility
 * screen for the shown tab.
 */
class MainContentPresenter(
    private val getMonitoringTab: GetMonitoringTab,
    private val setMonitoringTab: SetMonitoringTab,
    private val appNavigator: AppNavigator,
    private val analyticsTrackScreen: AnalyticsTrackScreen,
    private val analyticsPostEvent: AnalyticsPostEvent
) : MvpBasePresenter<MainContentContract.ContractView>(), MainContentContract.Presenter {

    override fun trackScreen() {
        // Every call records the same monitoring path.
        analyticsTrackScreen.params("path_monitoring").execute { }
    }

    override fun postAnalyticsEvent(name: String) {
        analyticsPostEvent.params(AnalyticsEvent(name)).execute { }
    }

    override fun changeVisibility(isUnitTab: Boolean) {
        // isUnitTab picks which visibility screen the navigator opens.
        appNavigator.changeVisibility(isUnitTab)
    }

    override fun setMonitoringTab(index: Int) {
        // index is stored as given, and getMonitoringTab later hands it back to selectTab.
        setMonitoringTab.params(index).execute { }
    }

    /**
     * A stored tab that can't be read falls back to the units tab.
     */
    override fun getMonitoringTab() {
        getMonitoringTab.execute {
            // fnL handles the case where the tab can't be read and fnR receives the stored index;
            // both reach the view only if it is still attached.
            it.either(
                fnL = { ifViewAttached { view -> view.selectTab(MainContentController.TAB_UNITS) } },
                fnR = { tab -> ifViewAttached { view -> view.selectTab(tab) } }
            )
        }
    }

    /**
     * The presenter holds no running updates of its own; the child lists stop theirs when the
     * host tells them through update(false).
     */
    override fun stopUpdate() {
        ifViewAttached { view -> view.update(false) }
    }
}

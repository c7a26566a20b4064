/*
 * Declares the MVP contract for the main content screen: the view moves or selects tabs, and the
 * presenter reads and stores the monitoring tab, toggles visibility and stops updates.
 */
package com.jalberix.wialon.presentation.main

import com.jalberix.wialon.presentation.AnalyticsPresenter
import com.jalberix.wialon.presentation.BaseMvpView
import com.hannesdorfmann.mosby3.mvp.MvpPresenter

interface MainContentContract {

    interface ContractView : BaseMvpView {
        fun setTab(tab: Int)
        fun selectTab(index: Int)
    }

    interface Presenter : MvpPresenter<ContractView>, AnalyticsPresenter {
        fun changeVisibility(isUnitTab: Boolean)
        fun setMonitoringTab(index: Int)
        fun getMonitoringTab()
        fun stopUpdate()
    }
}

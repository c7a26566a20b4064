/*
 * Pairs the geofences content view with its presenter. The presenter checks access, reads and
 * stores the visible tab and posts analytics, and reports back only through these view callbacks,
 * which cover tab selection, access results and load failures.
 */
package com.jalberix.wialon.presentation.geofences

import com.jalberix.wialon.presentation.AnalyticsPresenter
import com.jalberix.wialon.presentation.BaseMvpView
import com.hannesdorfmann.mosby3.mvp.MvpPresenter

class GeoFencesContentContract {

    interface ContractView : BaseMvpView {

        fun reloadGeoFences()

        fun onFailureLoadGeoFences()

        fun hasAccess(resourcesWithAccess: Map<Long, Boolean>)

        fun accessDenied()

        fun selectTab(tab: Int)

        fun onFailure()
    }

    interface Presenter : MvpPresenter<ContractView>, AnalyticsPresenter {
        fun getVisibleTab()

        fun changeVisibleTab(isGroup: Boolean)

        fun loadGeoFences(isGroup: Boolean)
    }
}

/*
 * Declares the dashboard's MVP contract between a Mosby presenter and its view. The view shows
 * unit statuses and geofences, each paired with its units, has a separate shimmer to hide for each
 * section, and has a no-zones state. The presenter gets list clicks, a call when a new view state
 * is created, and the controller's active flag.
 */
package com.jalberix.wialon.presentation.dashboard

import com.jalberix.wialon.domain.interactor.dashboard.UnitStatus
import com.jalberix.wialon.presentation.AnalyticsPresenter
import com.jalberix.wialon.presentation.BaseMvpView
import com.jalberix.wialon.presentation.model.GeoFenceWithVisibleState
import com.jalberix.wialon.presentation.model.UnitModel
import com.hannesdorfmann.mosby3.mvp.MvpPresenter

interface DashboardContract {

    interface ContractView : BaseMvpView {
        fun showUnitsStatuses(states: List<Pair<UnitStatus, List<UnitModel>>>)
        fun hideStatusShimmer()
        fun showZonesWithUnits(zones: List<Pair<GeoFenceWithVisibleState, List<UnitModel>>>)
        fun hideZonesShimmer()
        fun showNoZones()
        fun toggleLoader(show: Boolean)
    }

    interface Presenter : MvpPresenter<ContractView>, AnalyticsPresenter {
        /**
         * The status in this pair is nullable, unlike the statuses passed to showUnitsStatuses.
         */
        fun onStateItemClicked(item: Pair<UnitStatus?, List<UnitModel>>)
        fun onGeoFenceClicked(item: Pair<GeoFenceWithVisibleState, List<UnitModel>>)
        fun onGeoFenceSeeAllClicked(items: List<Pair<GeoFenceWithVisibleState, List<UnitModel>>>)
        fun onNewViewStateCreated()
        fun onControllerUpdate(isActive: Boolean)
    }
}

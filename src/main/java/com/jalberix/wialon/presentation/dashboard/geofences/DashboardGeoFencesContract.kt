/*
 * Sets the MVP contract for the screen that lists geofences with their units. The view switches a
 * loader and a no-data label and receives the loaded pairs. The presenter gets the controller's
 * items, which may be null, plus the active flag and item taps.
 */
package com.jalberix.wialon.presentation.dashboard.geofences

import com.jalberix.wialon.presentation.BaseMvpView
import com.jalberix.wialon.presentation.model.GeoFenceWithVisibleState
import com.jalberix.wialon.presentation.model.UnitModel
import com.hannesdorfmann.mosby3.mvp.MvpPresenter

interface DashboardGeoFencesContract {

    interface ContractView : BaseMvpView {
        fun toggleLoader(show: Boolean)
        fun showNoData(show: Boolean)
        fun onZonesLoaded(zones: List<Pair<GeoFenceWithVisibleState, List<UnitModel>>>)
    }

    interface Presenter: MvpPresenter<ContractView> {
        fun onNewViewStateCreated(items: List<Pair<GeoFenceWithVisibleState, List<UnitModel>>>?)
        fun onControllerUpdate(isActive: Boolean)
        fun onItemClicked(item: Pair<GeoFenceWithVisibleState, List<UnitModel>>)
    }
}

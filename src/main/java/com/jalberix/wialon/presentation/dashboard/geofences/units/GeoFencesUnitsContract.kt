/*
 * The view/presenter contract for the dashboard list of units inside one geofence, built on
 * Mosby's MvpPresenter. The view only shows what it is told: loader, list, empty state, count,
 * title and navigation apps. The presenter receives row clicks and popup menu actions.
 */
package com.jalberix.wialon.presentation.dashboard.geofences.units

import com.jalberix.wialon.presentation.BaseMvpView
import com.jalberix.wialon.presentation.model.GeoFenceWithVisibleState
import com.jalberix.wialon.presentation.model.UnitModel
import com.hannesdorfmann.mosby3.mvp.MvpPresenter

/**
 * View/presenter pair for the list of units inside one geofence on the dashboard; the view
 * renders, the presenter loads, navigates and records analytics.
 */
interface GeoFencesUnitsContract {

    interface ContractView : BaseMvpView {

        fun toggleLoader(show: Boolean)

        fun showList(units: List<UnitModel>)

        fun showNoData(show: Boolean)

        fun showUnitsCount(count: Int)

        fun showTitle()

        fun showNavigationApps(latitude: Double, longitude: Double)
    }

    interface Presenter : MvpPresenter<ContractView> {

        /**
         * units may be null when the controller was built without a list; the no-data state is
         * shown then.
         */
        fun onNewViewInstance(address: GeoFenceWithVisibleState, units: List<UnitModel>?)

        /**
         * Called on every activation change together with the geofence, so the presenter can react
         * when the controller is shown or hidden.
         */
        fun onControllerUpdate(isActive: Boolean, address: GeoFenceWithVisibleState)

        fun goToUnitInfo(id: Long, name: String, unit: UnitModel?)

        fun showUnitEditScreen(unit: UnitModel)

        fun navigateToReports(listIds: List<Long>)

        fun shareLocation(id: LongArray)

        /**
         * Coordinates are nullable because a unit may have no position, while the view's
         * showNavigationApps takes them non-null.
         */
        fun openNavigateApp(latitude: Double?, longitude: Double?)

        fun menuClickAnalytic(param: String)

        fun copyCoordinates(coordinates: String)

        fun isReportExecuting(): Boolean
    }
}

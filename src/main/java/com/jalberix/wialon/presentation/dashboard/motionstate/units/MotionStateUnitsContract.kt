/*
 * Declares the two sides of a screen that lists units in one UnitStatus. The view shows a loader,
 * the list, an empty message, a count, a title and a choice of navigation apps. The presenter
 * takes the status and any preloaded units, plus row actions and menu analytics.
 */
package com.jalberix.wialon.presentation.dashboard.motionstate.units

import com.jalberix.wialon.domain.interactor.dashboard.UnitStatus
import com.jalberix.wialon.presentation.BaseMvpView
import com.jalberix.wialon.presentation.model.UnitModel
import com.hannesdorfmann.mosby3.mvp.MvpPresenter

interface MotionStateUnitsContract {

    interface ContractView : BaseMvpView {

        fun toggleLoader(show: Boolean)

        fun showList(units: List<UnitModel>)

        fun showNoData(show: Boolean)

        fun showUnitsCount(count: Int)

        fun showTitle()

        fun showNavigationApps(latitude: Double, longitude: Double)
    }

    interface Presenter : MvpPresenter<ContractView> {

        fun onNewViewStateInstance(type: UnitStatus, units: List<UnitModel>?)

        fun onControllerUpdate(isActive: Boolean, type: UnitStatus)

        fun goToUnitInfo(id: Long, name: String, unit: UnitModel?)

        fun showUnitEditScreen(unit: UnitModel)

        fun navigateToReports(listIds: List<Long>)

        fun shareLocation(id: LongArray)

        fun openNavigateApp(latitude: Double?, longitude: Double?)

        fun menuClickAnalytic(param: String)

        fun copyCoordinates(coordinates: String)

        /**
         * Checked each time a row menu opens, to decide whether the report action is offered.
         */
        fun isReportExecuting(): Boolean
    }

}

/*
 * Declares the contract between the unit screen's view and presenter. The presenter, a Mosby
 * MvpPresenter that is also an AnalyticsPresenter, takes user actions such as updating, sharing,
 * navigating or copying coordinates. The view receives loaded units, tab selection, the menu and
 * navigation apps.
 */
package com.jalberix.wialon.presentation.main.units

import com.jalberix.wialon.presentation.AnalyticsPresenter
import com.jalberix.wialon.presentation.BaseMvpView
import com.jalberix.wialon.presentation.model.UnitModel
import com.hannesdorfmann.mosby3.mvp.MvpPresenter

interface UnitContract {
    interface ContractView: BaseMvpView {
        fun selectTab(tabIndex:Int, animationMode:Int)
        fun showMenu(isReportExecuting: Boolean)
        fun onUnitsLoaded(units: List<UnitModel>)
        fun onUpdateUnit(unitModel: UnitModel?)
        fun showNavigationApps(latitude:Double , longitude:Double)
    }

    interface Presenter: MvpPresenter<ContractView>, AnalyticsPresenter {
        fun updateUnit(unitId: Long)
        fun navigateToReports(unitsIds: List<Long>)
        fun showUnitEditScreen(unitModel: UnitModel)
        fun shareLocation(unitsIds: LongArray)
        /**
         * Coordinates may be null here, whereas showNavigationApps on the view receives non-null
         * ones.
         */
        fun openNavigateApp(latitude: Double?, longitude: Double?)
        fun receiveUnitsUpdateNotification(updateInterval: Long)
        fun disableUnitsUpdateNotification()
        fun copyCoordinates(textToCopy: String)
        fun getUnit(unitId:Long)
        fun setUnitInfoTab(tabIndex:Int, animationMode:Int)
        fun getUnitInfoTab()
        fun checkReportAndShowMenu()
        fun mapCrashEvent(errorMessage: String?)
        fun openMenuAnalytic()
    }}

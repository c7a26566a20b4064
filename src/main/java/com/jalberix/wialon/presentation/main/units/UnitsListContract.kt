/*
 * Declares the MVP contract of the units list screen. The view receives loaded units, progress,
 * promo and sync-with-web signals. The presenter loads units, accepts or clears newly available
 * ones and handles per-unit actions such as reports, sharing, navigation, editing and removal from
 * the monitoring list.
 */
package com.jalberix.wialon.presentation.main.units

import com.jalberix.wialon.presentation.BaseMvpView
import com.jalberix.wialon.presentation.model.UnitModel
import com.hannesdorfmann.mosby3.mvp.MvpPresenter

interface UnitsListContract {

    interface ContractView : BaseMvpView {

        fun onUnitsLoaded(units: List<UnitModel>)
        fun newUnitsAvailable()
        fun showProgressBar(show: Boolean)
        fun showNavigationApps(latitude: Double, longitude: Double)
        fun showPromoForMonitoringListSwipe()
        fun showPromoForEditIcons()
        fun isSyncWithWeb(syncWithWeb: Boolean)
    }

    interface Presenter : MvpPresenter<ContractView> {
        /**
         * A call without an argument shows progress while loading.
         */
        fun loadUnits(showProgress: Boolean = true)
        fun addNewUnits()
        fun clearNewUnits()
        fun isSyncWithWeb()
        fun copyCoordinates(coordinates: String)
        fun shareLocation(id: LongArray)
        fun navigateToReports(listIds: List<Long>)
        fun openNavigateApp(latitude: Double?, longitude: Double?)
        /**
         * The unit model may be null, so callers may open unit info knowing only the id and name.
         */
        fun goToUnitInfo(id: Long, name: String, unit: UnitModel?)

        fun updateSessionItems()
        fun deleteFromMonitoringList(unitId: Long)
        fun postSearchAnalytics()
        fun hidePromoForMonitoringListSwipe()
        fun hidePromoForIcons()
        fun showUnitEditScreen(unit: UnitModel)
        fun stopUpdate()
        fun isReportExecuting(): Boolean
    }
}

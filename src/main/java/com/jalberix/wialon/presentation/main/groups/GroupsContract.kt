/*
 * Declares the MVP contract for the groups screen. The view receives loaded group lists, sync
 * state, progress, navigation coordinates and promo prompts, while the presenter loads groups,
 * acts on units and groups, and reports whether a report is running.
 */
package com.jalberix.wialon.presentation.main.groups

import com.jalberix.wialon.presentation.BaseMvpView
import com.jalberix.wialon.presentation.model.GroupModel
import com.jalberix.wialon.presentation.model.UnitModel
import com.hannesdorfmann.mosby3.mvp.MvpPresenter

class GroupsContract {
    interface ContractView : BaseMvpView {
        fun onGroupsLoaded(groupsItems: List<GroupModel>)
        fun isSyncWithWeb(syncWithWeb: Boolean)
        fun showProgressBar(show: Boolean)
        fun showNavigationApps(latitude: Double, longitude: Double)
        fun showPromoForMonitoringListSwipe()
        fun showPromoForIcons()
    }

    interface Presenter : MvpPresenter<ContractView> {
        /**
         * showProgress defaults to true, so a caller must pass false to load without showing the
         * progress bar.
         */
        fun loadGroupsItems(showProgress: Boolean = true)
        fun openNavigateApp(latitude: Double?, longitude: Double?)
        fun stopUpdate()
        fun isSyncWithWeb()
        fun showUnitEditScreen(unit: UnitModel)
        fun copyCoordinates(coordinates: String)
        fun navigateToReports(unitId: Long?, groupId: Long?)
        fun postSearchAnalytics()
        fun deleteFromMonitoringList(groupId: Long)
        fun hidePromoForIcons()
        fun hidePromoForMonitoringListSwipe()
        fun isReportExecuting(): Boolean
        fun shareLocation(unitsIds: LongArray)
    }

}

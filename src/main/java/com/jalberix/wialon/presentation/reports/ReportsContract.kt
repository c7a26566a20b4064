/*
 * Declares the contract between the report-building screen and its presenter. The view receives
 * progress, template and item selection, interval bounds, server time, the result path or a
 * failure, and a single bundled restore call. The presenter checks reports, fetches server time,
 * runs a report with all its parameters, and posts orientation analytics.
 */
package com.jalberix.wialon.presentation.reports

import com.jalberix.wialon.domain.entities.ServerTime
import com.jalberix.wialon.presentation.AnalyticsPresenter
import com.jalberix.wialon.presentation.BaseMvpView
import com.jalberix.wialon.presentation.reports.OrientationDialogController.Companion.Orientation
import com.hannesdorfmann.mosby3.mvp.MvpPresenter

class ReportsContract {
    interface ContractView : BaseMvpView {
        fun loading()
        fun showProgress()
        fun hideProgress()
        fun showNoItem(itemType: ItemType?)
        fun selectTemplate(template: TemplateModel?)
        fun setFromTime(time: Long, isUseTime: Boolean)
        /**
         * isUseTime says whether the time of day counts or only the date.
         */
        fun setToTime(time: Long, isUseTime: Boolean)
        fun showReport(filePath: String?)
        fun showNoData()
        fun showAccessDeniedFailure()

        // restore view state
        fun selectReportOrientation(reportOrientationValue: String?)
        /**
         * Restores all selections at once after recreation. Any of them may be null when the user
         * had not picked it yet.
         */
        fun onRestored(currentTemplate: TemplateModel?, currentItem: ItemModel?, intervalFrom: Long?, intervalTo: Long?,
                       serverTime: ServerTime?,isLoading: Boolean,  orientation: Orientation?)
        fun resetButtons()
        // end restore view state

        // request server time section
        fun setServerTime(time: ServerTime?)
        // end request server time section

        fun selectItem(itemModel : ItemModel?)
    }

    interface Presenter : MvpPresenter<ContractView>, AnalyticsPresenter {
        fun checkReport()
        /**
         * isRestored defaults to false, for callers that are not restoring a screen.
         */
        fun getServerTime(unitId : Long?, groupId : Long?, isRestored : Boolean = false)
        /**
         * Every value but the item's resource id is required; timePreset defaults to an empty
         * string for callers that pick no preset.
         */
        fun executeReport(
            itemId: Long,
            itemResourceId: Long?,
            name: String,
            template: TemplateModel,
            intervalFrom: Long,
            intervalTo: Long,
            serverTime : ServerTime,
            timePreset: String = "",
            pageOrientation: String
        )

        fun showReport(filePath: String)

        fun setSelectedTemplate(template: TemplateModel?)
        /**
         * true for portrait, false for landscape.
         */
        fun postReportOrientationAnalytics(portrait: Boolean)
        /**
         * Needs a non-null template; the item may be null.
         */
        fun reselectItem(currentTemplate: TemplateModel, selectedItem: ItemModel?)
    }
}

/*
 * Defines the MVP contract for the video unit list: the presenter loads units, with or without a
 * progress indicator, and opens a unit's video, while the view gets the loaded units, toggles
 * progress and learns when a unit click is handled.
 */
package com.jalberix.wialon.presentation.video

import com.jalberix.wialon.presentation.AnalyticsPresenter
import com.jalberix.wialon.presentation.BaseMvpView
import com.jalberix.wialon.presentation.model.UnitModel
import com.hannesdorfmann.mosby3.mvp.MvpPresenter

interface VideoListContract {

    interface Presenter : MvpPresenter<ContractView>, AnalyticsPresenter {
        fun onAttach()
        fun loadUnits(showProgress: Boolean = true)
        fun goToUnitVideo(unit: UnitModel)
    }

    interface ContractView : BaseMvpView {
        fun onUnitsLoaded(units: List<UnitModel>)
        fun showProgressBar(show: Boolean)
        /**
         * Lets the view accept another unit click; VideoListController clears its click guard
         * here.
         */
        fun clickProcessed()
    }
}

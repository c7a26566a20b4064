/*
 * Defines the MVP contract for the video files screen: the presenter loads a unit's files for a
 * calendar date, opens a file's preview and reacts to a new view state, while the view shows the
 * list, fills the calendar and hides progress.
 */
package com.jalberix.wialon.presentation.video.unitvideo.files

import com.jalberix.wialon.presentation.BaseMvpView
import com.jalberix.wialon.presentation.main.units.history.Calendar
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.model.VideoFilesItem
import com.hannesdorfmann.mosby3.mvp.MvpPresenter

interface VideoFilesContract {

    interface Presenter : MvpPresenter<ContractView> {
        fun showVideoFilesList(unitModel: UnitModel, calendar: Calendar)
        fun navigateToVideoFilesPreview(unitModel: UnitModel, item: VideoFilesItem)
        fun onNewViewStateInstance(unitModel: UnitModel)
    }

    interface ContractView : BaseMvpView {
        fun updateList(items: List<VideoFilesItem>)
        fun fillCalendar(dates: List<Calendar>)
        fun hideProgressBar()
    }
}

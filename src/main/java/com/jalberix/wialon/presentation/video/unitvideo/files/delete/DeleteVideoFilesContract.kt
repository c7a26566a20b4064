/*
 * Declares the two sides of the delete-files screen. The presenter starts from a unit and a files
 * list that may be null, and it deletes the items it is given. It answers through the view's list
 * update and progress toggle.
 */
package com.jalberix.wialon.presentation.video.unitvideo.files.delete

import com.jalberix.wialon.presentation.BaseMvpView
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.model.VideoFilesItem
import com.hannesdorfmann.mosby3.mvp.MvpPresenter

/**
 * The MVP contract between the screen that deletes a unit's video files and its presenter.
 */
interface DeleteVideoFilesContract {

    interface Presenter : MvpPresenter<ContractView> {
        /**
         * The list passed back to updateList may also be null.
         */
        fun onNewViewStateInstance(unitModel: UnitModel, files: List<VideoFilesItem>?)
        /**
         * Deletes the items of the list that are selected.
         */
        fun deleteFiles(videoItems: List<VideoFilesItem>)
    }

    interface ContractView : BaseMvpView {
        fun updateList(items: List<VideoFilesItem>?)
        fun showProgress(show: Boolean)
    }
}

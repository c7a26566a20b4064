/*
 * Declares the view and presenter contract for a video-file preview screen. The presenter loads
 * per-file camera visibility settings and unit positions, then reports back to the view through
 * initViews and onUpdateUnit.
 */
package com.jalberix.wialon.presentation.video.unitvideo.files

import com.jalberix.wialon.domain.entities.video.UnitStreamsSettings
import com.jalberix.wialon.presentation.BaseMvpView
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.model.VideoFilesModel
import com.hannesdorfmann.mosby3.mvp.MvpPresenter

interface VideoFilesPreviewContract {

    interface ContractView : BaseMvpView {
        fun onUpdateUnit(unitModel: UnitModel)
        /**
         * The settings may be null. In the presenter, restore is passed through unchanged from
         * getVisibilitySettings.
         */
        fun initViews(visibilitySettings: UnitStreamsSettings?, restore: Boolean = false)
    }

    interface Presenter : MvpPresenter<ContractView> {
        fun getVisibilitySettings(unitId: Long, fileTimestamp: String, restore: Boolean = false)
        /**
         * Settings are keyed by both unit id and file timestamp, the same pair used by
         * getVisibilitySettings.
         */
        fun saveVisibilitySettings(unitId: Long, fileTimestamp: String, settings: UnitStreamsSettings)
        fun showFullscreen(
            videoFilesModel: VideoFilesModel,
            unit: UnitModel,
            isMapVisible: Boolean,
            progress: Int,
            isStopped: Boolean
        )

        /**
         * The presenter loads locations for the range, then calls getPositionForFiles for
         * startTime.
         */
        fun preparePositions(unitId: Long, startTime: Long, endTime: Long)
        fun getPositionForFiles(time: Long)
        fun postAnalyticsEvent(name: String)
    }
}

/*
 * Declares the MVP contract for the playback screen. The Presenter takes requests to fetch server
 * time and to load or abort a playback over a millisecond interval for one camera id. It also
 * opens the camera selector, the date and time pickers, and fullscreen playback. The view side
 * receives server time, the loader state, a loaded timeline or an error, and whether the execute
 * button is enabled.
 */
package com.jalberix.wialon.presentation.video.unitvideo.playback

import com.jalberix.wialon.domain.entities.ServerTime
import com.jalberix.wialon.domain.entities.VideoTimelineDomain
import com.jalberix.wialon.presentation.BaseMvpView
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.video.settings.VideoSettingsPresentation
import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import java.util.Calendar

interface PlaybackContract {

    interface Presenter : MvpPresenter<ContractView> {

        fun getServerTime()
        fun loadPlayback(unit: UnitModel, intervalFromInMs: Long, intervalToInMs: Long,  selectedId : Int)
        fun abortRequest()
        fun showCameraSelectorDialog(videoSettings: VideoSettingsPresentation, selectedId : Int, playbackController: PlaybackController)
        /**
         * Only an upper bound is passed here. The time picker takes both `minTime` and `maxTime`,
         * plus a `from` flag.
         */
        fun showDatePicker(dateAndTime: Calendar, maxTime : Long?, playbackController: PlaybackController)
        fun showTimePicker(dateAndTime: Calendar, from : Boolean, minTime : Long?, maxTime : Long?, playbackController: PlaybackController)
        fun showFullscreen(videoTimelineDomain: VideoTimelineDomain, unitId: Long, channelId: Int, cameraName: String)
    }

    interface ContractView : BaseMvpView {

        fun setServerTime(time: ServerTime)
        fun showLoader(isNeedToShow: Boolean)
        /**
         * Receives the loaded timeline, the same `VideoTimelineDomain` type that `showFullscreen`
         * takes.
         */
        fun playBackOk(videoTimeline: VideoTimelineDomain)
        fun playBackError()
        fun enableExecuteButton(isEnable: Boolean)

    }

}

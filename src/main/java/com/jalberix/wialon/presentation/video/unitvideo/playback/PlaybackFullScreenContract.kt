/*
 * Declares the MVP contract for fullscreen playback. The Presenter loads the unit and stores map
 * visibility per camera channel. It also finds a position for a playback time and saves a tagged
 * interval. The view receives unit updates and the outcome of saving.
 */
package com.jalberix.wialon.presentation.video.unitvideo.playback

import com.jalberix.wialon.presentation.BaseMvpView
import com.jalberix.wialon.presentation.model.UnitModel
import com.hannesdorfmann.mosby3.mvp.MvpPresenter

class PlaybackFullScreenContract {
    interface Presenter : MvpPresenter<ContractView> {
        fun getUnit(unitId:Long)
        fun saveMapSettingForCamera(isMapVisible: Boolean, unitId: Long, channelId: Int)
        fun getPositionForPlayback(time: Long)
        fun subscribeToEvents(unitId: Long)
        /**
         * `eventTime`, `startTime` and `duration` are nullable, so callers can pass incomplete
         * interval data.
         */
        fun saveInterval(unitId: Long, channelId: Int, tag: String, eventTime: Double?, startTime: Double?, duration: Int?)
    }

    interface ContractView : BaseMvpView {
        fun onUpdateUnit(unitModel: UnitModel)
        fun showIntervalSavedMessage()
        fun showSavePlaybackError()
    }

}

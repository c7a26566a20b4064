/*
 * Declares the MVP pair for the full-screen video files screen: the view only receives UnitModel
 * updates, while the presenter fetches the unit or its position at a playback time.
 */
package com.jalberix.wialon.presentation.video.unitvideo.files

import com.jalberix.wialon.presentation.BaseMvpView
import com.jalberix.wialon.presentation.model.UnitModel
import com.hannesdorfmann.mosby3.mvp.MvpPresenter

class VideoFilesFullScreenContract {
    interface ContractView : BaseMvpView {
        fun onUpdateUnit(unitModel: UnitModel)
    }

    interface Presenter : MvpPresenter<ContractView> {
        fun subscribeToEvents(unitId: Long)
        fun saveMapSettingForCamera(isMapVisible: Boolean, unitId: Long, channelId: Int)
        fun getUnit(unitId: Long)
        fun getPositionForVideo(time: Long)
    }
}

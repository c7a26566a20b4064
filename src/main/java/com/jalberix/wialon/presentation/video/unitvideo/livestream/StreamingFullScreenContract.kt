/*
 * Defines the full-screen stream screen's view, which receives unit updates, and its presenter,
 * which subscribes to those updates and stores a camera's full-screen map visibility.
 */
package com.jalberix.wialon.presentation.video.unitvideo.livestream

import com.jalberix.wialon.presentation.BaseMvpView
import com.jalberix.wialon.presentation.model.UnitModel
import com.hannesdorfmann.mosby3.mvp.MvpPresenter

class StreamingFullScreenContract {

    interface ContractView : BaseMvpView {
        fun onUpdateUnit(unitModel: UnitModel)
    }

    interface Presenter : MvpPresenter<ContractView> {
        fun subscribeToEvents(unitId: Long)
        fun getUnit(unitId: Long)
        fun saveMapSettingForCamera(isMapVisible: Boolean, unitId: Long, channelId: Int)
    }
}

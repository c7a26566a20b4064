/*
 * The MVP contract for a unit's camera settings screen. The presenter sends camera triples for a
 * unit id, and the view is only told when its state is restored.
 */
package com.jalberix.wialon.presentation.video.settings

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

/**
 * The MVP contract between the camera settings screen of a unit and its presenter.
 */
interface VideoSettingsContract {

    interface Presenter : MvpPresenter<ContractView> {
        /**
         * Sends the cameras as (channel id, flags, name) to the server.
         */
        fun updateVideoSettings(unitId: Long, videoSettings: List<Triple<Int, Int, String>>)
    }

    interface ContractView : MvpView {
        fun onRestored()
    }
}

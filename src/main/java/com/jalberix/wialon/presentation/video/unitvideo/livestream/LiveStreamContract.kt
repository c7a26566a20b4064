/*
 * Declares the live stream tab's presenter. It starts from a unit, can load a unit again by id,
 * opens a camera full screen and manages an event subscription for a unit id. The view gets
 * updated units and the visibility settings.
 */
package com.jalberix.wialon.presentation.video.unitvideo.livestream

import com.jalberix.wialon.domain.entities.video.UnitStreamsSettings
import com.jalberix.wialon.presentation.BaseMvpView
import com.jalberix.wialon.presentation.model.UnitModel
import com.hannesdorfmann.mosby3.mvp.MvpPresenter

/**
 * The MVP contract between the live stream tab and its presenter.
 */
interface LiveStreamContract {

    interface Presenter : MvpPresenter<ContractView> {
        fun onNewViewStateInstance(unitModel: UnitModel)
        fun getUnit(unitId: Long)
        /**
         * streamLink is nullable; the grid passes null for a camera that is not playing.
         */
        fun showFullscreen(
            streamLink: String?,
            unitId: Long,
            channelId: Int,
            cameraName: String,
            listener: LiveStreamController
        )
        fun subscribeToEvents(unitId: Long)
        fun unsubscribeFromEvents()
    }

    interface ContractView : BaseMvpView {
        /**
         * Shows or hides the map and lists the cameras marked visible.
         */
        fun showScreenContents(settings: UnitStreamsSettings)
        fun onUpdateUnit(unitModel: UnitModel)
    }
}

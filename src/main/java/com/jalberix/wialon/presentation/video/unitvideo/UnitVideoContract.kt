/*
 * Declares the presenter and view for a unit's video screen. The presenter rebuilds and saves
 * per-camera and main-map visibility settings. The view shows a visibility dialog for a unit id
 * with those settings.
 */
package com.jalberix.wialon.presentation.video.unitvideo

import com.jalberix.wialon.domain.entities.video.UnitStreamsSettings
import com.jalberix.wialon.presentation.BaseMvpView
import com.jalberix.wialon.presentation.model.UnitModel
import com.hannesdorfmann.mosby3.mvp.MvpPresenter

interface UnitVideoContract {

    interface Presenter : MvpPresenter<ContractView> {
        fun onNewViewStateInstance( unitModel: UnitModel)
        fun onVideoSettingsClick(unit: UnitModel)
        fun saveSettings(unitId: Long, unitStreamsSettings: UnitStreamsSettings)
        fun onCamerasAndMapVisibilitySettingsClicked(unitModel: UnitModel)
    }

    interface ContractView : BaseMvpView {
        fun showCamerasAndMapVisibilitySettingsDialog(id: Long, unitStreamsSettings: UnitStreamsSettings)
    }
}

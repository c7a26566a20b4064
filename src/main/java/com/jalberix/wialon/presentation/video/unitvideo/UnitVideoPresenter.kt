/*
 * Keeps a unit's stream visibility settings in step with its cameras and routes settings clicks.
 * When a new view state starts, each camera becomes a StreamCamera, reusing saved visibility for
 * matching ids, and the result is saved. The visibility dialog later reads those saved settings
 * back.
 */
package com.jalberix.wialon.presentation.video.unitvideo

import com.jalberix.wialon.domain.entities.video.StreamCamera
import com.jalberix.wialon.domain.entities.video.UnitStreamsSettings
import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.video.GetUnitStreamsSettings
import com.jalberix.wialon.domain.interactor.video.SaveUnitStreamsSettings
import com.jalberix.wialon.presentation.AppNavigator
import com.jalberix.wialon.presentation.BaseMvpPresenter
import com.jalberix.wialon.presentation.model.UnitModel
import javax.inject.Inject

class UnitVideoPresenter @Inject constructor(subscriber: EventSubscriber,
                                             private val saveUnitStreamsSettings: SaveUnitStreamsSettings,
                                             private val getUnitStreamsSettings: GetUnitStreamsSettings,
                                             private val appNavigator: AppNavigator)
    : BaseMvpPresenter<UnitVideoContract.ContractView>(subscriber), UnitVideoContract.Presenter {
    override fun onNewViewStateInstance(unitModel: UnitModel) {
        checkUnitStreamsSetting(unitModel)
    }

    override fun onVideoSettingsClick(unit: UnitModel) {
        val unitId = unit.id
        // The !! throws if the unit has no video settings.
        val videoSettings = unit.videoSettings!!
        appNavigator.showVideoCamerasSettings(unitId, videoSettings)
    }

    // Rebuilds the stream settings from the unit's cameras, keeping previously saved visibility
    private fun checkUnitStreamsSetting(unitModel: UnitModel) {
        val prevSettings = getUnitStreamsSettings.getUnitStreamsSettings(unitModel.id)

        val settings = UnitStreamsSettings()

        unitModel.videoSettings?.cameras?.let { cameras ->
            cameras.forEach { camera ->
                val updatedCamera = StreamCamera(camera.id, camera.name, (camera.flags and 1) != 0, (camera.flags and 1) != 0)

                // A camera saved earlier keeps its isVisible, and a new camera keeps the
                // flag-derived value. Cameras no longer on the unit are dropped because the list
                // is built fresh.
                prevSettings?.camerasList?.firstOrNull { it.id == camera.id }?.let {
                    updatedCamera.isVisible = it.isVisible
                }
                settings.camerasList.add(updatedCamera)
            }
        }

        // The main map defaults to visible when no earlier settings exist.
        settings.isMainMapVisible = prevSettings?.isMainMapVisible ?: true

        saveUnitStreamsSettings.saveUnitStreamsSettings(unitModel.id, settings)
    }

    override fun saveSettings(unitId: Long, unitStreamsSettings: UnitStreamsSettings) {
        saveUnitStreamsSettings.saveUnitStreamsSettings(unitId, unitStreamsSettings)
    }

    override fun onCamerasAndMapVisibilitySettingsClicked(unitModel: UnitModel) {
        ifViewAttached {
            // The !! throws if the getter returns null for this unit.
            it.showCamerasAndMapVisibilitySettingsDialog(unitModel.id, getUnitStreamsSettings.getUnitStreamsSettings(unitModel.id)!!)
        }
    }
}

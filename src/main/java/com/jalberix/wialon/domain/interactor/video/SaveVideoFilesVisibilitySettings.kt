/*
 * Saves the camera visibility choice of one video file synchronously, keyed by unit id and file
 * timestamp, the same key that GetVideoFilesCameraVisibilitySettings reads with.
 */
package com.jalberix.wialon.domain.interactor.video

import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.entities.video.UnitStreamsSettings
import com.jalberix.wialon.domain.repository.SettingsRepository
import javax.inject.Inject

class SaveVideoFilesVisibilitySettings @Inject constructor(
    private val settingsDataRepository: SettingsRepository
) : UseCase<Unit>() {

    fun saveSettings(unitId: Long, fileTimestamp: String, settings: UnitStreamsSettings) =
        settingsDataRepository.saveVideoFilesVisibilitySettings(unitId, fileTimestamp, settings)
}

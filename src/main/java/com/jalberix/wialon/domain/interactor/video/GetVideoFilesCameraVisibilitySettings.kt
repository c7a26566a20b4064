/*
 * Reads the camera visibility choice saved for one video file of a unit, keyed by the unit id and
 * the file's timestamp string, synchronously from the settings repository.
 */
package com.jalberix.wialon.domain.interactor.video

import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.entities.video.UnitStreamsSettings
import com.jalberix.wialon.domain.repository.SettingsRepository
import javax.inject.Inject

class GetVideoFilesCameraVisibilitySettings @Inject constructor(
    private val settingsDataRepository: SettingsRepository
) : UseCase<UnitStreamsSettings>() {

    /**
     * A file with no saved choice gets null, so the preview shows all of the file's cameras.
     */
    fun getSettings(unitId: Long, fileTimestamp: String): UnitStreamsSettings? =
        settingsDataRepository.getVideoFilesVisibilitySettings(unitId, fileTimestamp)
}

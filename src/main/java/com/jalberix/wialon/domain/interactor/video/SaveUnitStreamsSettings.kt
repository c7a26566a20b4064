/*
 * Saves a unit's stream settings synchronously through the settings repository, outside run.
 * GetUnitStreamsSettings reads them back by the same unit id.
 */
package com.jalberix.wialon.domain.interactor.video

import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.entities.video.UnitStreamsSettings
import com.jalberix.wialon.domain.repository.SettingsRepository
import javax.inject.Inject

class SaveUnitStreamsSettings @Inject constructor(
    private val settingsDataRepository: SettingsRepository
) : UseCase<Unit>() {

    fun saveUnitStreamsSettings(unitId: Long, settings: UnitStreamsSettings) =
        settingsDataRepository.saveUnitStreamsSettings(unitId, settings)
}

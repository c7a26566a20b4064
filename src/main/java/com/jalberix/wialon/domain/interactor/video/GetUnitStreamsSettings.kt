/*
 * Reads the unit's saved stream settings synchronously from the settings repository, bypassing
 * run, so callers get the value or null directly.
 */
package com.jalberix.wialon.domain.interactor.video

import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.entities.video.UnitStreamsSettings
import com.jalberix.wialon.domain.repository.SettingsRepository
import javax.inject.Inject

class GetUnitStreamsSettings @Inject constructor(
    private val settingsDataRepository: SettingsRepository
) : UseCase<UnitStreamsSettings?>() {

    /**
     * Null until settings were saved for the unit.
     */
    fun getUnitStreamsSettings(unitId: Long): UnitStreamsSettings? = settingsDataRepository.getUnitStreamsSettings(unitId)
}

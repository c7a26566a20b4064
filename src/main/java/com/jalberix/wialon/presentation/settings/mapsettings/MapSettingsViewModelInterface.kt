/*
 * Abstract ViewModel contract that the map settings screen depends on, implemented by
 * MapSettingsViewModel. State is read through two read-only StateFlows, and each option change is
 * a separate command whose isFromMap flag tells where the change was made.
 */
package com.jalberix.wialon.presentation.settings.mapsettings

import androidx.lifecycle.ViewModel
import com.jalberix.wialon.domain.entities.Settings
import kotlinx.coroutines.flow.StateFlow

abstract class MapSettingsViewModelInterface : ViewModel() {

    /**
     * In MapSettingsViewModel this is null until getSettings has loaded settings.
     */
    abstract val settings: StateFlow<Settings?>

    /**
     * In MapSettingsViewModel this turns false once more than 100 monitored units are counted.
     */
    abstract val isUnitTracAvailable: StateFlow<Boolean>

    abstract fun setCurrentMapLayer(currentMapLayer: Int, isFromMap: Boolean)

    abstract fun setUseIcon(isEnable: Boolean, isFromMap: Boolean)

    abstract fun setUseTraffic(isEnable: Boolean, isFromMap: Boolean)

    abstract fun setUseName(isEnable: Boolean, isFromMap: Boolean)

    abstract fun setUseDriverName(isEnable: Boolean, isFromMap: Boolean)

    abstract fun setUseUnitTrace(isEnable: Boolean, isFromMap: Boolean)

    abstract fun setGroupUnits(isEnable: Boolean, isFromMap: Boolean)

    abstract fun setShowGeoFences(isEnable: Boolean, isFromMap: Boolean)

    abstract fun setShowZoomButtons(isEnable: Boolean, isFromMap: Boolean)

    abstract fun saveSettings()

    abstract fun getSettings()

    abstract fun isTrafficAvailable(mapLayerId: Int): Boolean

    abstract fun getMapLayers(): List<Int>

    abstract fun checkIsLayerIdValidOrDefault(id: Int?): Int
}

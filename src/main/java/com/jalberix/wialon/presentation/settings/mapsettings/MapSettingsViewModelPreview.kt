/*
 * Supplies constant map settings state for the map settings view model contract. Both flows start
 * with fixed values, and getSettings, saveSettings and every setter have empty bodies, so nothing
 * in this class ever changes that state. getMapLayers, isTrafficAvailable and
 * checkIsLayerIdValidOrDefault answer from constants or their input alone.
 */
package com.jalberix.wialon.presentation.settings.mapsettings

import com.jalberix.wialon.data.constants.Layers
import com.jalberix.wialon.domain.entities.Settings
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class MapSettingsViewModelPreview : MapSettingsViewModelInterface() {
    /**
     * This is a read-only StateFlow view of a MutableStateFlow that holds true.
     */
    override val isUnitTracAvailable: StateFlow<Boolean> = MutableStateFlow(true)
    /**
     * No type is declared, so the inferred type stays MutableStateFlow. Callers holding this class
     * could write to it, though nothing here does.
     */
    override val settings = MutableStateFlow(
        Settings(
            id = 12345L,
            username = "12345",
            units = 1,
            groupUnits = true,
            hasActiveLicense = false,
            isDriverNameAvailable = false,
            isDeviceIconAvailable = true,
            isDeviceNameAvailable = false,
            isTrafficAvailable = true,
            isWorkStateAvailable = true,
            isUnitTraceAvailable = true,
            isShowZoomButton = false,
            layerId = 1,
            currentUnitId = 1,
            showGeoFences = false,
            currentMapPreview = "url",
            isShowImages = true,
            isNPW = true
        )
    )

    /**
     * Returns this fixed list in this order, with no check against Layers.
     */
    override fun getMapLayers(): List<Int> = listOf(11,1,2,3)

    /**
     * The body is empty, so settings keeps the values it was built with.
     */
    override fun getSettings() {}

    override fun saveSettings() {}

    override fun setUseName(enable: Boolean, isFromMap: Boolean) {}

    override fun setUseDriverName(enable: Boolean, isFromMap: Boolean) {}

    override fun setCurrentMapLayer(currentMapLayer: Int, isFromMap: Boolean) {}

    override fun setGroupUnits(enable: Boolean, isFromMap: Boolean) {}

    override fun setUseUnitTrace(isEnable: Boolean, isFromMap: Boolean) {}

    override fun setUseTraffic(isEnable: Boolean, isFromMap: Boolean) {}

    /**
     * Returns true for every mapLayerId, ignoring the argument.
     */
    override fun isTrafficAvailable(mapLayerId: Int): Boolean {
        return true
    }

    override fun setUseIcon(isEnable: Boolean, isFromMap: Boolean) {}

    /**
     * Null falls back to the JALBERIX_MAPS layer; any non-null id is returned unchecked.
     */
    override fun checkIsLayerIdValidOrDefault(id: Int?): Int = id ?: Layers.JALBERIX_MAPS.layer

    override fun setShowZoomButtons(enable: Boolean, isFromMap: Boolean) {}

    override fun setShowGeoFences(enable: Boolean, isFromMap: Boolean) {}
}

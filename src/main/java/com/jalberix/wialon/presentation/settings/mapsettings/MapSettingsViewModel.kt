/*
 * Connects the map settings screen to domain use cases. Each setter sends one changed option, with
 * its isFromMap flag, to ApplyAppSettings and runs it at once. getSettings fills the settings and
 * isUnitTracAvailable StateFlows, and on a failed load the error flow, from two asynchronous
 * callbacks. settings stays null until getSettings has loaded it, so the screen has no values to
 * show before that call. Layer questions (traffic support, available layer ids, fallback layer id)
 * are answered synchronously from Context through the map helpers. Enabling driver names also
 * posts one analytics event, gated by a flag kept in SessionRepository.
 */
package com.jalberix.wialon.presentation.settings.mapsettings

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.jalberix.wialon.data.constants.Layers
import com.jalberix.wialon.domain.entities.AnalyticsEvent
import com.jalberix.wialon.domain.entities.Settings
import com.jalberix.wialon.domain.event.EventObservable
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent
import com.jalberix.wialon.domain.interactor.ApplyAppSettings
import com.jalberix.wialon.domain.interactor.GetMonitoringUnitsCount
import com.jalberix.wialon.domain.interactor.LoadSettings
import com.jalberix.wialon.domain.repository.SessionRepository
import com.jalberix.wialon.presentation.map.base.BaseMapController
import com.jalberix.wialon.presentation.map.base.MapLayers
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class MapSettingsViewModel @Inject constructor(
    private var context: Context,
    private val loadSettings: LoadSettings,
    private val saveSettings: ApplyAppSettings,
    private val eventObservable: EventObservable,
    private var analyticsPostEvent: AnalyticsPostEvent,
    private var getMonitoringUnitsCount: GetMonitoringUnitsCount,
    private val sessionRepository: SessionRepository,
) : MapSettingsViewModelInterface() {

    /**
     * Null means not loaded yet; only a successful loadSettings result sets it.
     */
    private val _settings = MutableStateFlow<Settings?>(null)
    override val settings = _settings.asStateFlow()

    /**
     * Starts true, so unit trace stays offered until a count arrives; a failed count leaves it
     * unchanged.
     */
    private val _isUnitTracAvailable = MutableStateFlow(true)
    override val isUnitTracAvailable = _isUnitTracAvailable.asStateFlow()

    /**
     * Set to true when loading settings fails; exposed only by this class, not by
     * MapSettingsViewModelInterface.
     */
    private val _error = MutableStateFlow(false)
    val error = _error.asStateFlow()

    override fun setCurrentMapLayer(currentMapLayer: Int, isFromMap: Boolean) {
        saveSettings
            .params(currentMapLayer = currentMapLayer, isFromMap = isFromMap)
            .execute()
    }

    override fun setUseIcon(isEnable: Boolean, isFromMap: Boolean) {
        saveSettings.params(useIcon = isEnable, isFromMap = isFromMap).execute()
    }

    override fun setUseTraffic(isEnable: Boolean, isFromMap: Boolean) {
        saveSettings.params(useTraffic = isEnable, isFromMap = isFromMap).execute()
    }

    override fun setUseName(isEnable: Boolean, isFromMap: Boolean) {
        saveSettings.params(useName = isEnable, isFromMap = isFromMap).execute()
    }

    override fun setUseDriverName(isEnable: Boolean, isFromMap: Boolean) {
        saveSettings.params(useDriverName = isEnable, isFromMap = isFromMap).execute()
        // The session flag makes the event fire once. It is cleared just before posting, and only
        // when enabling, so turning the option off neither logs nor uses up the flag.
        if (sessionRepository.logEnablingOfDriverNamesOnMap && isEnable) {
            sessionRepository.logEnablingOfDriverNamesOnMap = false
            analyticsPostEvent
                .params(AnalyticsEvent("set_driver_names"))
                .execute {}
        }
    }

    override fun setUseUnitTrace(isEnable: Boolean, isFromMap: Boolean) {
        saveSettings.params(useUnitTrace = isEnable, isFromMap = isFromMap).execute()
    }

    override fun setGroupUnits(isEnable: Boolean, isFromMap: Boolean) {
        saveSettings.params(groupUnits = isEnable, isFromMap = isFromMap).execute()
    }

    override fun setShowGeoFences(isEnable: Boolean, isFromMap: Boolean) {
        saveSettings.params(showGeoFences = isEnable, isFromMap = isFromMap).execute()
    }

    override fun setShowZoomButtons(isEnable: Boolean, isFromMap: Boolean) {
        saveSettings.params(showZoomButtons = isEnable, isFromMap = isFromMap).execute()
    }

    /**
     * Inside this method, saveSettings refers to the ApplyAppSettings property rather than the
     * method itself, so this call passes no changed field.
     */
    override fun saveSettings() {
        saveSettings.params().execute()
    }

    /**
     * Each result write is launched in viewModelScope, so a callback that arrives after the
     * ViewModel is cleared changes nothing. Example: a count of 100 units keeps unit trace
     * available, while 101 makes it false.
     */
    override fun getSettings() {
        getMonitoringUnitsCount.execute {
            it.either(
                {},
                // Unit trace is offered only while at most 100 units are monitored
                { count -> viewModelScope.launch { _isUnitTracAvailable.value = count <= 100L } },
            )
        }
        loadSettings.execute { result ->
            result.either(
                { viewModelScope.launch { _error.value = true } },
                { viewModelScope.launch { _settings.value = it } },
            )
        }
    }

    /**
     * Yandex supports traffic under any map type. A Google layer supports it only when the app's
     * map type is MAP_GOOGLE, so the same Google layer id under another map type gives false.
     */
    override fun isTrafficAvailable(mapLayerId: Int): Boolean =
        mapLayerId == Layers.YANDEX.layer ||
            (
                Layers.isAnyOfGoogleMap(mapLayerId) &&
                    BaseMapController.getMapType(context) == BaseMapController.Companion.MapType.MAP_GOOGLE
                )

    override fun getMapLayers(): List<Int> =
        MapLayers.getAvailableLayersId(context.resources)

    /**
     * Delegates to MapLayers with Context, which chooses the result when id is null or not among
     * the valid layers.
     */
    override fun checkIsLayerIdValidOrDefault(id: Int?): Int =
        MapLayers.checkIsLayerIdValidOrDefault(id, context)
}

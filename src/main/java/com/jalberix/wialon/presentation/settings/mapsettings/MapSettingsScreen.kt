/*
 * Builds the map settings as a small Navigation Compose graph, with the settings list as the start
 * destination and the layer picker as the second; one view model drives both. The list loads the
 * settings on entry and shows nothing until they arrive. It sends each switch change to the view
 * model along with isFromMap, and it asks the view model to save when the host lifecycle stops.
 * Row constants key the user's local changes, so a switch keeps its new position without a reload.
 */
package com.jalberix.wialon.presentation.settings.mapsettings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.compose.component.TitleSubtitleItem
import com.jalberix.wialon.presentation.compose.component.appbar.AppBar
import com.jalberix.wialon.presentation.compose.component.divider.AppDivider
import com.jalberix.wialon.presentation.compose.component.switch_.AppSwitch
import com.jalberix.wialon.presentation.compose.ui.colorBackgroundApp
import com.jalberix.wialon.presentation.map.base.MapLayers

/**
 * These route names are used only inside this NavHost, to declare the destinations and to navigate
 * between them.
 */
private const val ROUTE_SETTINGS = "map_settings"
private const val ROUTE_LAYERS = "map_layers"

/**
 * The map settings: the layer (picked on MapLayersScreen) and the switches of what the map shows.
 * Each switch is applied at once; the screen keeps what the user switched, since the loaded
 * settings are not reloaded after a change. isFromMap is passed to the view model unchanged.
 */
@Composable
fun MapSettingsScreen(
    onGoBackClick: () -> Unit,
    viewModel: MapSettingsViewModelInterface,
    isFromMap: Boolean = false
) {
    // This nav controller handles only the step between the list and the layer picker; leaving the
    // whole screen is up to onGoBackClick.
    val navController = rememberNavController()

    NavHost(navController = navController, startDestination = ROUTE_SETTINGS) {
        composable(ROUTE_SETTINGS) {
            MapSettingsContent(
                viewModel = viewModel,
                isFromMap = isFromMap,
                onLayerClick = { navController.navigate(ROUTE_LAYERS) },
                onGoBackClick = onGoBackClick
            )
        }
        composable(ROUTE_LAYERS) {
            // While settings are still null, the picker gets the view model's default layer from
            // checkIsLayerIdValidOrDefault(null).
            val settings by viewModel.settings.collectAsState()
            MapLayersScreen(
                layerId = settings?.layerId ?: viewModel.checkIsLayerIdValidOrDefault(null),
                viewModel = viewModel,
                onNavigateUp = {
                    // The layer may have changed, so the settings are read again for its name.
                    viewModel.getSettings()
                    navController.popBackStack()
                },
                isFromMap = isFromMap
            )
        }
    }
}

@Composable
private fun MapSettingsContent(
    viewModel: MapSettingsViewModelInterface,
    isFromMap: Boolean,
    onLayerClick: () -> Unit,
    onGoBackClick: () -> Unit
) {
    val settings by viewModel.settings.collectAsState()
    // This flag decides whether the unit trace row is drawn at all.
    val isUnitTraceAvailable by viewModel.isUnitTracAvailable.collectAsState()
    // Switch positions the user changed on this screen, by row
    val changed = remember { mutableStateMapOf<Int, Boolean>() }

    // Keyed on Unit, so it runs once each time this content enters the composition.
    LaunchedEffect(Unit) {
        viewModel.getSettings()
    }
    // saveSettings runs whenever the composition's lifecycle owner reaches ON_STOP, whatever
    // changes were made.
    OnLifecycleEvent { _, event ->
        if (event == Lifecycle.Event.ON_STOP) viewModel.saveSettings()
    }

    Scaffold(
        topBar = {
            AppBar(
                title = stringResource(R.string.map_settings),
                onNavigateBack = onGoBackClick
            )
        },
        backgroundColor = colorBackgroundApp
    ) { contentPadding ->
        val current = settings ?: return@Scaffold
        // Until the settings load, the Scaffold body returns early and shows only the app bar. The
        // stored layer id is checked, and replaced by a default where needed, before it is used
        // for the layer name and the traffic check.
        val layerId = viewModel.checkIsLayerIdValidOrDefault(current.layerId)
        Column(
            modifier = Modifier
                .padding(contentPadding)
                .verticalScroll(rememberScrollState())
        ) {
            TitleSubtitleItem(
                title = stringResource(R.string.map_settings_layer),
                subtitle = MapLayers.getLayerName(layerId, LocalContext.current.resources),
                onClick = { onLayerClick() }
            )

            // Each row passes its loaded value and a setter that also receives isFromMap. The row
            // key must be unique, or two switches would share one local override.
            SettingSwitch(changed, isFromMap, ROW_ICONS, R.string.map_settings_unit_icons, current.isDeviceIconAvailable, viewModel::setUseIcon)
            // Traffic is offered only for the layers that have it.
            if (viewModel.isTrafficAvailable(layerId)) {
                SettingSwitch(changed, isFromMap, ROW_TRAFFIC, R.string.map_settings_traffic, current.isTrafficAvailable, viewModel::setUseTraffic)
            }
            SettingSwitch(changed, isFromMap, ROW_NAMES, R.string.map_settings_unit_names, current.isDeviceNameAvailable, viewModel::setUseName)
            SettingSwitch(changed, isFromMap, ROW_DRIVER_NAMES, R.string.map_settings_driver_names, current.isDriverNameAvailable, viewModel::setUseDriverName)
            // Unit trace is offered only while few enough units are monitored.
            if (isUnitTraceAvailable) {
                SettingSwitch(changed, isFromMap, ROW_UNIT_TRACE, R.string.map_settings_unit_trace, current.isUseUnitTrace, viewModel::setUseUnitTrace)
            }
            SettingSwitch(changed, isFromMap, ROW_GROUP_UNITS, R.string.map_settings_group_units, current.groupUnits, viewModel::setGroupUnits)
            SettingSwitch(changed, isFromMap, ROW_GEOFENCES, R.string.map_settings_geofences, current.showGeoFences, viewModel::setShowGeoFences)
            SettingSwitch(changed, isFromMap, ROW_ZOOM_BUTTONS, R.string.map_settings_zoom_buttons, current.isShowZoomButton, viewModel::setShowZoomButtons)
        }
    }
}

/**
 * A switch row of the map settings; row keys the user's change in changed, loaded is the stored
 * value shown until then.
 */
@Composable
private fun SettingSwitch(
    changed: MutableMap<Int, Boolean>,
    isFromMap: Boolean,
    row: Int,
    title: Int,
    loaded: Boolean,
    onChange: (Boolean, Boolean) -> Unit
) {
    // Once the user has made a change, it is shown instead of loaded. The change is stored before
    // onChange runs, so the switch flips even if the view model does not emit new settings.
    AppSwitch(
        text = stringResource(title),
        enabled = changed[row] ?: loaded,
        onCheckedChange = {
            changed[row] = it
            onChange(it, isFromMap)
        }
    )
    AppDivider()
}

/**
 * These are the keys into the changed map, one per row; the values only need to be distinct.
 */
private const val ROW_ICONS = 0
private const val ROW_TRAFFIC = 1
private const val ROW_NAMES = 2
private const val ROW_DRIVER_NAMES = 3
private const val ROW_UNIT_TRACE = 4
private const val ROW_GROUP_UNITS = 5
private const val ROW_GEOFENCES = 6
private const val ROW_ZOOM_BUTTONS = 7

@Preview
@Composable
fun MapSettingsScreenPreview() {
    MapSettingsScreen(onGoBackClick = {}, viewModel = MapSettingsViewModelPreview())
}

/*
 * Shows the map layers offered by the view model as a list of radio rows and lets the user pick
 * one. The checked row comes from local remembered state, which starts at the validated incoming
 * layer id. Each tap first passes the id and isFromMap to the view model, then updates the local
 * state. The view model is asked to save settings when the lifecycle reaches its stop event.
 */
package com.jalberix.wialon.presentation.settings.mapsettings

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.compose.component.appbar.AppBar
import com.jalberix.wialon.presentation.compose.ui.WialonTypography
import com.jalberix.wialon.presentation.compose.ui.colorBackgroundApp
import com.jalberix.wialon.presentation.compose.ui.colorBackgroundRow
import com.jalberix.wialon.presentation.compose.ui.colorBorder
import com.jalberix.wialon.presentation.compose.ui.colorIconDefault
import com.jalberix.wialon.presentation.compose.ui.colorIconDisabled
import com.jalberix.wialon.presentation.compose.ui.colorPrimary
import com.jalberix.wialon.presentation.compose.ui.dimenDividerHeight
import com.jalberix.wialon.presentation.compose.ui.dimenPaddingLarge
import com.jalberix.wialon.presentation.compose.ui.dimenRowHeightNormal
import com.jalberix.wialon.presentation.map.base.MapLayers

@Composable
fun MapLayersScreen(
    layerId: Int,
    viewModel: MapSettingsViewModelInterface,
    onNavigateUp: () -> Unit,
    isFromMap: Boolean = false
) {
    val availableLayers = viewModel.getMapLayers()
    // The start value is computed only on first composition and is not keyed on layerId, so a
    // later different layerId argument does not reset the selection.
    var selectedOption by remember { mutableStateOf(viewModel.checkIsLayerIdValidOrDefault(layerId)) }
    // The lambda parameter shadows the function's layerId; it only writes the local selection and
    // never calls the view model.
    val onOptionSelected: (id: Int) -> Unit = { layerId -> selectedOption = layerId }

    // With enabled = false this handler never intercepts system back, so normal back dispatch
    // applies; onNavigateUp is reached through the app bar.
    BackHandler(enabled = false, onBack = onNavigateUp)
    OnLifecycleEvent { _, event ->
        when (event) {
            // Persisting is deferred to the stop event, so layer changes made with
            // setCurrentMapLayer are handed to saveSettings only after the screen stops.
            Lifecycle.Event.ON_STOP -> viewModel.saveSettings()
            else -> Unit
        }
    }

    Scaffold(
        topBar = {
            AppBar(
                title = stringResource(R.string.map_settings),
                onNavigateBack = onNavigateUp
            )
        },
        backgroundColor = colorBackgroundApp
    ) { contentPadding ->
        Column(
            modifier = Modifier.padding(contentPadding)
        ) {
            // Rows follow the order returned by getMapLayers; if selectedOption matches no listed
            // id, no row shows as checked.
            availableLayers.forEach { id ->
                val isSelected = id == selectedOption
                // The row and the radio button run the same pair of calls, view model first. For
                // example, with 1 selected, tapping id 3 calls setCurrentMapLayer(3, isFromMap),
                // sets selectedOption to 3, and recomposition checks row 3.
                Row(
                    modifier = Modifier
                        .background(colorBackgroundRow)
                        .fillMaxWidth()
                        .height(dimenRowHeightNormal)
                        .padding(horizontal = dimenPaddingLarge)
                        .selectable(
                            selected = isSelected,
                            onClick = {
                                viewModel.setCurrentMapLayer(id, isFromMap)
                                onOptionSelected(id)
                            }
                        ),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Despite its name, this holds Resources, which getLayerName uses to build the
                    // row label.
                    val context = LocalContext.current.resources
                    Text(
                        text = MapLayers.getLayerName(id, context),
                        textAlign = TextAlign.Center,
                        style = WialonTypography.subheading1
                    )
                    RadioButton(
                        selected = isSelected,
                        onClick = {
                            viewModel.setCurrentMapLayer(id, isFromMap)
                            onOptionSelected(id)
                        },
                        colors = RadioButtonDefaults.colors(
                            selectedColor = colorPrimary,
                            unselectedColor = colorIconDefault,
                            disabledColor = colorIconDisabled
                        )
                    )
                }
                // A full-width line of divider height and border colour follows every row,
                // including the last one.
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(dimenDividerHeight)
                        .background(colorBorder)
                )
            }
        }
    }
}

@Preview
@Composable
fun MapLayersScreenPreview(
) {
    // Layer id 11 passes through checkIsLayerIdValidOrDefault on the preview view model; isFromMap
    // keeps its default of false.
    MapLayersScreen(
        layerId = 11,
        viewModel = MapSettingsViewModelPreview(),
        onNavigateUp = {}
    )
}

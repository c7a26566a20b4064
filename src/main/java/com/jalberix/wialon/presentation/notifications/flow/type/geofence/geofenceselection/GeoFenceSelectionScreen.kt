/*
 * Composable selection list for geofences and groups. It starts the load once and sends search
 * text, row toggles and the all toggle to the view model as GeoFenceSelectionUiEvent values. It
 * renders whatever GeoFenceSelectionUiState comes back and never changes the selection itself. On
 * leaving, it turns the selected set into control parameters for the caller.
 */
package com.jalberix.wialon.presentation.notifications.flow.type.geofence.geofenceselection

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.compose.component.appbar.AppBar
import com.jalberix.wialon.presentation.compose.component.image.GlideImageView
import com.jalberix.wialon.presentation.compose.component.textfield.AppSearchTextField
import com.jalberix.wialon.presentation.compose.ui.colorBackgroundApp
import com.jalberix.wialon.presentation.compose.ui.colorPrimary
import com.jalberix.wialon.presentation.notifications.flow.type.component.SelectionRow
import com.jalberix.wialon.presentation.notifications.flow.type.geofence.GeoFenceControlParameters
import com.jalberix.wialon.presentation.notifications.flow.type.geofence.geofenceselection.GeoFenceSelectionUiState.GeoFenceUiModel

/**
 * Geofences and geofence groups to choose for a geofence notification, groups first. Done (or
 * back) hides the keyboard and hands the selection to onSetFocusCompleted.
 */
@Composable
fun GeoFenceSelectionScreen(
    geoFenceSelectionViewModel: GeoFenceSelectionViewModel,
    onSetFocusCompleted: (List<GeoFenceControlParameters.GeoFence>) -> Unit,
    onHideKeyBoard: () -> Unit
) {
    val uiState by geoFenceSelectionViewModel.uiState.collectAsState()

    // Keyed on the view model, so the load runs once per view model instance and not on each
    // recomposition.
    LaunchedEffect(geoFenceSelectionViewModel) {
        geoFenceSelectionViewModel.handleUiEvent(GeoFenceSelectionUiEvent.LoadGeoFences)
    }

    // Done and back share this action, so leaving either way keeps the selection; the set is
    // mapped to control parameters in its own iteration order.
    val complete = {
        onHideKeyBoard()
        onSetFocusCompleted(uiState.selectedGeoFences.map { it.toControlParameter() })
    }

    Column(modifier = Modifier.fillMaxSize().background(colorBackgroundApp)) {
        // counter is the size of the whole selected set, so it includes items the search hides.
        AppBar(
            title = stringResource(R.string.geofence),
            iconDoneVisible = true,
            iconDoneEnabled = true,
            counter = uiState.selectedGeoFences.size,
            onDone = complete,
            onNavigateBack = complete
        )
        // Every keystroke is sent as EnterSearchText; narrowing the list is left to the view
        // model.
        AppSearchTextField(
            value = uiState.searchText,
            onValueChange = {
                geoFenceSelectionViewModel.handleUiEvent(GeoFenceSelectionUiEvent.EnterSearchText(it))
            }
        )
        Box(modifier = Modifier.fillMaxSize()) {
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                // The all row appears only when some item is shown, so an empty or fully filtered
                // list has no all row.
                if (uiState.shownGeoFences.isNotEmpty()) {
                    item {
                        // allGeoFencesSelected null shows the partial box, and tapping it sends
                        // SelectAllGeoFences, since SelectionRow asks for checked on any row that
                        // is not fully on.
                        SelectionRow(
                            name = stringResource(R.string.quick_all),
                            checked = uiState.allGeoFencesSelected,
                            onToggle = { checked ->
                                geoFenceSelectionViewModel.handleUiEvent(
                                    if (checked) GeoFenceSelectionUiEvent.SelectAllGeoFences
                                    else GeoFenceSelectionUiEvent.UnselectAllGeoFences
                                )
                            }
                        )
                    }
                }
                items(uiState.shownGeoFences) { geoFence ->
                    val iconUrl = (geoFence as? GeoFenceUiModel)?.iconUrl
                    SelectionRow(
                        name = geoFence.name,
                        checked = geoFence in uiState.selectedGeoFences,
                        onToggle = { checked ->
                            geoFenceSelectionViewModel.handleUiEvent(
                                if (checked) GeoFenceSelectionUiEvent.SelectGeoFence(geoFence)
                                else GeoFenceSelectionUiEvent.UnselectGeoFence(geoFence)
                            )
                        },
                        leading = if (iconUrl != null) {
                            { GlideImageView(source = iconUrl) }
                        } else null
                    )
                }
            }
            // The indicator is drawn over the list while loading.
            if (uiState.isLoading) {
                CircularProgressIndicator(modifier = Modifier.align(Alignment.Center), color = colorPrimary)
            }
        }
    }
}

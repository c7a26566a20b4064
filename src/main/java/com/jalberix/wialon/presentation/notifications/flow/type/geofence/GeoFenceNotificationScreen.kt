/*
 * Geofence notification screen: it reuses NotificationTypeScaffold for the shared form and puts
 * the geofence picker and the enter or leave choice into its content slot. The picker itself is
 * opened through onSelectGeoFenceClick. The trigger choice goes back to the view model as a
 * GeoFenceNotificationUiEvent.
 */
package com.jalberix.wialon.presentation.notifications.flow.type.geofence

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.compose.component.button.AppRadioButtonGroup
import com.jalberix.wialon.presentation.compose.component.spacer.AppSpacerVertical
import com.jalberix.wialon.presentation.compose.ui.DimenSpaceSmall
import com.jalberix.wialon.presentation.notifications.flow.type.NotificationProcessingStatus
import com.jalberix.wialon.presentation.notifications.flow.type.component.ItemSelectionButton
import com.jalberix.wialon.presentation.notifications.flow.type.component.NotificationTypeScaffold

/**
 * Geofence notification: the geofences and groups to watch and whether entering or leaving them
 * triggers it.
 */
@Composable
fun GeoFenceNotificationScreen(
    geoFenceNotificationViewModel: GeoFenceNotificationViewModel,
    onAddUnitClick: () -> Unit,
    onSelectGeoFenceClick: () -> Unit,
    onNavigateBack: () -> Unit,
    onNotificationProcessingStatus: (NotificationProcessingStatus) -> Unit
) {
    // The state is the geofence form's own type, so the content can read selectedGeoFences and
    // triggerInsideGeoFences beside the shared fields.
    val uiState by geoFenceNotificationViewModel.uiState.collectAsState()

    NotificationTypeScaffold(
        uiState = uiState,
        title = stringResource(R.string.notification_geofences_name),
        onUiEvent = geoFenceNotificationViewModel::handleUiEvent,
        onAddUnitClick = onAddUnitClick,
        onNavigateBack = onNavigateBack,
        onNotificationProcessingStatus = onNotificationProcessingStatus
    ) {
        // A selected geofence whose name has not been loaded yet shows as an empty string; the
        // error flag is set by the view model when validation finds no geofence.
        ItemSelectionButton(
            title = stringResource(R.string.geofence),
            itemNames = uiState.selectedGeoFences.map { it.name.orEmpty() },
            error = uiState.geoFenceListIncorrect,
            onSelectItems = onSelectGeoFenceClick
        )
        // The trigger maps onto two radio positions: true selects 0 and false selects 1, and
        // picking index 1 sends UpdateTrigger with false.
        AppSpacerVertical(height = DimenSpaceSmall)
        // Index 0 is entering (inside), index 1 is leaving (outside)
        AppRadioButtonGroup(
            title = stringResource(R.string.notification_geofence_trigger),
            options = listOf(stringResource(R.string.enter_geofence), stringResource(R.string.exit_geofence)),
            selectedOption = if (uiState.triggerInsideGeoFences) 0 else 1,
            onOptionSelected = { index ->
                geoFenceNotificationViewModel.handleUiEvent(
                    GeoFenceNotificationUiEvent.UpdateTrigger(triggerInsideGeoFences = index == 0)
                )
            }
        )
    }
}

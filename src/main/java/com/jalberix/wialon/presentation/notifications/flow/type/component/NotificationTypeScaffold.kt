/*
 * Composable frame for every notification type form. State comes in as one
 * NotificationTypeUiState, and user actions go out as NotificationTypeUiEvent values through
 * onUiEvent, so only the caller's view model changes the form. The type screen passes its own
 * fields as content. That content lands between the unit selection and the event registration
 * switch, inside one scrolling column. The progress indicator is drawn in the same Box on top of
 * that column.
 */
package com.jalberix.wialon.presentation.notifications.flow.type.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.jalberix.wialon.presentation.compose.component.spacer.AppSpacerVertical
import com.jalberix.wialon.presentation.compose.ui.DimenSpaceSmall
import com.jalberix.wialon.presentation.compose.ui.colorBackgroundApp
import com.jalberix.wialon.presentation.compose.ui.colorPrimary
import com.jalberix.wialon.presentation.notifications.flow.type.NotificationProcessingStatus
import com.jalberix.wialon.presentation.notifications.flow.type.NotificationTypeUiEvent
import com.jalberix.wialon.presentation.notifications.flow.type.NotificationTypeUiState

/**
 * The frame shared by the notification type screens: the top bar with the done action, the name
 * field, the unit selection, the type's own fields, and the event registration switch. A finished
 * create or update request is reported once through onNotificationProcessingStatus; a progress
 * indicator covers the form while a request runs.
 */
@Composable
fun NotificationTypeScaffold(
    uiState: NotificationTypeUiState,
    title: String,
    onUiEvent: (NotificationTypeUiEvent) -> Unit,
    onAddUnitClick: () -> Unit,
    onNavigateBack: () -> Unit,
    onNotificationProcessingStatus: (NotificationProcessingStatus) -> Unit,
    content: @Composable ColumnScope.() -> Unit
) {
    val status = uiState.notificationProcessingStatus
    // The effect is keyed on the status, so it runs only when the status changes: recomposing with
    // the same status does not report it again, and null is skipped.
    LaunchedEffect(status) {
        if (status != null) onNotificationProcessingStatus(status)
    }

    // Done sends CreateOrUpdateNotification and is disabled while notificationProcessing is true,
    // so a second request cannot be started from the bar meanwhile.
    Scaffold(
        topBar = {
            NotificationTypeTopBar(
                notificationCreating = uiState.notificationCreating,
                title = title,
                iconDoneEnabled = !uiState.notificationProcessing,
                onDone = { onUiEvent(NotificationTypeUiEvent.CreateOrUpdateNotification) },
                onNavigateBack = onNavigateBack
            )
        }
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize()
                .background(colorBackgroundApp)
        ) {
            // The whole form scrolls as one column; the scroll position is remembered across
            // recompositions.
            Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
                NotificationNameTextField(
                    name = uiState.notificationName,
                    error = uiState.notificationNameIncorrect,
                    onNameChange = { onUiEvent(NotificationTypeUiEvent.EnterNotificationName(it)) }
                )
                AppSpacerVertical(height = DimenSpaceSmall)
                UnitSelectionButton(uiState = uiState, onAddUnitClick = onAddUnitClick)
                AppSpacerVertical(height = DimenSpaceSmall)
                // Type-specific fields run in this ColumnScope, so they stack in the same column
                // as the shared ones.
                content()
                AppSpacerVertical(height = DimenSpaceSmall)
                EventRegistrationSwitch(
                    allowed = uiState.eventRegistrationAllowed,
                    enabled = uiState.eventRegistrationEnabled,
                    onCheckedChange = { onUiEvent(NotificationTypeUiEvent.ToggleEventRegistration(it)) }
                )
            }
            // Drawn after the column in the Box so it is centred above the fields while a request
            // runs.
            if (uiState.notificationProcessing) {
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center),
                    color = colorPrimary
                )
            }
        }
    }
}

/**
 * Unit picker of the form: it shows the names of the units in state and marks the button in error
 * when unitListIncorrect is set; choosing units is left to onAddUnitClick.
 */
@Composable
private fun UnitSelectionButton(uiState: NotificationTypeUiState, onAddUnitClick: () -> Unit) {
    ItemSelectionButton(
        title = androidx.compose.ui.res.stringResource(id = com.jalberix.wialon.R.string.select_objects),
        itemNames = uiState.units.map { it.name },
        error = uiState.unitListIncorrect,
        onSelectItems = onAddUnitClick
    )
}

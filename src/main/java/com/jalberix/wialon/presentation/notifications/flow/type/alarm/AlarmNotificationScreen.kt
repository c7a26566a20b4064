/*
 * Alarm notification screen: it collects the view model's state and hands it, with the view
 * model's event handler and the navigation callbacks, to NotificationTypeScaffold, which draws and
 * drives the whole shared form.
 */
package com.jalberix.wialon.presentation.notifications.flow.type.alarm

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.notifications.flow.type.NotificationProcessingStatus
import com.jalberix.wialon.presentation.notifications.flow.type.component.NotificationTypeScaffold

/**
 * Alarm (SOS) notification: only the shared fields, a name, the units and event registration.
 */
@Composable
fun AlarmNotificationScreen(
    alarmNotificationViewModel: AlarmNotificationViewModel,
    onAddUnitClick: () -> Unit,
    onNavigateBack: () -> Unit,
    onNotificationProcessingStatus: (NotificationProcessingStatus) -> Unit
) {
    // collectAsState recomposes the screen on each new state the view model emits.
    val uiState by alarmNotificationViewModel.uiState.collectAsState()

    // The trailing content lambda is empty because an alarm has no fields of its own.
    NotificationTypeScaffold(
        uiState = uiState,
        title = stringResource(R.string.notification_alarm_name),
        onUiEvent = alarmNotificationViewModel::handleUiEvent,
        onAddUnitClick = onAddUnitClick,
        onNavigateBack = onNavigateBack,
        onNotificationProcessingStatus = onNotificationProcessingStatus
    ) {
    }
}

/*
 * Builds the settings form of a speed notification inside the shared notification scaffold, which
 * takes the whole state and the view model's event handler for the common parts. A radio group
 * switches between two sets of fields. Every edit goes to the view model as an event, and the
 * screen keeps no state of its own. Check results come back in the state and are shown by
 * LimitErrorText under the fields of the current type.
 */
package com.jalberix.wialon.presentation.notifications.flow.type.speed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.compose.component.button.AppRadioButtonGroup
import com.jalberix.wialon.presentation.compose.component.spacer.AppSpacerVertical
import com.jalberix.wialon.presentation.compose.component.textfield.AppNumberTextField
import com.jalberix.wialon.presentation.compose.component.textfield.AppRangeTextField
import com.jalberix.wialon.presentation.compose.ui.DimenSpaceSmall
import com.jalberix.wialon.presentation.notifications.flow.type.NotificationProcessingStatus
import com.jalberix.wialon.presentation.notifications.flow.type.component.LimitErrorText
import com.jalberix.wialon.presentation.notifications.flow.type.component.NotificationTypeScaffold
import com.jalberix.wialon.presentation.notifications.flow.type.speed.SpeedNotificationUiState.SpeedLimitType

/**
 * Speed notification: either an allowed excess over the road's speed limit (ROAD) or a fixed
 * speed range (FIXED). The *Incorrect flags of the state hold the result of the value check, so
 * false there means the value failed it.
 */
@Composable
fun SpeedNotificationScreen(
    speedNotificationViewModel: SpeedNotificationViewModel,
    onAddUnitClick: () -> Unit,
    onNavigateBack: () -> Unit,
    onNotificationProcessingStatus: (NotificationProcessingStatus) -> Unit
) {
    val uiState by speedNotificationViewModel.uiState.collectAsState()
    // Measure systems 0 and 3 show km/h, all others mph, as in the template description
    val speedUnits = stringResource(if (uiState.measure == 0 || uiState.measure == 3) R.string.km_h else R.string.mph)

    NotificationTypeScaffold(
        uiState = uiState,
        title = stringResource(R.string.notification_speed_name),
        onUiEvent = speedNotificationViewModel::handleUiEvent,
        onAddUnitClick = onAddUnitClick,
        onNavigateBack = onNavigateBack,
        onNotificationProcessingStatus = onNotificationProcessingStatus
    ) {
        // The radio options are matched to this list by position, so its order must match the
        // order of the option labels below: index 0 is ROAD and index 1 is FIXED. indexOf turns
        // the state's type into the selected index, and types[index] turns a tapped option back
        // into a type.
        val types = listOf(SpeedLimitType.ROAD, SpeedLimitType.FIXED)
        AppRadioButtonGroup(
            title = stringResource(R.string.directive_speed),
            options = listOf(
                stringResource(R.string.speed_limit_type_road),
                stringResource(R.string.speed_limit_type_fixed)
            ),
            selectedOption = types.indexOf(uiState.speedLimitType),
            onOptionSelected = { index ->
                speedNotificationViewModel.handleUiEvent(SpeedNotificationUiEvent.UpdateSpeedLimitType(types[index]))
            }
        )
        AppSpacerVertical(height = DimenSpaceSmall)
        // Only the fields of the current type are composed. The values of the other type are not
        // cleared here; they are just not shown.
        when (uiState.speedLimitType) {
            SpeedLimitType.ROAD -> {
                // ROAD takes one number, the allowed excess, shown with the unit picked from the
                // measure system.
                AppNumberTextField(
                    title = stringResource(R.string.tolerance_speed_exceeding),
                    label = speedUnits,
                    number = uiState.speedLimit,
                    onValueChange = {
                        speedNotificationViewModel.handleUiEvent(SpeedNotificationUiEvent.UpdateSpeedLimit(it))
                    }
                )
                // This error line belongs only to the single field of the ROAD type.
                LimitErrorText(visible = !uiState.speedLimitIncorrect)
            }

            SpeedLimitType.FIXED -> {
                AppRangeTextField(
                    title = stringResource(R.string.interval_speed),
                    firstLabel = "${stringResource(R.string.from)}, $speedUnits",
                    firstValue = uiState.lowerSpeedLimit,
                    onFirstValueChange = {
                        speedNotificationViewModel.handleUiEvent(SpeedNotificationUiEvent.UpdateLowerSpeedLimit(it))
                    },
                    secondLabel = "${stringResource(R.string.to)}, $speedUnits",
                    secondValue = uiState.upperSpeedLimit,
                    onSecondValueChange = {
                        speedNotificationViewModel.handleUiEvent(SpeedNotificationUiEvent.UpdateUpperSpeedLimit(it))
                    }
                )
                // One error line serves both bounds and shows when either check failed. For
                // example, a lower bound that passes and an upper bound that fails still show it.
                LimitErrorText(visible = !uiState.lowerSpeedLimitIncorrect || !uiState.upperSpeedLimitIncorrect)
            }
        }
    }
}

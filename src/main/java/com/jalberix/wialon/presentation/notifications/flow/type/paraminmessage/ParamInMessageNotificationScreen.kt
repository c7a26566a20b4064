/*
 * Parameter-in-message notification screen: it shows the shared form through
 * NotificationTypeScaffold and adds three controls in its content slot. The parameter is picked on
 * another screen through onSelectParamInMsgClick. The trigger and the two range limits are sent to
 * the view model as ParamInMessageNotificationUiEvent values. Range checking belongs to the view
 * model, which reports it through lowLimitCorrect and highLimitCorrect.
 */
package com.jalberix.wialon.presentation.notifications.flow.type.paraminmessage

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.compose.component.button.AppRadioButtonGroup
import com.jalberix.wialon.presentation.compose.component.spacer.AppSpacerVertical
import com.jalberix.wialon.presentation.compose.component.textfield.AppRangeTextField
import com.jalberix.wialon.presentation.compose.ui.DimenSpaceSmall
import com.jalberix.wialon.presentation.notifications.flow.type.NotificationProcessingStatus
import com.jalberix.wialon.presentation.notifications.flow.type.component.ItemSelectionButton
import com.jalberix.wialon.presentation.notifications.flow.type.component.LimitErrorText
import com.jalberix.wialon.presentation.notifications.flow.type.component.NotificationTypeScaffold

/**
 * Parameter-in-message notification: the message parameter, its range, and whether a value within
 * or outside the range triggers it.
 */
@Composable
fun ParamInMessageNotificationScreen(
    paramInMessageNotificationViewModel: ParamInMessageNotificationViewModel,
    onAddUnitClick: () -> Unit,
    onSelectParamInMsgClick: () -> Unit,
    onNavigateBack: () -> Unit,
    onNotificationProcessingStatus: (NotificationProcessingStatus) -> Unit
) {
    // The state carries the shared fields plus the parameter, trigger and limits read below.
    val uiState by paramInMessageNotificationViewModel.uiState.collectAsState()

    NotificationTypeScaffold(
        uiState = uiState,
        title = stringResource(R.string.notification_param_in_msg_name),
        onUiEvent = paramInMessageNotificationViewModel::handleUiEvent,
        onAddUnitClick = onAddUnitClick,
        onNavigateBack = onNavigateBack,
        onNotificationProcessingStatus = onNotificationProcessingStatus
    ) {
        // An empty parameter name means none is chosen and gives an empty list, so the button
        // shows no item.
        ItemSelectionButton(
            title = stringResource(R.string.message_params),
            itemNames = if (uiState.selectedParameter.isEmpty()) emptyList() else listOf(uiState.selectedParameter),
            error = uiState.selectedParameterIncorrect,
            onSelectItems = onSelectParamInMsgClick
        )
        // triggerInRange true selects option 0 and false selects option 1; choosing index 0 sends
        // UpdateTrigger(true).
        AppSpacerVertical(height = DimenSpaceSmall)
        // Index 0 is a value within the range, index 1 a value outside it
        AppRadioButtonGroup(
            title = stringResource(R.string.notification_param_in_msg_trigger),
            options = listOf(
                stringResource(R.string.param_in_massage_condition_fulfil),
                stringResource(R.string.param_in_massage_condition_go_out)
            ),
            selectedOption = if (uiState.triggerInRange) 0 else 1,
            onOptionSelected = { index ->
                paramInMessageNotificationViewModel.handleUiEvent(
                    ParamInMessageNotificationUiEvent.UpdateTrigger(triggerInRange = index == 0)
                )
            }
        )
        AppSpacerVertical(height = DimenSpaceSmall)
        // Each limit is sent as typed, on every change, through its own event; the fields show
        // uiState's lowLimit and highLimit back.
        AppRangeTextField(
            title = stringResource(R.string.notification_param_in_msg_range),
            firstLabel = stringResource(R.string.from),
            firstValue = uiState.lowLimit,
            onFirstValueChange = {
                paramInMessageNotificationViewModel.handleUiEvent(ParamInMessageNotificationUiEvent.UpdateLowLimit(it))
            },
            secondLabel = stringResource(R.string.to),
            secondValue = uiState.highLimit,
            onSecondValueChange = {
                paramInMessageNotificationViewModel.handleUiEvent(ParamInMessageNotificationUiEvent.UpdateHighLimit(it))
            }
        )
        // One message covers both limits: it shows when either limit is marked incorrect, for
        // example a correct low limit with an incorrect high limit.
        LimitErrorText(visible = !uiState.lowLimitCorrect || !uiState.highLimitCorrect)
    }
}

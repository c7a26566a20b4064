/*
 * Events the parameter-in-message notification screen sends to change the trigger mode and the
 * limits; limits arrive as raw text, like the string bounds written into the JSON.
 */
package com.jalberix.wialon.presentation.notifications.flow.type.paraminmessage

import com.jalberix.wialon.presentation.notifications.flow.type.NotificationTypeUiEvent

sealed interface ParamInMessageNotificationUiEvent : NotificationTypeUiEvent {
    data class UpdateTrigger(val triggerInRange: Boolean) : ParamInMessageNotificationUiEvent
    data class UpdateLimit(val lowLimit: String) : ParamInMessageNotificationUiEvent
    data class UpdateLowLimit(val lowLimit: String) : ParamInMessageNotificationUiEvent
    data class UpdateHighLimit(val highLimit: String) : ParamInMessageNotificationUiEvent
}

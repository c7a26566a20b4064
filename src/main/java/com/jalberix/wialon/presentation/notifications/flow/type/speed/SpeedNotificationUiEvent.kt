/*
 * Events from the speed notification screen: the limit type as an enum, and each limit value as
 * the raw string typed by the user, for the handler to convert.
 */
package com.jalberix.wialon.presentation.notifications.flow.type.speed

import com.jalberix.wialon.presentation.notifications.flow.type.NotificationTypeUiEvent

sealed interface SpeedNotificationUiEvent : NotificationTypeUiEvent {

    data class UpdateSpeedLimitType(val speedLimitType: SpeedNotificationUiState.SpeedLimitType) : SpeedNotificationUiEvent

    data class UpdateSpeedLimit(val speedLimit: String) : SpeedNotificationUiEvent

    data class UpdateLowerSpeedLimit(val lowerSpeedLimit: String) : SpeedNotificationUiEvent

    data class UpdateUpperSpeedLimit(val upperSpeedLimit: String) : SpeedNotificationUiEvent
}

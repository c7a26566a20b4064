/*
 * Immutable form state for an alarm notification, implementing every NotificationTypeUiState
 * property. A default-constructed value describes a fresh creation form with an empty name, no
 * units, no error flags and no request in progress.
 */
package com.jalberix.wialon.presentation.notifications.flow.type.alarm

import com.jalberix.wialon.presentation.model.ItemModel
import com.jalberix.wialon.presentation.notifications.flow.type.NotificationProcessingStatus
import com.jalberix.wialon.presentation.notifications.flow.type.NotificationTypeUiState

/**
 * Defaults: event registration is allowed but switched off, processing is false and the processing
 * status is null.
 */
data class AlarmNotificationUiState(
    override val notificationCreating: Boolean = true,
    override val notificationName: String = "",
    override val notificationNameIncorrect: Boolean = false,
    override val units: List<ItemModel> = emptyList(),
    override val unitListIncorrect: Boolean = false,
    override val eventRegistrationAllowed: Boolean = true,
    override val eventRegistrationEnabled: Boolean = false,
    override val notificationProcessing: Boolean = false,
    override val notificationProcessingStatus: NotificationProcessingStatus? = null,
) : NotificationTypeUiState

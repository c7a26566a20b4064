/*
 * Read-only screen state: the name and its validity, event registration flags, units and their
 * validity, and create or update progress.
 */
package com.jalberix.wialon.presentation.notifications.flow.type

import com.jalberix.wialon.presentation.model.ItemModel

interface NotificationTypeUiState {
    val notificationName: String
    val notificationNameIncorrect: Boolean
    val eventRegistrationAllowed: Boolean
    val eventRegistrationEnabled: Boolean
    val units: List<ItemModel>
    val unitListIncorrect: Boolean
    val notificationCreating: Boolean
    val notificationProcessing: Boolean
    /**
     * Null means no processing outcome is present.
     */
    val notificationProcessingStatus: NotificationProcessingStatus?
}

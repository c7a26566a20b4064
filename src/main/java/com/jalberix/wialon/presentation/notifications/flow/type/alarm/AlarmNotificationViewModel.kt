/*
 * Holds the alarm notification form state in a StateFlow and exposes it read-only to the UI,
 * handing all its use cases unchanged to NotificationTypeViewModel. State changes come through
 * copyUiState, which takes every shared field as an argument and swaps in a new
 * AlarmNotificationUiState in one assignment, so observers see whole states rather than partial
 * edits.
 */
package com.jalberix.wialon.presentation.notifications.flow.type.alarm

import android.app.Application
import com.jalberix.wialon.domain.interactor.IsLocalVersionLowerThan2204
import com.jalberix.wialon.domain.interactor.notifications.CreateNotification
import com.jalberix.wialon.domain.interactor.notifications.GetNotificationsTemplates
import com.jalberix.wialon.domain.interactor.notifications.UpdateNotification
import com.jalberix.wialon.presentation.model.ItemModel
import com.jalberix.wialon.presentation.notifications.flow.type.NotificationProcessingStatus
import com.jalberix.wialon.presentation.notifications.flow.type.NotificationTypeViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class AlarmNotificationViewModel @Inject constructor(
    application: Application,
    getNotificationsTemplates: GetNotificationsTemplates,
    isLocalVersionLowerThan2204: IsLocalVersionLowerThan2204,
    createNotification: CreateNotification,
    updateNotification: UpdateNotification,
) : NotificationTypeViewModel(
    application,
    getNotificationsTemplates,
    isLocalVersionLowerThan2204,
    createNotification,
    updateNotification,
) {

    /**
     * Seeded with the default state, so uiState has a value before copyUiState is first called;
     * typed to the alarm state so copy() is available.
     */
    override val _uiState: MutableStateFlow<AlarmNotificationUiState> = MutableStateFlow(AlarmNotificationUiState())
    val uiState: StateFlow<AlarmNotificationUiState> = this._uiState.asStateFlow()

    override fun copyUiState(
        notificationCreating: Boolean,
        notificationName: String,
        notificationNameIncorrect: Boolean,
        units: List<ItemModel>,
        unitListIncorrect: Boolean,
        eventRegistrationAllowed: Boolean,
        eventRegistrationEnabled: Boolean,
        notificationProcessing: Boolean,
        notificationProcessingStatus: NotificationProcessingStatus?,
    ) {
        // All nine properties are supplied here, so the new state is built wholly from the
        // arguments and nothing from the previous value carries over.
        val newState = this._uiState.value.copy(
            notificationCreating = notificationCreating,
            notificationName = notificationName,
            notificationNameIncorrect = notificationNameIncorrect,
            units = units,
            unitListIncorrect = unitListIncorrect,
            eventRegistrationAllowed = eventRegistrationAllowed,
            eventRegistrationEnabled = eventRegistrationEnabled,
            notificationProcessing = notificationProcessing,
            notificationProcessingStatus = notificationProcessingStatus,
        )

        // StateFlow compares by equals and data class equality is structural, so assigning a state
        // equal to the current one emits nothing to collectors.
        this._uiState.value = newState
    }
}

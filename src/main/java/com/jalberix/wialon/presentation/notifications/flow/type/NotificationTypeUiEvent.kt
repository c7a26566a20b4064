/*
 * User actions on the notification type screen: editing the name, toggling event registration, and
 * submitting create or update.
 */
package com.jalberix.wialon.presentation.notifications.flow.type

interface NotificationTypeUiEvent {
    data class EnterNotificationName(val notificationName: String) : NotificationTypeUiEvent
    data class ToggleEventRegistration(val eventRegistrationEnabled: Boolean) : NotificationTypeUiEvent
    object CreateOrUpdateNotification : NotificationTypeUiEvent
}

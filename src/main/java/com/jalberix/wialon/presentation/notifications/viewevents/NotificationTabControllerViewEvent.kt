/*
 * Defines the events a notification tab's view reacts to: showing the selected count, leaving
 * deletion mode, and enabling or disabling the select-for-deletion and delete-selected buttons.
 */
package com.jalberix.wialon.presentation.notifications.viewevents

sealed interface NotificationTabControllerViewEvent : ViewEvent {

    data class UpdateSelectedCountView(val count: Int) : NotificationTabControllerViewEvent

    object DisableDeletionMode : NotificationTabControllerViewEvent

    object EnableSelectForDeletionButton : NotificationTabControllerViewEvent

    object DisableSelectForDeletionButton : NotificationTabControllerViewEvent

    object EnableDeleteSelectedButton : NotificationTabControllerViewEvent

    object DisableDeleteSelectedButton : NotificationTabControllerViewEvent
}

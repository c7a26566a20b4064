/*
 * Defines the events a notification list controller's view reacts to, such as toggling deletion
 * mode, selecting or clearing all items, deleting the selection and refreshing the list.
 */
package com.jalberix.wialon.presentation.notifications.viewevents

sealed interface NotificationControllerViewEvent : ViewEvent {

    object EnableDeletionMode : NotificationControllerViewEvent

    object DisableDeletionMode : NotificationControllerViewEvent

    object SelectAll : NotificationControllerViewEvent

    object UnselectAll : NotificationControllerViewEvent

    object DeleteSelected : NotificationControllerViewEvent

    object UpdateRecyclerView : NotificationControllerViewEvent
}

/*
 * Success handler that stores the loaded messages in the presenter as a mutable copy, then asks
 * the presenter to fetch all notification names.
 */
package com.jalberix.wialon.presentation.notifications.history

import com.jalberix.wialon.domain.entities.NotificationMessage

internal class StartNotificationsLoadedCallback(private val presenter: NotificationHistoryPresenter) :
    (List<NotificationMessage>) -> Unit {
        override fun invoke(allMessages: List<NotificationMessage>) {
            presenter.allNotifications = allMessages.toMutableList()
            presenter.getAllNotificationNames()
        }
    }

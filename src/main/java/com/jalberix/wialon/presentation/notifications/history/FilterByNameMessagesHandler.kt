/*
 * Updates the attached view with the notification messages found for one notification name. When
 * there are messages, it then starts the presenter's markAllNotificationMessagesAsRead use case
 * for that name.
 */
package com.jalberix.wialon.presentation.notifications.history

import com.jalberix.wialon.domain.entities.NotificationMessage

internal class FilterByNameMessagesHandler(
    private val presenter: NotificationHistoryPresenter,
    private val notificationName: String
) : Function1<List<NotificationMessage>, Unit> {

    override fun invoke(notificationMessages: List<NotificationMessage>) {
        presenter.ifViewAttached { v ->
            if (notificationMessages.isEmpty()) {
                v.showHint()
                v.disableSelectForDeletionButton()
            } else {
                v.hideHint()
                v.enableSelectForDeletionButton()
                v.onNotificationMessages(notificationMessages)
                // Starts only after the view has received the messages.
                // FilterByNameInnerEitherHandler drops both failure and result, so a failed
                // mark-as-read has no visible effect.
                presenter.markAllNotificationMessagesAsRead.params(notificationName)
                        .execute(FilterByNameInnerEitherHandler)
            }
            // Runs in both branches, so the progress bar is hidden whether or not messages were
            // found.
            v.hideProgressBar()
        }
    }
}

/*
 * Merges a newly loaded batch into the presenter's shared allNotifications list and keeps that
 * list newest first. It then shows the batch on the view and marks messages read for the checked
 * name. An absent or empty list triggers a restart instead of a merge.
 */
package com.jalberix.wialon.presentation.notifications.history

import com.jalberix.wialon.domain.entities.NotificationMessage

internal class OnAttachMessagesHandler(
    private val presenter: NotificationHistoryPresenter,
    private val checkedNotificationName: String
) : (List<NotificationMessage>) -> Unit {

    override fun invoke(messages: List<NotificationMessage>) {
        presenter.ifViewAttached { view ->
            val allNotifications = presenter.allNotifications
            // There is nothing to merge into, so start(null) reloads rather than showing this
            // batch alone.
            if (allNotifications == null || allNotifications.isEmpty()) {
                presenter.start(null)
            } else {
                allNotifications.addAll(messages)
                if (allNotifications.size > 1) {
                    // For example, times [30, 10] plus a batch of [20] become [30, 20, 10].
                    allNotifications.sortWith(NewestFirstComparator())
                }
                presenter.updateNotificationNamesIfNeeded(messages)
                // The view receives only the new batch, not the merged list; an empty name means
                // the batch is shown unfiltered.
                if (checkedNotificationName == "") {
                    view.onNewNotificationMessages(messages)
                } else {
                    val list = messages.filter { it.notificationName == checkedNotificationName }
                    view.onNewNotificationMessages(list)
                }
                presenter.markAllNotificationMessagesAsRead
                        .params(checkedNotificationName)
                        .execute(MarkReadResultHandler)
            }
        }
    }
}

/*
 * Handles a page loaded by scrolling. The view gets the page through onNextNotificationMessages,
 * and read marking is requested with notificationName, with that result ignored.
 */
package com.jalberix.wialon.presentation.notifications.history

import com.jalberix.wialon.e
import com.jalberix.wialon.domain.entities.NotificationMessage

internal class ScrollLoadedMessagesHandler(
    private val presenter: NotificationHistoryPresenter,
    private val notificationName: String
) : (List<NotificationMessage>) -> Unit {

    override fun invoke(messages: List<NotificationMessage>) {
        presenter.ifViewAttached {
            e("messages loaded")
            // Unlike the attach path, this page is not added to allNotifications or re-sorted.
            it.onNextNotificationMessages(messages)
            presenter.markAllNotificationMessagesAsRead
                    .params(notificationName)
                    .execute(ScrollLoadResultIgnorer)
        }
    }
}

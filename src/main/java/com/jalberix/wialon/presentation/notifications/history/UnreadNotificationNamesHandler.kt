/*
 * Stores a mutable copy of the unread notification names on the presenter and then calls
 * handleData. Because the list is stored first, handleData works with the new names.
 */
package com.jalberix.wialon.presentation.notifications.history

internal class UnreadNotificationNamesHandler(
    private val presenter: NotificationHistoryPresenter
) : Function1<List<String>, Unit> {

    override fun invoke(unreadNotificationsNames: List<String>) {
        presenter.unreadNotificationNames = unreadNotificationsNames.toMutableList()
        presenter.handleData()
    }
}

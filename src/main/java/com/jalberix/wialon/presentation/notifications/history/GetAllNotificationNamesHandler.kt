/*
 * Stores all notification names on the presenter, then asks the presenter for the server time with
 * timezone, which is the next step in the loading chain.
 */
package com.jalberix.wialon.presentation.notifications.history

internal class GetAllNotificationNamesHandler(
    private val presenter: NotificationHistoryPresenter
) : Function1<List<String>, Unit> {

    override fun invoke(notificationNames: List<String>) {
        presenter.notificationNames = notificationNames
        presenter.getServerTimeWithTimezone()
    }
}

/*
 * On attach, an empty checked name restarts from nameFromSystemNotification; any other name
 * filters the history to that name instead.
 */
package com.jalberix.wialon.presentation.notifications.history

internal class OnAttachAction(
    private val checkedNotificationName: String,
    private val presenter: NotificationHistoryPresenter
) : () -> Unit {

    override fun invoke() {
        if (checkedNotificationName.isEmpty()) {
            presenter.start(presenter.nameFromSystemNotification)
        } else {
            presenter.filterNotificationsByName(checkedNotificationName)
        }
    }
}

/*
 * Makes the same choice as OnAttachAction: an empty checked name calls start with
 * nameFromSystemNotification, and otherwise filterNotificationsByName runs with the checked name.
 */
package com.jalberix.wialon.presentation.notifications.history

internal class OnAttachAltAction(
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

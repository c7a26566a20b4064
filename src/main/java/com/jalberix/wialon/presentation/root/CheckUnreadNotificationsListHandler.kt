/*
 * Shows the notifications badge when the list holds any message and a view is attached, and an
 * empty list never hides it.
 */
package com.jalberix.wialon.presentation.root

import com.jalberix.wialon.domain.entities.NotificationMessage

internal class CheckUnreadNotificationsListHandler(
    private val presenter: RootPresenter
) : (List<NotificationMessage>) -> Unit {

    override fun invoke(messages: List<NotificationMessage>) {
        if (messages.isNotEmpty()) {
            presenter.ifViewAttached {
                presenter.showBadge(BadgeType.NOTIFICATIONS)
            }
        }
    }
}

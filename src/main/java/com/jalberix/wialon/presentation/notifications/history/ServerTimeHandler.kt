/*
 * Passes the server time to the view and then requests unread notification names. Both steps sit
 * inside the ifViewAttached block, so without an attached view the chain stops here.
 */
package com.jalberix.wialon.presentation.notifications.history

import com.jalberix.wialon.domain.entities.ServerTime

internal class ServerTimeHandler(
    private val presenter: NotificationHistoryPresenter
) : Function1<ServerTime, Unit> {

    override fun invoke(serverTime: ServerTime) {
        presenter.ifViewAttached { view ->
            view.setServerTime(serverTime)
            presenter.getUnreadNotificationNames()
        }
    }
}

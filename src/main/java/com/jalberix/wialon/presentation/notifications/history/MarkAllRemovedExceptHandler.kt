/*
 * Ignores the Boolean result it receives, so true and false both make the presenter update its
 * filtering after a removal.
 */
package com.jalberix.wialon.presentation.notifications.history

internal class MarkAllRemovedExceptHandler(
    private val presenter: NotificationHistoryPresenter
) : Function1<Boolean, Unit> {

    override fun invoke(p1: Boolean) {
        presenter.updateFilteringAfterNotificationRemove()
    }
}

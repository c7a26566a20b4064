package com.jalberix.wialon.presentation.notifications.history

/**
 * Refreshes the notification filtering options after notifications have been marked as removed by name.
 * Used by [NotificationHistoryPresenter.markNotificationsAsRemovedByName].
 */
internal class MarkRemovedByNameFilterUpdater(
    private val presenter: NotificationHistoryPresenter
) : (Boolean) -> Unit {

    /**
     * Runs the same filter refresh as the other removal updaters, regardless of the Boolean passed
     * in.
     */
    override fun invoke(unused: Boolean) =
        presenter.updateFilteringAfterNotificationRemove()
}

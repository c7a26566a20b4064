package com.jalberix.wialon.presentation.notifications.history

/**
 * Refreshes the notification filtering options after notifications have been marked as removed.
 * Used by [NotificationHistoryPresenter.markNotificationsAsRemoved].
 */
internal class MarkRemovedFilterUpdater(
    private val presenter: NotificationHistoryPresenter
) : (Boolean) -> Unit {

    /**
     * The Boolean result is ignored, so the filter refresh runs whatever value the removal
     * reports.
     */
    override fun invoke(unused: Boolean) =
        presenter.updateFilteringAfterNotificationRemove()
}

package com.jalberix.wialon.presentation.notifications.history

/**
 * Refreshes the notification filtering options after notifications have been marked as removed by name with exceptions.
 * Used by [NotificationHistoryPresenter.markNotificationsAsRemovedByNameExcept].
 */
internal class MarkRemovedByNameExceptFilterUpdater(
    private val presenter: NotificationHistoryPresenter
) : (Boolean) -> Unit {

    /**
     * Ignores the Boolean outcome and always asks the presenter to rebuild its filtering options
     * afterwards.
     */
    override fun invoke(unused: Boolean) =
        presenter.updateFilteringAfterNotificationRemove()
}

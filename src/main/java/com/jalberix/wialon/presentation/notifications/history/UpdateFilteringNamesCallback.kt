/*
 * Stores the received notification names in the presenter and brings its checked name and the
 * view's filtering controls in line with them.
 */
package com.jalberix.wialon.presentation.notifications.history

internal class UpdateFilteringNamesCallback(private val presenter: NotificationHistoryPresenter) :
    (List<String>) -> Unit {
    override fun invoke(notifications: List<String>) {
        presenter.notificationNames = notifications
        with(presenter) {
            if (notifications.isEmpty()) {
                checkedNotificationName = ""
                ifViewAttached { view ->
                    view.showHint()
                    view.disableSelectForDeletionButton()
                    view.hideFilteringLayout()
                }
            } else {
                if (!notifications.contains(checkedNotificationName)) {
                    // Runs only when the checked name is no longer in the list, and replaces it
                    // with the sole name or else an empty string. For example, names [A] pick A,
                    // while names [A, B] pick an empty string.
                    checkedNotificationName = if (notifications.size == 1) notifications.first() else ""
                    filterNotificationsByName(checkedNotificationName)
                    updateNotificationFilteringLayout()
                    ifViewAttached { view ->
                        view.showFilteringLayout()
                    }
                }
            }
        }
    }
}

package com.jalberix.wialon.presentation.notifications.history

import com.jalberix.wialon.e
import com.jalberix.wialon.domain.core.failure.Failure

/**
 * Logs an error when marking notifications as removed by name with exceptions fails.
 * Used by [NotificationHistoryPresenter.markNotificationsAsRemovedByNameExcept].
 */
internal object MarkRemovedByNameExceptFailureLogger : (Failure) -> Unit {

    /**
     * The failure is discarded and only the shared removal message is logged; the view is not
     * told.
     */
    override fun invoke(failure: Failure) =
        e("Could not mark notifications as removed")
}

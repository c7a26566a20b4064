package com.jalberix.wialon.presentation.notifications.history

import com.jalberix.wialon.e
import com.jalberix.wialon.domain.core.failure.Failure

/**
 * Logs an error when marking notifications as removed by name fails.
 * Used by [NotificationHistoryPresenter.markNotificationsAsRemovedByName].
 */
internal object MarkRemovedByNameFailureLogger : (Failure) -> Unit {

    /**
     * Same text as the plain removal logger, so logs do not show which removal variant failed.
     */
    override fun invoke(failure: Failure) =
        e("Could not mark notifications as removed")
}

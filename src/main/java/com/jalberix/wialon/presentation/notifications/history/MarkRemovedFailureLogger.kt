package com.jalberix.wialon.presentation.notifications.history

import com.jalberix.wialon.e
import com.jalberix.wialon.domain.core.failure.Failure

/**
 * Logs an error when marking notifications as removed fails.
 * Used by [NotificationHistoryPresenter.markNotificationsAsRemoved].
 */
internal object MarkRemovedFailureLogger : (Failure) -> Unit {

    /**
     * The failure details are dropped; only a fixed message is logged, and nothing reaches the
     * view.
     */
    override fun invoke(failure: Failure) =
        e("Could not mark notifications as removed")
}

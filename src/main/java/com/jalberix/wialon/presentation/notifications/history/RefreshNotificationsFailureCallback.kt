/*
 * Failure handler for refreshing notification messages that only logs a fixed error and ignores
 * the Failure.
 */
package com.jalberix.wialon.presentation.notifications.history

import com.jalberix.wialon.e
import com.jalberix.wialon.domain.core.failure.Failure

internal object RefreshNotificationsFailureCallback : (Failure) -> Unit {
    override fun invoke(p1: Failure) {
        e("Could not refresh notification messages")
    }
}

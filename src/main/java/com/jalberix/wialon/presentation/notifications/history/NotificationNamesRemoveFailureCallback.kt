/*
 * Failure handler that only logs a fixed error message through e and ignores the given Failure.
 */
package com.jalberix.wialon.presentation.notifications.history

import com.jalberix.wialon.e
import com.jalberix.wialon.domain.core.failure.Failure

internal object NotificationNamesRemoveFailureCallback : (Failure) -> Unit {
    override fun invoke(p1: Failure) {
        e("Could not get all notification names")
    }
}

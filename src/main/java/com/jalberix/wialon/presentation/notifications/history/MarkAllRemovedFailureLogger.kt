/*
 * For any Failure, calls e with a fixed text about marking notifications as removed, without
 * reading the Failure itself.
 */
package com.jalberix.wialon.presentation.notifications.history

import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.e

internal object MarkAllRemovedFailureLogger : Function1<Failure, Unit> {
    override fun invoke(p1: Failure) {
        e("Could not mark notifications as removed")
    }
}

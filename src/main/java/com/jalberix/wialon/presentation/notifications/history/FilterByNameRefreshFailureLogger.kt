/*
 * For any Failure, calls e with a fixed text about refreshing notification messages, without
 * reading the Failure itself.
 */
package com.jalberix.wialon.presentation.notifications.history

import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.e

internal object FilterByNameRefreshFailureLogger : Function1<Failure, Unit> {
    override fun invoke(p1: Failure) {
        e("Could not refresh notification messages")
    }
}

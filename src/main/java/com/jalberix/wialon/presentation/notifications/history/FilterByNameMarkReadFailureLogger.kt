/*
 * For any Failure, calls e with a fixed text about marking all notification messages as read,
 * without reading the Failure itself.
 */
package com.jalberix.wialon.presentation.notifications.history

import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.e

internal object FilterByNameMarkReadFailureLogger : Function1<Failure, Unit> {
    override fun invoke(p1: Failure) {
        e("Could not mark all notification messages as read")
    }
}

/*
 * For any Failure, calls e with a fixed text about getting unread notification names, without
 * reading the Failure itself.
 */
package com.jalberix.wialon.presentation.notifications.history

import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.e

internal object UnreadNotificationNamesFailureLogger : Function1<Failure, Unit> {
    override fun invoke(p1: Failure) {
        e("Could not get unread notification names")
    }
}

/*
 * For any Failure, calls e with a fixed text about getting server time with timezone, without
 * reading the Failure.
 */
package com.jalberix.wialon.presentation.notifications.history

import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.e

internal object ServerTimeFailureLogger : Function1<Failure, Unit> {
    override fun invoke(p1: Failure) {
        e("Could not get server time with timezone")
    }
}

/*
 * Result handler for screen tracking whose invoke discards the result, whether Failure or success.
 */
package com.jalberix.wialon.presentation.notifications.history

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure

internal object TrackScreenCallback : (Either<Failure, Unit>) -> Unit {
    override fun invoke(p1: Either<Failure, Unit>) {
    }
}

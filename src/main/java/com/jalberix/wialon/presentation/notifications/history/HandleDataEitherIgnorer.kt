/*
 * Accepts an Either of Failure or any value and returns Unit, discarding both outcomes.
 */
package com.jalberix.wialon.presentation.notifications.history

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure

internal object HandleDataEitherIgnorer : Function1<Either<Failure, Any?>, Unit> {
    override fun invoke(p1: Either<Failure, Any?>) = Unit
}

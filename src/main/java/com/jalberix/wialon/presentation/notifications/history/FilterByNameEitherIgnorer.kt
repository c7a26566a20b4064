/*
 * Accepts an Either of Failure or Unit and returns Unit without reading it, so neither outcome has
 * any effect.
 */
package com.jalberix.wialon.presentation.notifications.history

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure

internal object FilterByNameEitherIgnorer : Function1<Either<Failure, Unit>, Unit> {
    override fun invoke(p1: Either<Failure, Unit>) = Unit
}

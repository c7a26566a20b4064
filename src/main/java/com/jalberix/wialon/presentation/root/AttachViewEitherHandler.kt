/*
 * Consumes an Either<Failure, Unit> by routing both branches to no-op handlers, so neither outcome
 * changes anything.
 */
package com.jalberix.wialon.presentation.root

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure

internal object AttachViewEitherHandler : (Either<Failure, Unit>) -> Unit {

    override fun invoke(result: Either<Failure, Unit>) {
        result.either(AttachViewIgnoreFailure, AttachViewIgnoreUnit)
    }
}

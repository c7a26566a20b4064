/*
 * Completion callback that ignores its Either result, whether it holds a Failure or Unit.
 */
package com.jalberix.wialon.presentation.root

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure

object LoadUnitsResultAction : (Either<Failure, Unit>) -> Unit {
    override fun invoke(result: Either<Failure, Unit>) = Unit
}

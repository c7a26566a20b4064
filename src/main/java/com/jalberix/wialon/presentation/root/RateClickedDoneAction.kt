/*
 * Completion callback that discards the Either it receives, on either side.
 */
package com.jalberix.wialon.presentation.root

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure

object RateClickedDoneAction : (Either<Failure, Unit>) -> Unit {
    override fun invoke(result: Either<Failure, Unit>) = Unit
}

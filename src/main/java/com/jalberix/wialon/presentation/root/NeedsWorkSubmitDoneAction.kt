/*
 * Completion callback that returns Unit and ignores the Either outcome, whether it is a success or
 * a Failure.
 */
package com.jalberix.wialon.presentation.root

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure

object NeedsWorkSubmitDoneAction : (Either<Failure, Unit>) -> Unit {
    override fun invoke(result: Either<Failure, Unit>) = Unit
}

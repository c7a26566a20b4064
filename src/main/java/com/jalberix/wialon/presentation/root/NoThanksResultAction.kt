/*
 * Completion callback that ignores its Either result, whatever the Failure or Unit value.
 */
package com.jalberix.wialon.presentation.root

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure

object NoThanksResultAction : (Either<Failure, Unit>) -> Unit {
    override fun invoke(result: Either<Failure, Unit>) = Unit
}

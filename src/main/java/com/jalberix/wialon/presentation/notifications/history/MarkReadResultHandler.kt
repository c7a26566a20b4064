/*
 * Routes a mark-read result: a Failure reaches MarkReadFailureLogger, and any success value is
 * dropped by MarkReadSuccessIgnorer.
 */
package com.jalberix.wialon.presentation.notifications.history

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure

internal object MarkReadResultHandler : (Either<Failure, Any>) -> Unit {

    override fun invoke(result: Either<Failure, Any>) {
        result.either(MarkReadFailureLogger, MarkReadSuccessIgnorer)
    }
}

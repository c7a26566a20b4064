/*
 * Takes an Either of Failure or any value and passes its either method a failure function that
 * calls e with a fixed message and a result function that drops its value.
 */
package com.jalberix.wialon.presentation.notifications.history

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure

internal object FilterByNameMarkReadEitherHandler : Function1<Either<Failure, Any?>, Unit> {
    override fun invoke(p1: Either<Failure, Any?>) {
        p1.either(
            FilterByNameMarkReadFailureLogger,
            FilterByNameMarkReadResultIgnorer
        )
    }
}

/*
 * Takes an Either of Failure or any value and passes its either method two objects, one for a
 * failure and one for a result, both returning Unit without using their argument.
 */
package com.jalberix.wialon.presentation.notifications.history

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure

internal object FilterByNameInnerEitherHandler : Function1<Either<Failure, Any?>, Unit> {
    override fun invoke(p1: Either<Failure, Any?>) {
        p1.either(
            FilterByNameInnerFailureIgnorer,
            FilterByNameInnerResultIgnorer
        )
    }
}

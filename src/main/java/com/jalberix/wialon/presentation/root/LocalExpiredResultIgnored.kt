/*
 * Callback for an Either<Failure, Unit> result; its empty body ignores both outcomes.
 */
package com.jalberix.wialon.presentation.root

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure

internal object LocalExpiredResultIgnored : Function1<Either<Failure, Unit>, Unit> {

    override fun invoke(result: Either<Failure, Unit>) {

    }

}

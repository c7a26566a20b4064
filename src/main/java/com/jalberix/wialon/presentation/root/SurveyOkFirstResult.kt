/*
 * Callback for an Either<Failure, Unit> result that ignores both failure and success.
 */
package com.jalberix.wialon.presentation.root

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure

internal object SurveyOkFirstResult : Function1<Either<Failure, Unit>, Unit> {

    override fun invoke(result: Either<Failure, Unit>) {

    }

}

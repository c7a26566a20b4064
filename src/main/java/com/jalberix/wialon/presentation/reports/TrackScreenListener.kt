package com.jalberix.wialon.presentation.reports

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure

/**
 * Accepts a result that is either a Failure or Unit and ignores it, since invoke is empty.
 */
internal object TrackScreenListener : Function1<@ParameterName(name = "result") Either<out Failure, Unit>, Unit> {
    override fun invoke(result: Either<out Failure, Unit>) {
    }
}

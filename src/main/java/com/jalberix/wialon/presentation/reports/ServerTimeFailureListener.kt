package com.jalberix.wialon.presentation.reports

import com.jalberix.wialon.domain.core.failure.Failure

/**
 * Accepts a Failure and ignores it, since invoke has an empty body.
 */
internal object ServerTimeFailureListener : Function1<@ParameterName(name = "failure") Failure, Unit> {
    override fun invoke(failure: Failure) {
    }
}

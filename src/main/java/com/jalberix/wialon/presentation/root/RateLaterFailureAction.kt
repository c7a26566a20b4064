/*
 * Failure callback that discards the Failure it receives without any action.
 */
package com.jalberix.wialon.presentation.root

import com.jalberix.wialon.domain.core.failure.Failure

object RateLaterFailureAction : (Failure) -> Unit {
    override fun invoke(failure: Failure) = Unit
}

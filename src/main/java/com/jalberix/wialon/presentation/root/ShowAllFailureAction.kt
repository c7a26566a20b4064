/*
 * Failure callback that drops the Failure it receives and returns Unit.
 */
package com.jalberix.wialon.presentation.root

import com.jalberix.wialon.domain.core.failure.Failure

object ShowAllFailureAction : (Failure) -> Unit {
    override fun invoke(failure: Failure) = Unit
}

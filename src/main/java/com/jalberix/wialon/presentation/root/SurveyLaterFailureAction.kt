/*
 * Failure callback that ignores the Failure it receives and does nothing.
 */
package com.jalberix.wialon.presentation.root

import com.jalberix.wialon.domain.core.failure.Failure

object SurveyLaterFailureAction : (Failure) -> Unit {
    override fun invoke(failure: Failure) = Unit
}

/*
 * Failure callback that discards the Failure it receives and does nothing else.
 */
package com.jalberix.wialon.presentation.root

import com.jalberix.wialon.domain.core.failure.Failure

object GetBottomMenusFailureAction : (Failure) -> Unit {
    override fun invoke(failure: Failure) = Unit
}

/*
 * Ignores a Failure, and invoking it produces no side effect.
 */
package com.jalberix.wialon.presentation.root

import com.jalberix.wialon.domain.core.failure.Failure

internal object CheckMessagesIgnoreFailure : (Failure) -> Unit {

    override fun invoke(failure: Failure) {
    }
}

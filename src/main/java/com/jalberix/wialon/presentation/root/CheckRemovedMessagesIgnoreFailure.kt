/*
 * Ignores a Failure, and invoking it has no effect whatsoever.
 */
package com.jalberix.wialon.presentation.root

import com.jalberix.wialon.domain.core.failure.Failure

internal object CheckRemovedMessagesIgnoreFailure : (Failure) -> Unit {

    override fun invoke(failure: Failure) {
    }
}

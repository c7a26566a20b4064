/*
 * Swallows a Failure, and invoking it has no effect at all.
 */
package com.jalberix.wialon.presentation.root

import com.jalberix.wialon.domain.core.failure.Failure

internal object AttachViewIgnoreFailure : (Failure) -> Unit {

    override fun invoke(failure: Failure) {
    }
}

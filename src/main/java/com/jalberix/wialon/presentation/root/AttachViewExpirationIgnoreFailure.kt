/*
 * Takes a Failure and drops it without any side effect.
 */
package com.jalberix.wialon.presentation.root

import com.jalberix.wialon.domain.core.failure.Failure

internal object AttachViewExpirationIgnoreFailure : (Failure) -> Unit {

    override fun invoke(failure: Failure) {
    }
}

/*
 * Left-side handler used by NeedsWorkSubmitResultAction; it drops the Failure unhandled.
 */
package com.jalberix.wialon.presentation.root

import com.jalberix.wialon.domain.core.failure.Failure

object NeedsWorkSubmitFailureAction : (Failure) -> Unit {
    override fun invoke(failure: Failure) = Unit
}

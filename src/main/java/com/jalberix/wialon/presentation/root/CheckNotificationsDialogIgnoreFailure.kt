/*
 * Drops a Failure silently, and invoking it has no side effect.
 */
package com.jalberix.wialon.presentation.root

import com.jalberix.wialon.domain.core.failure.Failure

internal object CheckNotificationsDialogIgnoreFailure : (Failure) -> Unit {

    override fun invoke(failure: Failure) {
    }
}

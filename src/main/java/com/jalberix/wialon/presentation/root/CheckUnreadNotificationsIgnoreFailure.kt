/*
 * Swallows a Failure without any side effect when invoked.
 */
package com.jalberix.wialon.presentation.root

import com.jalberix.wialon.domain.core.failure.Failure

internal object CheckUnreadNotificationsIgnoreFailure : (Failure) -> Unit {

    override fun invoke(failure: Failure) {
    }
}

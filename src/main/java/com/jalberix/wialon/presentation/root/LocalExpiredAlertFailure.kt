/*
 * Failure callback that accepts a Failure and does nothing with it.
 */
package com.jalberix.wialon.presentation.root

import com.jalberix.wialon.domain.core.failure.Failure

internal object LocalExpiredAlertFailure : Function1<Failure, Unit> {

    override fun invoke(failure: Failure) {

    }

}

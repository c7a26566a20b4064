/*
 * Passes a fixed text to e when a scroll-triggered load fails; the Failure is unused.
 */
package com.jalberix.wialon.presentation.notifications.history

import com.jalberix.wialon.e
import com.jalberix.wialon.domain.core.failure.Failure

internal object ScrollLoadFailureLogger : (Failure) -> Unit {

    override fun invoke(it: Failure) {
        e("handle error")
    }
}

/*
 * Passes a fixed message to e when loading new messages on attach fails; the Failure is unused.
 */
package com.jalberix.wialon.presentation.notifications.history

import com.jalberix.wialon.e
import com.jalberix.wialon.domain.core.failure.Failure

internal object OnAttachLoadFailureLogger : (Failure) -> Unit {

    override fun invoke(it: Failure) =
        e("Could not get new notification messages")
}

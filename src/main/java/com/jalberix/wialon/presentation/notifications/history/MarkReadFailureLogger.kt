/*
 * Passes a fixed message to e when a mark-read fails, ignoring the Failure's contents.
 */
package com.jalberix.wialon.presentation.notifications.history

import com.jalberix.wialon.e
import com.jalberix.wialon.domain.core.failure.Failure

internal object MarkReadFailureLogger : (Failure) -> Unit {

    override fun invoke(it: Failure) =
        e("Could not mark all notification messages as read")
}

/*
 * File-private click result handler whose invoke ignores both the Failure and the success case.
 */
package com.jalberix.wialon.presentation.notifications.history

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure

private object OnNotificationMessageClickCallback : (Either<Failure, Unit>) -> Unit {
    override fun invoke(v: Either<Failure, Unit>) {
    }
}

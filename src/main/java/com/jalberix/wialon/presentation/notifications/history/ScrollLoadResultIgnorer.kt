/*
 * Drops the mark-read result after a scroll load, so even a failure there has no effect.
 */
package com.jalberix.wialon.presentation.notifications.history

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure

internal object ScrollLoadResultIgnorer : (Either<Failure, Any>) -> Unit {

    override fun invoke(it: Either<Failure, Any>) = Unit
}

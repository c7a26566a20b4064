/*
 * Callback for setIsFirstStart.execute in the notifications dialog handler, which discards both
 * success and failure.
 */
package com.jalberix.wialon.presentation.root

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure

internal object CheckNotificationsDialogIgnoreEither : (Either<Failure, Unit>) -> Unit {

    override fun invoke(result: Either<Failure, Unit>) = Unit
}

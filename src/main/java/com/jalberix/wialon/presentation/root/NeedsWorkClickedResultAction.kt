/*
 * Completion callback that discards its Either result on both the Failure and the Unit side.
 */
package com.jalberix.wialon.presentation.root

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure

object NeedsWorkClickedResultAction : (Either<Failure, Unit>) -> Unit {
    override fun invoke(result: Either<Failure, Unit>) = Unit
}

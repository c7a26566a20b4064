/*
 * Discards an Either<Failure, Unit> without checking which branch it holds, so invoking it has no
 * effect.
 */
package com.jalberix.wialon.presentation.root

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure

internal object AttachViewEitherIgnore : (Either<Failure, Unit>) -> Unit {

    override fun invoke(p1: Either<Failure, Unit>) = Unit
}

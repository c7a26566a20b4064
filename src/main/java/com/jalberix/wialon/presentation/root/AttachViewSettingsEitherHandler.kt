/*
 * Splits an Either<Failure, Settings> so that failures are dropped and any Settings value triggers
 * the expiration badge.
 */
package com.jalberix.wialon.presentation.root

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.Settings

internal class AttachViewSettingsEitherHandler(
    private val presenter: RootPresenter
) : (Either<Failure, Settings>) -> Unit {

    override fun invoke(result: Either<Failure, Settings>) {
        // A new badge handler bound to this presenter is built on every call.
        result.either(AttachViewSettingsIgnoreFailure, AttachViewSettingsShowExpirationBadge(presenter))
    }
}

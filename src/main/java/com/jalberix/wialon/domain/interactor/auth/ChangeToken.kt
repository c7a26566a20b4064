/*
 * Use case that asks the session repository to change the token and returns a right Unit once that
 * call returns.
 */
package com.jalberix.wialon.domain.interactor.auth

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

/**
 * Ends a session whose account must sign in again: its token is deleted on the server.
 */
class ChangeToken @Inject constructor(
    private val sessionRepository: SessionRepository
) : UseCase<Unit>() {

    override suspend fun run(): Either<Failure, Unit> {
        // No checks of its own; it takes no parameters.
        sessionRepository.changeToken()
        return Unit.right()
    }
}

/*
 * Ends the current session and, when asked, signs out and forgets the active account as well.
 * params sets the flag, which defaults to true and stays in the instance between runs.
 */
package com.jalberix.wialon.domain.interactor.auth

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.AccountRepository
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

class Logout @Inject constructor(
    private val sessionRepository: SessionRepository,
    private val accountRepository: AccountRepository
) : UseCase<Unit>() {

    private var removeAccount = true

    fun params(removeAccount: Boolean): Logout {
        this.removeAccount = removeAccount
        return this
    }

    override suspend fun run(): Either<Failure, Unit> {
        // Account sign-out and removal happen before the session logout, which always runs and
        // receives the same flag.
        if (removeAccount) {
            accountRepository.logout(accountRepository.getActiveAccount())
            accountRepository.removeActiveAccount()
        }
        sessionRepository.logout(sessionRepository.getSid(), removeAccount)
        return Unit.right()
    }
}

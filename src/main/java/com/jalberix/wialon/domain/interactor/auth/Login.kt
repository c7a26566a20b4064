/*
 * Use case that signs in through the session repository with the token and flag set by params; the
 * analytics repository is handed to the UseCase base, not kept here.
 */
package com.jalberix.wialon.domain.interactor.auth

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.AnalyticsRepository
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

/**
 * Signs in with an account's token. The server's errors are reported to analytics.
 */
class Login @Inject constructor(
    private val sessionRepository: SessionRepository,
    analyticsRepository: AnalyticsRepository
) : UseCase<Unit>(analyticsRepository) {

    /**
     * lateinit, so run before params throws when the token is read.
     */
    private lateinit var token: String
    /**
     * Reset by each params call, since its default argument is false.
     */
    private var isAccountChange = false

    /**
     * isAccountChange is set when the token belongs to an account picked from the accounts list,
     * which may not be the one whose session is stored.
     */
    fun params(token: String, isAccountChange: Boolean = false): Login {
        this.token = token
        this.isAccountChange = isAccountChange
        return this
    }

    override suspend fun run(): Either<Failure, Unit> {
        // Returns right only once login returns.
        sessionRepository.login(token, isAccountChange)
        return Unit.right()
    }
}

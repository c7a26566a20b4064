/*
 * Use case that signs in through the session repository with the hash set by params; the analytics
 * repository goes to the UseCase base.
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
 * Signs in with an auth hash. The server's errors are reported to analytics.
 */
class LoginWithAuthHash @Inject constructor(
    private val sessionRepository: SessionRepository,
    analyticsRepository: AnalyticsRepository
) : UseCase<Unit>(analyticsRepository) {

    /**
     * lateinit, so run before params throws when the hash is read.
     */
    private lateinit var authHash: String

    fun params(authHash: String): LoginWithAuthHash {
        this.authHash = authHash
        return this
    }

    override suspend fun run(): Either<Failure, Unit> {
        // Returns right only once the login call returns.
        sessionRepository.loginWithAuthHash(authHash)
        return Unit.right()
    }
}

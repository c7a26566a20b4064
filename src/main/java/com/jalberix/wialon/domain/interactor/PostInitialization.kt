/*
 * Use case that triggers the post-login batch. It reads the user id and session id from the
 * session repository and hands both to the batch repository. It is the only use case here that
 * passes the analytics repository to the UseCase base constructor.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.AnalyticsRepository
import com.jalberix.wialon.domain.repository.BatchRepository
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

/**
 * The batch run after sign-in. Server errors are posted to analytics as the other API errors.
 */
class PostInitialization @Inject constructor(
    private val sessionRepository: SessionRepository,
    private val batchRepository: BatchRepository,
    analyticsRepository: AnalyticsRepository
) : UseCase<Unit>(analyticsRepository) {

    public override suspend fun run(): Either<Failure, Unit> {
        // Both ids are read at run time, so this must run after sign-in has stored them in the
        // session.
        batchRepository.doPostLoginInitialization(sessionRepository.getUserId(), sessionRepository.getSid())
        return right(Unit)
    }
}

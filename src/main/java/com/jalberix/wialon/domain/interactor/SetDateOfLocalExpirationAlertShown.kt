/*
 * Use case that records when the local expiration alert was shown by writing a time into the
 * session repository, then returns a right Unit.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

class SetDateOfLocalExpirationAlertShown @Inject constructor(
    private val sessionRepository: SessionRepository
) : UseCase<Unit>() {

    /**
     * Stored in server time, which GetWialonLocalExpiredDate compares it with.
     */
    public override suspend fun run(): Either<Failure, Unit> {
        // Read at each run, so a later call replaces the earlier date instead of keeping it.
        sessionRepository.dateOfLastLocalExpirationAlert = sessionRepository.serverTimeWithZone.timeInMs
        return right(Unit)
    }
}

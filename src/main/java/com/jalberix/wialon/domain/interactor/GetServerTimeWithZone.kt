/*
 * Use case that reads the session's server time together with its zone from a property and returns
 * it as a success. The property is read again on every run.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.ServerTime
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

class GetServerTimeWithZone @Inject constructor(
    private val session: SessionRepository
) : UseCase<ServerTime>() {

    override suspend fun run(): Either<Failure, ServerTime> = session.serverTimeWithZone.right()
}

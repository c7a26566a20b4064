/*
 * Gives the signed-in user from the session repository in two styles: run for the base class's
 * single-shot path, and invoke as a flow built by executeUseCase. Both call getUser anew each
 * time.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.AppUser
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class GetUser @Inject constructor(
    private val sessionRepository: SessionRepository
) : UseCase<AppUser>() {

    override suspend fun run(): Either<Failure, AppUser> = sessionRepository.getUser().right()

    operator fun invoke(): Flow<Either<Failure, AppUser>> = executeUseCase { sessionRepository.getUser() }
}

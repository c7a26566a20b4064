/*
 * Wraps the repository's password change in the flow that executeUseCase returns, passing both
 * passwords unchanged. The user id is read inside the lambda given to executeUseCase, not when
 * invoke itself is called.
 */
package com.jalberix.wialon.domain.interactor.user

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.repository.SessionRepository
import com.jalberix.wialon.domain.repository.UserRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/**
 * Changes the password of the signed-in user.
 */
class ChangePassword @Inject constructor(
    private val sessionRepository: SessionRepository,
    private val userRepository: UserRepository
) : UseCase<Unit>() {

    operator fun invoke(currentPassword: String, newPassword: String): Flow<Either<Failure, Unit>> =
        executeUseCase { userRepository.changePassword(sessionRepository.getUserId(), currentPassword, newPassword) }
}

/*
 * Removes the active account through the account repository and returns Unit as a success. The
 * repository is field-injected, so it must be injected before run.
 */
package com.jalberix.wialon.domain.interactor.auth

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.AccountRepository
import javax.inject.Inject

class RemoveActiveAccount @Inject constructor() : UseCase<Unit>() {

    @Inject
    lateinit var accountRepository: AccountRepository

    override suspend fun run(): Either<Failure, Unit> {
        accountRepository.removeActiveAccount()
        return Unit.right()
    }
}

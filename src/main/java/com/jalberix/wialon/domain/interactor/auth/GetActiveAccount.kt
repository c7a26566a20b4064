/*
 * Use case that reads the active account from the account repository, with no parameters.
 */
package com.jalberix.wialon.domain.interactor.auth

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.left
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.AppAccount
import com.jalberix.wialon.domain.repository.AccountRepository
import javax.inject.Inject

/**
 * The account signed in last; a failure when there is none.
 */
class GetActiveAccount @Inject constructor(
    private val accountRepository: AccountRepository
) : UseCase<AppAccount>() {

    /**
     * The left is Failure.UnknownFailure; a right therefore always holds a non-null account.
     */
    override suspend fun run(): Either<Failure, AppAccount> =
        accountRepository.getActiveAccount()?.right() ?: left(Failure.UnknownFailure)
}

/*
 * Removes the account set through params by way of the account repository and returns Unit as a
 * success. params must be called first.
 */
package com.jalberix.wialon.domain.interactor.auth

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.AppAccount
import com.jalberix.wialon.domain.repository.AccountRepository
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

class RemoveAccount @Inject constructor(
    private val sessionRepository: SessionRepository,
    private val accountRepository: AccountRepository
) : UseCase<Unit>() {

    private var account: AppAccount? = null

    fun params(account: AppAccount): RemoveAccount {
        this.account = account
        return this
    }

    override suspend fun run(): Either<Failure, Unit> {
        // Throws NullPointerException if params was never called, because account starts as null.
        accountRepository.removeAccount(account!!)
        return Unit.right()
    }
}

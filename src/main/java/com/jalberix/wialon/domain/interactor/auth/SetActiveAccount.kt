/*
 * Marks the account set through params as active in the account repository and returns Unit as a
 * success. Both the account and the field-injected repository are lateinit, so each must be set
 * before run is called.
 */
package com.jalberix.wialon.domain.interactor.auth

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.AppAccount
import com.jalberix.wialon.domain.repository.AccountRepository
import javax.inject.Inject

class SetActiveAccount @Inject constructor() : UseCase<Unit>() {

    private lateinit var account: AppAccount

    @Inject
    lateinit var accountRepository: AccountRepository

    fun params(account: AppAccount): SetActiveAccount {
        this.account = account
        return this
    }

    override suspend fun run(): Either<Failure, Unit> {
        accountRepository.setActiveAccount(account)
        return Unit.right()
    }
}

/*
 * Adds an account for the user set through params and returns the created AppAccount as a success.
 * params stores the user in the instance, so call it before run; a null user is passed to the
 * repository unchanged.
 */
package com.jalberix.wialon.domain.interactor.auth

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.AppAccount
import com.jalberix.wialon.domain.repository.AccountRepository
import javax.inject.Inject

class AddAccount @Inject constructor(
    private val accountRepository: AccountRepository
) : UseCase<AppAccount>() {

    private var user: String? = null

    fun params(user: String?): AddAccount {
        this.user = user
        return this
    }

    override suspend fun run(): Either<Failure, AppAccount> =
        accountRepository.addAccount(user).right()
}

/*
 * Returns, as a success, the token that the account repository gives for the account name set
 * through params. The name sits in a lateinit field, so params must be called before run.
 */
package com.jalberix.wialon.domain.interactor.auth

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.AccountRepository
import javax.inject.Inject

class GetAccountToken @Inject constructor(
    private val accountRepository: AccountRepository
) : UseCase<String>() {

    /**
     * Reading this before params sets it throws UninitializedPropertyAccessException.
     */
    private lateinit var accountName: String

    fun params(accountName: String): GetAccountToken {
        this.accountName = accountName
        return this
    }

    /**
     * An account with no token gives an empty string; an unknown account name fails.
     */
    override suspend fun run(): Either<Failure, String> =
        accountRepository.getAccountTokenAndSetUrls(accountName).right()
}

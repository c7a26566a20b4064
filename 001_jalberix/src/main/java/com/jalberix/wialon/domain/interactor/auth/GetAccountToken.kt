package com.jalberix.wialon.domain.interactor.auth

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.AppAccount
import com.jalberix.wialon.domain.repository.AccountRepository
import javax.inject.Inject

class GetAccountToken @Inject constructor(
    private val accountRepository: AccountRepository
) : UseCase<AppAccount?>() {

    /**
     * run before params throws UninitializedPropertyAccessException.
     */
    private lateinit var accountName: String

    fun params(accountName: String): GetAccountToken {
        this.accountName = accountName
        return this
    }

    /**
     * The repository may return null, and that null is passed back as a Right result.
     */
    override suspend fun run(): Either<Failure, AppAccount?> =
        accountRepository.getAccountTokenAndSetUrls(accountName).right()
}

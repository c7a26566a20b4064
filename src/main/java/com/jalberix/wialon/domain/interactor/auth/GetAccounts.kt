/*
 * Use case that lists the stored accounts from the account repository, with or without the active
 * one depending on what param set.
 */
package com.jalberix.wialon.domain.interactor.auth

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.AppAccount
import com.jalberix.wialon.domain.repository.AccountRepository
import javax.inject.Inject

class GetAccounts @Inject constructor(
    private val accountRepository: AccountRepository
) : UseCase<List<AppAccount>>() {

    /**
     * Defaults to true, so run without param returns every account.
     */
    private var showCurrentUser = true

    /**
     * Without showCurrentUser the active account is left out of the list.
     */
    fun param(showCurrentUser: Boolean): GetAccounts {
        this.showCurrentUser = showCurrentUser
        return this
    }

    override suspend fun run(): Either<Failure, List<AppAccount>> {
        val accounts = accountRepository.getAccounts()
        if (showCurrentUser) return accounts.right()
        val active = accountRepository.getActiveAccount()
        // Example: A, B, C with B active gives A, C; with no active account, null matches nothing
        // and all are kept.
        return accounts.filter { it != active }.right()
    }
}

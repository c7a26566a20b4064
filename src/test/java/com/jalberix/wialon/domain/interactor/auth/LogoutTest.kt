/*
 * Checks the Logout use case against FakeSession and an account repository that records its logout
 * and removal calls. The default run removes the account; params(false) keeps it. Both paths end
 * the session with the fake sid, and the removeAccount flag is passed through to it.
 */
package com.jalberix.wialon.domain.interactor.auth

import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.AppAccount
import com.jalberix.wialon.domain.interactor.FakeSession
import com.jalberix.wialon.domain.repository.AccountRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class LogoutTest {

    private val calls = mutableListOf<String>()
    private val session = FakeSession()

    /**
     * Only removeActiveAccount and logout record calls; the other methods return fixed values.
     */
    private val accounts = object : AccountRepository {
        override fun addAccount(user: String?) = AppAccount("user", "type")
        override fun getAccounts() = emptyList<AppAccount>()
        override fun getAccountTokenAndSetUrls(accountName: String) = ""
        override fun getActiveAccount(): AppAccount? = null
        override fun setActiveAccount(account: AppAccount) {}
        override fun removeAccount(account: AppAccount) {}
        override fun removeActiveAccount() { calls += "removeActiveAccount" }
        override fun logout(account: AppAccount?) { calls += "logout $account" }
    }

    @Test
    fun logoutRemovingTheAccountLogsTheActiveAccountOutFirst() = runBlocking {
        assertEquals(right(Unit), Logout(session, accounts).run())
        // The account logout comes before the removal; its argument prints as null because
        // getActiveAccount returns null here.
        assertEquals(listOf("logout null", "removeActiveAccount"), calls)
        assertEquals(listOf("sid" to true), session.logouts)
    }

    @Test
    fun logoutKeepingTheAccountOnlyEndsTheSession() = runBlocking {
        Logout(session, accounts).params(false).run()
        // Keeping the account touches the account repository not at all.
        assertEquals(emptyList<String>(), calls)
        assertEquals(listOf("sid" to false), session.logouts)
    }
}

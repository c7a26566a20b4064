/*
 * Keeps the app's accounts in the device AccountManager and the active account's name in private
 * shared preferences. Adding an account runs the authenticator's sign-in and then makes the new
 * account active. Looking up the active account, or a token by name, copies that account's server
 * address into UrlSource.mainApiUrl, so those calls must come before any request to that account's
 * server. Logout only invalidates the cached token, while removal deletes the account and clears
 * the active choice if it pointed there.
 */
package com.jalberix.wialon.data.repository.account

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.jalberix.wialon.R
import com.jalberix.wialon.data.UrlSource
import com.jalberix.wialon.data.mapper.toData
import com.jalberix.wialon.data.mapper.toDomain
import com.jalberix.wialon.domain.entities.AppAccount
import com.jalberix.wialon.domain.repository.AccountRepository

/**
 * Implementation of [AccountRepository] over the device's AccountManager. An account of the app's
 * type holds its token and, as user data, the address of its server; the active account's name is
 * kept in the app's preferences.
 */
class AccountDataRepository(private val activity: Activity) : AccountRepository {

    companion object {
        /**
         * User data of an account: the address of the server it signs in to.
         */
        const val KEY_SERVER_URL = "server_url"

        /**
         * Option of an add-account request: the name of the account to sign in to again.
         */
        const val KEY_USER_NAME = "user_name"

        /**
         * The preferences file and key that hold the active account's name.
         */
        private const val PREFS_NAME = "accounts"
        private const val KEY_ACTIVE_ACCOUNT = "active_account"
    }

    private val accountManager = AccountManager.get(activity)
    private val accountType = activity.getString(R.string.account_type)
    private val prefs = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * Blocks until the sign-in screen the account type's authenticator shows is done, so it must
     * not run on the main thread.
     */
    override fun addAccount(user: String?): AppAccount {
        val options = Bundle().apply { putString(KEY_USER_NAME, user) }
        // The account type is also passed as the token type. getResult throws if the user cancels
        // or the authenticator fails, and then no account is made active.
        val result = accountManager.addAccount(accountType, accountType, null, options, activity, null, null).result
        // checkNotNull throws IllegalStateException if the authenticator's result lacks a name or
        // type.
        val account = AppAccount(
            checkNotNull(result.getString(AccountManager.KEY_ACCOUNT_NAME)),
            checkNotNull(result.getString(AccountManager.KEY_ACCOUNT_TYPE))
        )
        // A newly added account always becomes the active one.
        setActiveAccount(account)
        return account
    }

    override fun getAccounts(): List<AppAccount> = accounts().map { it.toDomain() }

    override fun getAccountTokenAndSetUrls(accountName: String): String {
        // first throws NoSuchElementException when no account has that name. setUrls runs before
        // the token is read, and a missing token comes back as the empty string.
        val account = accounts().first { it.name == accountName }
        setUrls(account)
        return accountManager.peekAuthToken(account, accountType).orEmpty()
    }

    override fun getActiveAccount(): AppAccount? {
        val name = prefs.getString(KEY_ACTIVE_ACCOUNT, null) ?: return null
        // A stored name whose account no longer exists gives null. The stale name stays in the
        // preferences, and UrlSource is left unchanged.
        val account = accounts().firstOrNull { it.name == name } ?: return null
        setUrls(account)
        return account.toDomain()
    }

    override fun setActiveAccount(account: AppAccount) {
        prefs.edit().putString(KEY_ACTIVE_ACCOUNT, account.name).apply()
    }

    override fun removeAccount(account: AppAccount) {
        accountManager.removeAccountExplicitly(account.toData())
        // The active choice is cleared only if the removed account was the active one.
        if (prefs.getString(KEY_ACTIVE_ACCOUNT, null) == account.name) removeActiveAccount()
    }

    override fun removeActiveAccount() {
        prefs.edit().remove(KEY_ACTIVE_ACCOUNT).apply()
    }

    override fun logout(account: AppAccount?) {
        account ?: return
        // Only the cached token is invalidated, so a later peek finds none. The account and the
        // active-account choice stay as they were.
        accountManager.peekAuthToken(account.toData(), accountType)?.let { accountManager.invalidateAuthToken(accountType, it) }
    }

    private fun accounts(): List<Account> = accountManager.getAccountsByType(accountType).toList()

    private fun setUrls(account: Account) {
        // If the account has no server address, mainApiUrl keeps its previous value.
        accountManager.getUserData(account, KEY_SERVER_URL)?.let { UrlSource.mainApiUrl = it }
    }
}

/*
 * Declares how accounts saved on the device are added, listed, made active, removed and signed
 * out, and how the app is pointed at an account's server. Making an account active and reading the
 * active account both go through this contract.
 */
package com.jalberix.wialon.domain.repository

import com.jalberix.wialon.domain.entities.AppAccount

/**
 * Repository contract for the accounts saved on the device.
 */
interface AccountRepository {
    /**
     * Asks the user to sign in, to the account named user when one is given, and returns the
     * account signed in to, which becomes the active one.
     */
    fun addAccount(user: String?): AppAccount
    /**
     * Returns every saved account; getAccountTokenAndSetUrls looks one of them up by name.
     */
    fun getAccounts(): List<AppAccount>
    /**
     * Points the app at the account's server and returns its token, empty when the account has
     * none; throws when no saved account has this name.
     */
    fun getAccountTokenAndSetUrls(accountName: String): String
    /**
     * Null when there is none; the app is pointed at the active account's server.
     */
    fun getActiveAccount(): AppAccount?
    fun setActiveAccount(account: AppAccount)
    fun removeAccount(account: AppAccount)
    fun removeActiveAccount()
    /**
     * Forgets the account's token, so it has to sign in again.
     */
    fun logout(account: AppAccount?)
}

package com.jalberix.wialon.domain.repository

import com.jalberix.wialon.domain.entities.AppAccount

/**
 * Repository contract for the accounts saved on the device.
 */
interface AccountRepository {
    fun addAccount(user: String?): Long
    /**
     * Returns null when no saved account has this name.
     */
    fun getAccountTokenAndSetUrls(accountName: String): AppAccount?
    fun getActiveAccount(): AppAccount?
    fun setActiveAccount(account: AppAccount)
    fun removeAccount(account: AppAccount)
    fun removeActiveAccount()
    fun logout(account: AppAccount?)
}

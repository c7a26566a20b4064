/*
 * Loads the account expiration settings for the session sid.
 */
package com.jalberix.wialon.data.repository.expiration

/**
 * Remote datasource contract for account expiration.
 */
interface ExpirationRemote {
    fun loadExpirationData(sid: String): ExpirationData
}

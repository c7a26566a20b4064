/*
 * Declares one synchronous read of the account's expiration information.
 */
package com.jalberix.wialon.domain.repository

import com.jalberix.wialon.domain.entities.ExpirationInfo

/**
 * Repository contract for account expiration.
 */
interface ExpirationInfoRepository {
    fun getExpirationInfo(): ExpirationInfo
}

package com.jalberix.wialon.data.repository.expiration

/**
 * Local datasource contract for account expiration.
 */
interface ExpirationLocal {
    /**
     * Time in ms of the last account-expiration alert with its text; (0, "") before the first.
     */
    var dateOfExpirationAlert: Pair<Long, String>
    /**
     * Time in ms of the last local-expiration alert; 0 before the first.
     */
    var dateOfLastLocalExpirationAlert: Long
}

package com.jalberix.wialon.data.repository.expiration

/**
 * Local datasource contract for account expiration.
 */
interface ExpirationLocal

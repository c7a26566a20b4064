package com.jalberix.wialon.domain.repository

/**
 * Repository contract for account expiration.
 */
interface ExpirationInfoRepository

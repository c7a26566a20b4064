package com.jalberix.wialon.domain.core

/**
 * Thrown when the local server's working period has expired.
 */
class LocalExpiredException : Exception()

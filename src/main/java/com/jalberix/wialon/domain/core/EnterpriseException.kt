package com.jalberix.wialon.domain.core

/**
 * An error answered by the server; [code] is the server's error code.
 */
class EnterpriseException(val code: Int, message: String? = null) : Exception(message)

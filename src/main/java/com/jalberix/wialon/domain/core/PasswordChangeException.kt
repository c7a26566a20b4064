package com.jalberix.wialon.domain.core

/**
 * Thrown when the server refuses a password change; [code] is the server's error code and
 * [reason] its text.
 */
class PasswordChangeException(val code: Int, val reason: String) : Exception(reason)

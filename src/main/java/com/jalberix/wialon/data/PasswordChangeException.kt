package com.jalberix.wialon.data

/**
 * The server refused a password change; reason is the server's text.
 */
class PasswordChangeException(val code: Int, val reason: String) : Exception(reason)

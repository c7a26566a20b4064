package com.jalberix.wialon.data

/**
 * An error the server answered with; code is the server's error code. The no-argument form (code
 * 0) is used for refusals made by the app itself.
 */
class EnterpriseException(val code: Int = 0, message: String = "") : Exception(message)

/*
 * NetworkException for server-side failures, with a default code and a generic 5xx message.
 */
package com.jalberix.wialon.remote.api

open class ServerException(
        code: Int = 5,
        message: String = "5xx Server Error"
) : NetworkException(code, message)

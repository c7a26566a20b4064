/*
 * Default 4xx failure. throwNetworkException supplies the real status and message.
 */
package com.jalberix.wialon.remote.api

open class ClientException(code: Int = 4, message: String = "4xx Client Error") : NetworkException(code, message)

/*
 * Base HTTP failure holding the status code, which is zero when none is given.
 */
package com.jalberix.wialon.remote.api

open class NetworkException(val code: Int = 0, message: String = "") : Exception(message)

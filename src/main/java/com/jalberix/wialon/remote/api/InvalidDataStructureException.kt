/*
 * Raised by withTry when Gson cannot parse a reply into the expected structure.
 */
package com.jalberix.wialon.remote.api

class InvalidDataStructureException(
    message: String = "Can't parse response",
    cause: Exception? = null
) : Exception(message, cause)

package com.jalberix.wialon.remote.api

/**
 * HTTP 500 Internal Server Error.
 */
class InternalServerErrorException : ServerException(500, "Internal Server Error")

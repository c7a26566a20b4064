package com.jalberix.wialon.remote.api

/**
 * HTTP 400 Bad Request.
 */
class BadRequestException : ClientException(400, "Bad Request")

package com.jalberix.wialon.remote.api

/**
 * HTTP 401 Unauthorized.
 */
class UnauthorizedException : ClientException(401, "Unauthorized")

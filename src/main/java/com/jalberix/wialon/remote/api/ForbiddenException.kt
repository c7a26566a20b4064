package com.jalberix.wialon.remote.api

/**
 * HTTP 403 Forbidden.
 */
class ForbiddenException : ClientException(403, "Forbidden")

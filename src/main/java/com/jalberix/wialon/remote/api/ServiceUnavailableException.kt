package com.jalberix.wialon.remote.api

/**
 * HTTP 503 Service Unavailable.
 */
class ServiceUnavailableException : ServerException(503, "Service Unavailable")

package com.jalberix.wialon.remote.api

/**
 * HTTP 504 Gateway Timeout.
 */
class GatewayTimeoutException : ServerException(504, "Gateway Timeout")

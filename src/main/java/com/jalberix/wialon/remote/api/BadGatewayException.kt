package com.jalberix.wialon.remote.api

/**
 * HTTP 502 Bad Gateway.
 */
class BadGatewayException : ServerException(502, "Bad Gateway")

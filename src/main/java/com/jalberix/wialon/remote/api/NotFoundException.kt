package com.jalberix.wialon.remote.api

/**
 * HTTP 404 Not Found.
 */
class NotFoundException : ClientException(404, "Not Found")

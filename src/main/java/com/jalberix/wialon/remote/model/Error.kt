package com.jalberix.wialon.remote.model

/**
 * A server error {"error": code, "reason": message}. Error() with no arguments stands for a reply
 * of an unexpected shape.
 */
data class Error(
        val code: Int = 0,
        val message: String = ""
)

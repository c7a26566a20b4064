package com.jalberix.wialon.data.model

/**
 * Text of a user message: body for messages pushed in an update, name for those read with the
 * user's data.
 */
data class MessageContents(
        val body: String? = null,
        val name: String? = null)

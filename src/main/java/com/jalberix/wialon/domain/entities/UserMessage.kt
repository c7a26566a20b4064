package com.jalberix.wialon.domain.entities

/**
 * A message to the user; time is in seconds.
 */
data class UserMessage(
    val messageId: Long?,
    val time: Long?,
    val head: String?,
    val body: String?,
    val isRead: Boolean?
)

package com.jalberix.wialon.data.model

/**
 * A message to the user. time is in seconds; imageUrl holds the message's "h" value.
 */
data class UserNotificationModel(
        val id: Int?,
        val time: Long,
        val messageContents: MessageContents?,
        val imageUrl: String,
        val title: String,
        var isRead: Boolean)

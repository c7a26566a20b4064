/*
 * Declares reading a user's information messages and marking one as read by its id.
 */
package com.jalberix.wialon.domain.repository

import com.jalberix.wialon.domain.entities.UserMessage

/**
 * Repository contract for information messages.
 */
interface UserMessagesRepository {
    /**
     * Newest first.
     */
    fun getMessages(userId: Long): List<UserMessage>
    fun setMessageRead(userId: Long, messageId: Long)
}

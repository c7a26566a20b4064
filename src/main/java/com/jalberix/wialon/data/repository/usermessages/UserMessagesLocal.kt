/*
 * Stores user messages per user id. Within one user, the message time is the key for marking
 * messages read and removing them.
 */
package com.jalberix.wialon.data.repository.usermessages

import com.jalberix.wialon.data.model.UserNotificationModel

/**
 * Local datasource contract for user messages. A message is known by its user and its time.
 */
interface UserMessagesLocal {
    fun saveMessages(userId: Long, messages: List<UserNotificationModel>)
    /**
     * Newest first.
     */
    fun getMessages(userId: Long): List<UserNotificationModel>
    /**
     * Marks the message of this user with this exact time as read.
     */
    fun setMessageRead(userId: Long, time: Long)
    /**
     * Removes the user's messages whose times appear in times.
     */
    fun removeMessages(userId: Long, times: List<Long>)
}

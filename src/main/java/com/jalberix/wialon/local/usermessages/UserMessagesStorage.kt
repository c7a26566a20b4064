/*
 * Maps between the domain UserNotificationModel and the Room UserMessageEntity in both directions
 * and passes each call to UserMessagesDao with the user id the caller gives.
 */
package com.jalberix.wialon.local.usermessages

import com.jalberix.wialon.data.model.MessageContents
import com.jalberix.wialon.data.model.UserNotificationModel
import com.jalberix.wialon.data.repository.usermessages.UserMessagesLocal

class UserMessagesStorage(private val userMessagesDao: UserMessagesDao) : UserMessagesLocal {

    /**
     * A message saved again with the same user and time replaces the stored one.
     */
    override fun saveMessages(userId: Long, messages: List<UserNotificationModel>) {
        userMessagesDao.insertMessages(messages.map {
            // A null messageContents stores null body and name.
            UserMessageEntity(userId, it.time, it.messageContents?.body, it.messageContents?.name,
                it.imageUrl, it.title, it.isRead)
        })
    }

    override fun getMessages(userId: Long): List<UserNotificationModel> =
        userMessagesDao.getMessages(userId).map {
            // Body and name are always wrapped in a MessageContents, even when both are null, so
            // read messages never have null contents; toInt() keeps only the low 32 bits of the
            // user id.
            UserNotificationModel(it.userId.toInt(), it.time, MessageContents(it.body, it.name), it.imageUrl, it.title, it.isRead)
        }

    override fun setMessageRead(userId: Long, time: Long) {
        // Always sets is_read to true; nothing here marks a message unread.
        userMessagesDao.setMessageRead(userId, time, true)
    }

    override fun removeMessages(userId: Long, times: List<Long>) {
        userMessagesDao.removeMessages(userId, times)
    }
}

/*
 * Reads the user's messages from the local store and turns each model into a UserMessage. Marking
 * a message read writes to the store, then fires CMS_MESSAGES_UPDATED so screens reload.
 */
package com.jalberix.wialon.data.repository.usermessages

import com.jalberix.wialon.data.model.UserNotificationModel
import com.jalberix.wialon.domain.entities.UserMessage
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventObservable
import com.jalberix.wialon.domain.repository.UserMessagesRepository

/**
 * Implementation of [UserMessagesRepository] using Data layer. A message is known by its time
 * within the user's messages, so the time is also its id.
 */
class UserMessagesDataRepository(
    private val userMessagesLocal: UserMessagesLocal,
    private val eventObservable: EventObservable
) : UserMessagesRepository {

    /**
     * Keeps the store's order, which is newest first.
     */
    override fun getMessages(userId: Long): List<UserMessage> =
        userMessagesLocal.getMessages(userId).map { it.toDomain() }

    /**
     * messageId is the message's time, which is the key the local store uses.
     */
    override fun setMessageRead(userId: Long, messageId: Long) {
        userMessagesLocal.setMessageRead(userId, messageId)
        // Fired after the write, so a reload already sees the message as read.
        eventObservable.notify(Event.CMS_MESSAGES_UPDATED)
    }

    /**
     * The message's "h" value, kept in imageUrl, is its header.
     */
    private fun UserNotificationModel.toDomain() =
        UserMessage(time, time, imageUrl, messageContents?.body ?: messageContents?.name, isRead)
}

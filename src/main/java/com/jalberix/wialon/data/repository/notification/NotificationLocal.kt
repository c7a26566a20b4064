/*
 * Describes the store behind the received-notification screens: saving, paging, unread lookups,
 * read marks and hiding. Each call is scoped to a user and a serverHash, and an optional
 * notification name narrows it further. NotificationDataRepository saves each load and then trims
 * it with limitMessages.
 */
package com.jalberix.wialon.data.repository.notification

/**
 * Local datasource contract for received notifications. Messages are kept per user and server
 * (serverHash); removed messages are hidden, not deleted.
 */
interface NotificationLocal {
    /**
     * Takes no userId: each message carries its own.
     */
    fun saveMessages(messages: List<NotificationMessageData>, serverHash: Int)
    /**
     * Newest first, skipping offset messages and returning at most limit.
     */
    fun getMessages(userId: Long, serverHash: Int, offset: Int, limit: Int): List<NotificationMessageData>
    /**
     * As above, within one notification name.
     */
    fun getMessages(userId: Long, notificationName: String, serverHash: Int, offset: Int, limit: Int): List<NotificationMessageData>
    /**
     * Unread messages only, at most limit.
     */
    fun getUnreadMessages(userId: Long, serverHash: Int, limit: Int): List<NotificationMessageData>
    fun getUnreadMessageNames(userId: Long, serverHash: Int): List<String>
    fun getMessageNames(userId: Long, serverHash: Int): List<String>
    /**
     * Time of the newest message kept, removed ones included; null when there is none.
     */
    fun getLastMessageTime(userId: Long, serverHash: Int): Long?
    fun markAllMessagesAsRead(userId: Long, serverHash: Int)
    fun markMessagesAsRead(userId: Long, notificationName: String, serverHash: Int)
    fun removeAllMessages(userId: Long, serverHash: Int)
    /**
     * Hides every message of that notification name.
     */
    fun removeMessages(notificationName: String, userId: Long, serverHash: Int)
    /**
     * Hides the messages with these (time, unitId) pairs.
     */
    fun removeMessages(ids: List<Pair<Long, Long>>, userId: Long, serverHash: Int)
    /**
     * Hides every message whose (time, unitId) pair is not in ids.
     */
    fun removeMessagesExcept(ids: List<Pair<Long, Long>>, userId: Long, serverHash: Int)
    /**
     * As above, touching only messages of that notification name.
     */
    fun removeMessagesExcept(notificationName: String, ids: List<Pair<Long, Long>>, userId: Long, serverHash: Int)
    /**
     * Keeps only the newest rowsCount messages of the user on this server.
     */
    fun limitMessages(userId: Long, serverHash: Int, rowsCount: Int)
}

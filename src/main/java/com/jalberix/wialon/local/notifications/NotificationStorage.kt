/*
 * Maps notification messages between the data layer and Room. Every call is scoped by user id and
 * a server hash, so messages from different servers stay apart. Reads take offset and limit for
 * paging, and removals and read marks pass straight to the DAO's mark methods.
 */
package com.jalberix.wialon.local.notifications

import com.jalberix.wialon.data.repository.notification.NotificationLocal
import com.jalberix.wialon.data.repository.notification.NotificationMessageData

class NotificationStorage(private val notificationMessageDao: NotificationMessageDao) : NotificationLocal {

    /**
     * Each message is copied field by field and stamped with the serverHash passed in.
     */
    override fun saveMessages(messages: List<NotificationMessageData>, serverHash: Int) {
        notificationMessageDao.insertMessages(messages.map {
            NotificationMessageEntity(it.userId, it.unitId, it.text, it.notificationName, it.time, it.formattedTime,
                it.latitude, it.longitude, serverHash)
        })
    }

    /**
     * offset and limit pass through unchanged: for example, offset 20 with limit 20 asks the DAO
     * for the second page of 20.
     */
    override fun getMessages(userId: Long, serverHash: Int, offset: Int, limit: Int): List<NotificationMessageData> =
        notificationMessageDao.getMessages(userId, serverHash, offset, limit).toData()

    /**
     * Same paging as above, narrowed to one notification name.
     */
    override fun getMessages(
        userId: Long,
        notificationName: String,
        serverHash: Int,
        offset: Int,
        limit: Int
    ): List<NotificationMessageData> =
        notificationMessageDao.getMessages(userId, notificationName, serverHash, offset, limit).toData()

    override fun getUnreadMessages(userId: Long, serverHash: Int, limit: Int): List<NotificationMessageData> =
        notificationMessageDao.getUnreadMessages(userId, serverHash, limit).toData()

    override fun getUnreadMessageNames(userId: Long, serverHash: Int): List<String> =
        notificationMessageDao.getUnreadMessageNames(userId, serverHash)

    override fun getMessageNames(userId: Long, serverHash: Int): List<String> =
        notificationMessageDao.getNotificationsName(userId, serverHash)

    /**
     * Passes the DAO's nullable time through unchanged.
     */
    override fun getLastMessageTime(userId: Long, serverHash: Int): Long? =
        notificationMessageDao.getLastMessageTime(userId, serverHash)

    override fun markAllMessagesAsRead(userId: Long, serverHash: Int) {
        notificationMessageDao.markAllMessagesAsRead(userId, serverHash)
    }

    override fun markMessagesAsRead(userId: Long, notificationName: String, serverHash: Int) {
        notificationMessageDao.markSelectedMessagesAsRead(userId, notificationName, serverHash)
    }

    /**
     * Each remove variant goes to one DAO mark method. The variants differ by filter: all
     * messages, by name, by id pairs, and the Except forms, which take a pair list.
     */
    override fun removeAllMessages(userId: Long, serverHash: Int) {
        notificationMessageDao.markAllNotificationAsRemoved(userId, serverHash)
    }

    override fun removeMessages(notificationName: String, userId: Long, serverHash: Int) {
        notificationMessageDao.markNotificationAsRemovedByName(notificationName, userId, serverHash)
    }

    override fun removeMessages(ids: List<Pair<Long, Long>>, userId: Long, serverHash: Int) {
        notificationMessageDao.markNotificationsAsRemoved(ids, userId, serverHash)
    }

    override fun removeMessagesExcept(ids: List<Pair<Long, Long>>, userId: Long, serverHash: Int) {
        notificationMessageDao.markNotificationAsRemovedExcept(ids, userId, serverHash)
    }

    override fun removeMessagesExcept(notificationName: String, ids: List<Pair<Long, Long>>, userId: Long, serverHash: Int) {
        notificationMessageDao.markNotificationAsRemovedByNameExcept(notificationName, ids, userId, serverHash)
    }

    /**
     * rowsCount goes unchanged to the DAO's limitNotificationsRows.
     */
    override fun limitMessages(userId: Long, serverHash: Int, rowsCount: Int) {
        notificationMessageDao.limitNotificationsRows(userId, serverHash, rowsCount)
    }

    /**
     * Drops serverHash and puts null as the first argument of every result, so messages read here
     * never carry a value there.
     */
    private fun List<NotificationMessageEntity>.toData() = map {
        NotificationMessageData(null, it.userId, it.unitId, it.text, it.notificationName, it.time, it.formattedTime,
            it.latitude, it.longitude)
    }
}

package com.jalberix.wialon.local.notifications

import com.jalberix.wialon.data.repository.notification.NotificationLocal
import com.jalberix.wialon.data.repository.notification.NotificationMessageData

class NotificationStorage(private val notificationMessageDao: NotificationMessageDao) : NotificationLocal {

    override fun saveMessages(messages: List<NotificationMessageData>, serverHash: Int) {
        notificationMessageDao.insertMessages(messages.map {
            NotificationMessageEntity(it.userId, it.unitId, it.text, it.notificationName, it.time, it.formattedTime,
                it.latitude, it.longitude, serverHash)
        })
    }

    override fun getMessages(userId: Long, serverHash: Int, offset: Int, limit: Int): List<NotificationMessageData> =
        notificationMessageDao.getMessages(userId, serverHash, offset, limit).toData()

    override fun getMessages(
        userId: Long,
        notificationName: String,
        serverHash: Int,
        offset: Int,
        limit: Int
    ): List<NotificationMessageData> =
        notificationMessageDao.getMessages(userId, notificationName, serverHash, offset, limit).toData()

    override fun getUnreadMessageNames(userId: Long, serverHash: Int): List<String> =
        notificationMessageDao.getUnreadMessageNames(userId, serverHash)

    override fun markAllMessagesAsRead(userId: Long, serverHash: Int) {
        notificationMessageDao.markAllMessagesAsRead(userId, serverHash)
    }

    override fun removeMessagesExcept(ids: List<Pair<Long, Long>>, userId: Long, serverHash: Int) {
        notificationMessageDao.markNotificationAsRemovedExcept(ids, userId, serverHash)
    }

    override fun limitMessages(userId: Long, serverHash: Int, rowsCount: Int) {
        notificationMessageDao.limitNotificationsRows(userId, serverHash, rowsCount)
    }

    private fun List<NotificationMessageEntity>.toData() = map {
        NotificationMessageData(null, it.userId, it.unitId, it.text, it.notificationName, it.time, it.formattedTime,
            it.latitude, it.longitude)
    }
}

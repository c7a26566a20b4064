/*
 * Stores and queries notification messages in Room, with every query scoped to a user id and a
 * server hash. Reads skip rows flagged is_removed and list the newest first, so removal is a soft
 * flag, and limitNotificationsRows is the one hard delete. The non-abstract helpers load messages
 * through getAllMessages and then flag rows one at a time through markNotificationAsRemoved. They
 * match a message by its (time, unitId) pair.
 */
package com.jalberix.wialon.local.notifications

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
abstract class NotificationMessageDao {

    @Insert
    abstract fun insertMessage(messages: NotificationMessageEntity): Long

    @Insert
    abstract fun insertMessages(messages: List<NotificationMessageEntity>): List<Long>

    @Query("select * from notification_message where user_id=:userId AND server_hash=:serverHash AND is_removed=0 order by time DESC")
    abstract fun getAllMessages(userId: Long, serverHash: Int): List<NotificationMessageEntity>

    /**
     * SQLite reads LIMIT a, b as offset a then count b, so offset 20 and limit 10 return the 21st
     * to 30th newest messages.
     */
    @Query("select * from notification_message where user_id=:userId AND server_hash=:serverHash AND is_removed=0 order by time DESC LIMIT :offset, :limit")
    abstract fun getMessages(userId: Long, serverHash: Int, offset: Int, limit: Int): List<NotificationMessageEntity>

    @Query("select DISTINCT notification_name from notification_message where user_id=:userId AND is_read=0 AND server_hash=:serverHash AND is_removed=0")
    abstract fun getUnreadMessageNames(userId: Long, serverHash: Int): List<String>

    @Query("select DISTINCT notification_name from notification_message where user_id=:userId AND server_hash=:serverHash AND is_removed=0")
    abstract fun getNotificationsName(userId: Long, serverHash: Int): List<String>

    /**
     * Unlike the reads above, removed rows count here too, and the result is null when the user
     * has no rows on this server.
     */
    @Query("select max(time) from notification_message where user_id=:userId AND server_hash=:serverHash")
    abstract fun getLastMessageTime(userId: Long, serverHash: Int): Long?

    @Query("select * from notification_message where user_id=:userId AND notification_name=:notificationName AND server_hash=:serverHash AND is_removed=0 order by TIME DESC LIMIT :offset, :limit")
    abstract fun getMessages(userId: Long, notificationName: String, serverHash: Int, offset: Int, limit: Int): List<NotificationMessageEntity>

    @Query("select * from notification_message where user_id=:userId AND is_read=0 AND server_hash=:serverHash AND is_removed=0 order by TIME DESC")
    abstract fun getUnreadMessages(userId: Long, serverHash: Int): List<NotificationMessageEntity>

    @Query("select * from notification_message where user_id=:userId AND is_read=0 AND server_hash=:serverHash AND is_removed=0 order by TIME DESC LIMIT :limit")
    abstract fun getUnreadMessages(userId: Long, serverHash: Int, limit: Int): List<NotificationMessageEntity>

    /**
     * Also flags removed rows, which stay hidden because the reads still filter on is_removed.
     */
    @Query("UPDATE notification_message SET is_read=1 where user_id=:userId AND server_hash=:serverHash")
    abstract fun markAllMessagesAsRead(userId: Long, serverHash: Int)

    @Query("UPDATE notification_message SET is_read=1 where user_id=:userId AND notification_name=:notificationName AND server_hash=:serverHash")
    abstract fun markSelectedMessagesAsRead(userId: Long, notificationName: String, serverHash: Int)

    @Query("UPDATE notification_message SET is_removed=1 where user_id=:userId AND server_hash=:serverHash")
    abstract fun markAllNotificationAsRemoved(userId: Long, serverHash: Int)

    @Query("UPDATE notification_message SET is_removed=1 where user_id=:userId AND server_hash=:serverHash AND notification_name=:notificationName")
    abstract fun markNotificationAsRemovedByName(notificationName: String, userId: Long, serverHash: Int)

    // Keeps only the newest rowsCount messages of the user on this server
    @Query("""
        DELETE FROM notification_message
        WHERE user_id=:userId AND server_hash=:serverHash
        AND id not in (select id FROM notification_message where user_id=:userId AND server_hash=:serverHash ORDER BY time DESC limit :rowsCount)""")
    /**
     * Soft-removed rows take slots in the kept set as well: with rowsCount 100 and 150 rows, the
     * 50 oldest are deleted whatever their flags.
     */
    abstract fun limitNotificationsRows(userId: Long, serverHash: Int, rowsCount: Int)

    @Query("UPDATE notification_message SET is_removed=1 where time=:time AND unit_id=:unitId AND user_id=:userId AND server_hash=:serverHash")
    abstract fun markNotificationAsRemoved(time: Long, unitId: Long, userId: Long, serverHash: Int)

    /**
     * Each pair is read as (time, unitId) and costs one UPDATE; an empty list changes nothing.
     */
    fun markNotificationsAsRemoved(notifications: List<Pair<Long, Long>>, userId: Long, serverHash: Int) {
        for ((time, unitId) in notifications) {
            markNotificationAsRemoved(time, unitId, userId, serverHash)
        }
    }

    /**
     * Flags every shown message whose (time, unitId) is not in notificationsIds, so an empty list
     * removes them all. Each check scans the list, and each miss runs its own UPDATE, which also
     * hits any other rows sharing that time and unit.
     */
    fun markNotificationAsRemovedExcept(notificationsIds: List<Pair<Long, Long>>, userId: Long, serverUrlHash: Int) {
        getAllMessages(userId, serverUrlHash).forEach {
            val timeUnit = Pair(it.time, it.unitId)
            if (notificationsIds.contains(timeUnit).not()) {
                markNotificationAsRemoved(it.time, it.unitId, userId, serverUrlHash)
            }
        }
    }

    fun markNotificationAsRemovedByNameExcept(
        notificationName: String,
        notificationsIds: List<Pair<Long, Long>>,
        userId: Long,
        serverUrlHash: Int
    ) {
        // The name filter runs in memory over all shown messages of the user, so messages with
        // other names are never flagged here.
        getAllMessages(userId, serverUrlHash)
            .filter { it.notificationName == notificationName }
            .forEach {
                val timeUnit = Pair(it.time, it.unitId)
                if (notificationsIds.contains(timeUnit).not()) {
                    markNotificationAsRemoved(it.time, it.unitId, userId, serverUrlHash)
                }
            }
    }
}

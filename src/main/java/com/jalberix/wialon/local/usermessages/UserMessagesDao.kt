/*
 * Room access to user_messages, where a user id and a time together identify one message, so
 * reads, read marks and deletes all take both.
 */
package com.jalberix.wialon.local.usermessages

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
abstract class UserMessagesDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertMessages(messages: List<UserMessageEntity>)

    /**
     * Newest messages first.
     */
    @Query("SELECT * FROM user_messages WHERE user_id = :userId ORDER BY time DESC")
    abstract fun getMessages(userId: Long): List<UserMessageEntity>

    @Query("UPDATE user_messages SET is_read = :isRead WHERE user_id = :userId AND time = :time")
    abstract fun setMessageRead(userId: Long, time: Long, isRead: Boolean)

    /**
     * The times are bound into the IN list; an empty list deletes nothing.
     */
    @Query("DELETE FROM user_messages WHERE user_id = :userId AND time IN (:times)")
    abstract fun removeMessages(userId: Long, times: List<Long>)
}

package com.jalberix.wialon.local.usermessages

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * A message to the user, keyed by the user and the message time (seconds).
 */
@Entity(tableName = "user_messages", primaryKeys = ["user_id", "time"])
data class UserMessageEntity(
    @ColumnInfo(name = "user_id") val userId: Long,
    val time: Long,
    val body: String?,
    val name: String?,
    @ColumnInfo(name = "image_url") val imageUrl: String,
    val title: String,
    @ColumnInfo(name = "is_read") val isRead: Boolean
)

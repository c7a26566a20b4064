/*
 * Maps one row of the notification_message table, tied to a user and a server hash, with the read
 * and removed flags defaulting to false.
 */
package com.jalberix.wialon.local.notifications

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "notification_message")
data class NotificationMessageEntity(
    @ColumnInfo(name = "user_id") var userId: Long,
    @ColumnInfo(name = "unit_id") var unitId: Long,
    var text: String,
    @ColumnInfo(name = "notification_name") var notificationName: String,
    var time: Long,
    @ColumnInfo(name = "formatted_time") var formattedTime: String?,
    var latitude: Double?,
    var longitude: Double?,
    @ColumnInfo(name = "server_hash") var serverHash: Int,
    @ColumnInfo(name = "is_read") var isRead: Boolean = false,
    @ColumnInfo(name = "is_removed") var isRemoved: Boolean? = false
){
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it; 0 lets Room assign
     * the next id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
}

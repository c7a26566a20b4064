package com.jalberix.wialon.data.repository.notification

/**
 * One received notification message. time is in seconds; formattedTime is filled in later.
 */
class NotificationMessageData(
        val userName: String?,
        val userId: Long,
        val unitId: Long,
        val text: String,
        val notificationName: String,
        val time: Long,
        var formattedTime: String?,
        val latitude: Double?,
        val longitude: Double?
)

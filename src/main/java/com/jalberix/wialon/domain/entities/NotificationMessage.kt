package com.jalberix.wialon.domain.entities

/**
 * One received notification. time is in seconds; serverHash 0 means the server is not checked.
 */
data class NotificationMessage(
    val userName: String?,
    val userId: Long,
    val unit: Item?,
    val text: String,
    val notificationName: String,
    val time: Long,
    var formattedTime: String?,
    val latitude: Double?,
    val longitude: Double?,
    val serverHash: Int
) {
    /**
     * Selection in the history list; kept out of equality.
     */
    var isSelected: Boolean = false
}

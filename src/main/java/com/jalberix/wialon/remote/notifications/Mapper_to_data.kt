/*
 * Converts remote notification messages into NotificationMessageData tagged with the given user
 * id.
 */
package com.jalberix.wialon.remote.notifications

import com.jalberix.wialon.data.repository.notification.NotificationMessageData
import com.jalberix.wialon.remote.model.NotificationMessage

fun Collection<NotificationMessage>.toData(userId: Long): List<NotificationMessageData> {
    return map {
        it.toData(userId)
    }
}

/**
 * Throws if unitId, text, notificationName or time is null; the first argument is empty and the
 * seventh is null.
 */
fun NotificationMessage.toData(userId: Long): NotificationMessageData {
    return NotificationMessageData(
        "",
        userId,
        unitId!!,
        text!!,
        notificationName!!,
        time!!,
        null,
        latitude,
        longitude
    )
}

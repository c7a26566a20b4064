/*
 * Pairs a drawable resource id with the notification type shown in its row.
 */
package com.jalberix.wialon.presentation.notifications.flow.type

import com.jalberix.wialon.domain.entities.NotificationType

internal data class NotificationTypeItem(
    val icon: Int,
    val type: NotificationType
)

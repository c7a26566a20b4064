package com.jalberix.wialon.domain.repository

import com.jalberix.wialon.domain.entities.NotificationTemplate

/**
 * Repository contract for notifications.
 */
interface NotificationRepository {
    fun enableNotification(notificationTemplate: NotificationTemplate, isEnable: Boolean)
    fun deleteNotification(template: NotificationTemplate)
    fun deleteNotifications(templates: List<NotificationTemplate>)
}

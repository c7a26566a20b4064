/*
 * Declares template management on the server, the device-side store of received messages with read
 * and removed marks, and push registration for this app and device. loadNewNotificationMessages
 * and saveNotificationMessage fill the store that the read and mark calls work on.
 */
package com.jalberix.wialon.domain.repository

import com.jalberix.wialon.domain.entities.NotificationMessage
import com.jalberix.wialon.domain.entities.NotificationTemplate

/**
 * Repository contract for notifications. Templates belong to the user's resource. Received
 * messages are kept on the device per user and server and are found by their (time, unit id)
 * pair; an empty notification name stands for all names.
 */
interface NotificationRepository {
    fun enableNotification(notificationTemplate: NotificationTemplate, isEnable: Boolean)
    fun deleteNotification(template: NotificationTemplate)
    /**
     * The batch form of deleteNotification.
     */
    fun deleteNotifications(templates: List<NotificationTemplate>)
    fun getNotificationsTemplates(): List<NotificationTemplate>
    fun createNotification(template: NotificationTemplate)
    fun updateNotification(template: NotificationTemplate)

    /**
     * Loads from the server the messages newer than the newest one kept, keeps them and returns
     * them, newest first.
     */
    fun loadNewNotificationMessages(): List<NotificationMessage>
    /**
     * Kept messages, newest first, skipping offset and returning at most limit.
     */
    fun getNotificationMessages(notificationName: String, offset: Int, limit: Int): List<NotificationMessage>
    /**
     * Returns only unread messages, at most limit of them.
     */
    fun getUnreadNotifications(limit: Int): List<NotificationMessage>
    fun getAllNotificationNames(): List<String>
    fun getUnreadNotificationNames(): List<String>
    /**
     * An empty name marks every kept message as read, following the rule stated above.
     */
    fun markNotificationMessagesAsRead(notificationName: String)
    /**
     * Each pair is a message's (time, unit id) key. The overload that takes a name removes every
     * message of that name, or of all names when the name is empty.
     */
    fun markNotificationsRemoved(ids: List<Pair<Long, Long>>)
    fun markNotificationsRemoved(notificationName: String)
    /**
     * Removes every kept message of the name except the listed ones.
     */
    fun markNotificationsRemovedExcept(notificationName: String, ids: List<Pair<Long, Long>>)
    /**
     * Keeps a message that arrived as a push.
     */
    fun saveNotificationMessage(message: NotificationMessage)

    /**
     * The push token the user's registration of this app on this device has on the server, or
     * null when there is none.
     */
    fun getRegisteredPushToken(appId: String, device: String): String?
    /**
     * Registers this app on this device for pushes with the current push token.
     */
    fun registerPushes(appName: String, appId: String, device: String)
    /**
     * Gives the registration of this app on this device the current push token.
     */
    fun updatePushes(appName: String, appId: String, device: String)
    /**
     * Takes the same app name, app id and device as registerPushes and updatePushes.
     */
    fun unregisterPushes(appName: String, appId: String, device: String)
    /**
     * A user-level switch, kept apart from each template's own enable state.
     */
    fun isNotificationEnabledByUser(): Boolean
    fun setNotificationEnabledByUser(isEnabled: Boolean)
}

/*
 * Describes the server calls for a resource's notification templates, their sent messages and this
 * device's push registration; each call takes the session id.
 */
package com.jalberix.wialon.data.repository.notification

import com.jalberix.wialon.data.model.item.MobileAppData

/**
 * Remote datasource contract for notification templates, received notifications and push
 * registration.
 */
interface NotificationRemote {
    /**
     * timeZone is an offset in seconds; the repository passes the zone's raw offset.
     */
    fun create(notificationData: NotificationData, lang: String, timeZone: Int, sid: String)
    fun delete(notificationData: NotificationData, sid: String)
    fun delete(notificationData: List<NotificationData>, sid: String)
    fun update(resourceId: Long, userId: Long, notificationData: NotificationData, sid: String)
    fun updateStoreMsgFlags(resourceId: Long, userId: Long, notificationData: NotificationTemplateDetailed, sid: String)
    fun enable(notificationData: NotificationData, isEnable: Boolean, sid: String)
    /**
     * Returns the registration as the server stored it, with the id that later updates reuse.
     */
    fun registerPush(mobileApp: MobileAppData, sid: String): MobileAppData
    fun unRegisterPush(mobileApp: MobileAppData, sid: String): MobileAppData
    /**
     * Lists are keyed by template id; timeFrom and currentTime bound the message times, and
     * messageCount caps each list.
     */
    fun getLastNotificationMessages(resourceId: Long, userId: Long, messageIds: List<Int>, timeFrom: Long,
                                    currentTime: Long, messageCount: Int, sid: String): Map<Int, List<NotificationMessageData>>
    fun getNotificationMessages(resourceId: Long, userId: Long, messageId: Int, indexFrom: Long, indexTo: Long,
                                sid: String): List<NotificationMessageData>
    fun getNotificationTemplateDetails(resourceId: Long, notificationId: Long, sid: String): NotificationData?
    fun getNotificationTemplateDetails(resourceId: Long, notificationIds: List<Long>, sid: String): List<NotificationTemplateDetailed>
}

/*
 * Serves notification templates, received messages and push registration to the domain. Template
 * calls convert to and from NotificationData, go to the server under the session's resource, and
 * then send NOTIFICATION_TEMPLATES_CHANGED. Message calls read and change the NotificationLocal
 * store keyed by the session's user and serverHash. loadNewNotificationMessages is the only path
 * that brings messages from the server into that store. Push registrations are kept in
 * sessionLocal.mobileApps, which register, update and unregister keep in step with the server's
 * replies.
 */
package com.jalberix.wialon.data.repository.notification

import com.jalberix.wialon.data.model.item.MobileAppData
import com.jalberix.wialon.data.repository.BaseRepository
import com.jalberix.wialon.data.repository.application.AppSettingsLocal
import com.jalberix.wialon.data.repository.item.ItemRemote
import com.jalberix.wialon.data.repository.session.SessionLocal
import com.jalberix.wialon.domain.entities.Item
import com.jalberix.wialon.domain.entities.NotificationMessage
import com.jalberix.wialon.domain.entities.NotificationTemplate
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventObservable
import com.jalberix.wialon.domain.repository.NotificationRepository

/**
 * Implementation of [NotificationRepository] using Data layer. Templates are read from and written
 * to the user's resource on the server; received messages are kept in [NotificationLocal] for the
 * session's user and server.
 */
class NotificationDataRepository(
    private val notificationRemote: NotificationRemote,
    private val itemRemote: ItemRemote,
    private val sessionLocal: SessionLocal,
    private val appSettingsLocal: AppSettingsLocal,
    private val notificationLocal: NotificationLocal,
    private val eventObservable: EventObservable
) : BaseRepository(), NotificationRepository {

    override fun enableNotification(notificationTemplate: NotificationTemplate, isEnable: Boolean) {
        // Sends no NOTIFICATION_TEMPLATES_CHANGED, unlike delete, create and update.
        notificationRemote.enable(notificationTemplate.toData(sessionLocal.resourceId), isEnable, sessionLocal.sid)
    }

    override fun deleteNotification(template: NotificationTemplate) {
        notificationRemote.delete(template.toData(sessionLocal.resourceId), sessionLocal.sid)
        eventObservable.notify(Event.NOTIFICATION_TEMPLATES_CHANGED)
    }

    override fun deleteNotifications(templates: List<NotificationTemplate>) {
        notificationRemote.delete(templates.map { it.toData(sessionLocal.resourceId) }, sessionLocal.sid)
        eventObservable.notify(Event.NOTIFICATION_TEMPLATES_CHANGED)
    }

    override fun getNotificationsTemplates(): List<NotificationTemplate> {
        val templates = itemRemote.loadNotificationTemplate(sessionLocal.resourceId, sessionLocal.sid)
        val units = units()
        return templates.map { it.toDomain(units) }
    }

    override fun createNotification(template: NotificationTemplate) {
        // The time zone goes out in seconds without daylight saving, because rawOffset is the
        // standard offset in milliseconds: for UTC+3, 10800000 / 1000 gives 10800.
        notificationRemote.create(
            template.toData(sessionLocal.resourceId),
            sessionLocal.lang,
            sessionLocal.serverTimeWithZone.timeZone.rawOffset / MS_IN_SECOND,
            sessionLocal.sid
        )
        // Sent only after the server call returns; a call that throws sends no event.
        eventObservable.notify(Event.NOTIFICATION_TEMPLATES_CHANGED)
    }

    override fun updateNotification(template: NotificationTemplate) {
        notificationRemote.update(
            sessionLocal.resourceId, sessionLocal.userId, template.toData(sessionLocal.resourceId), sessionLocal.sid
        )
        eventObservable.notify(Event.NOTIFICATION_TEMPLATES_CHANGED)
    }

    override fun loadNewNotificationMessages(): List<NotificationMessage> {
        val userId = sessionLocal.userId
        val serverHash = sessionLocal.serverHash
        // The ids of all the resource's templates, as Int for the messages request.
        val ids = itemRemote.loadNotificationTemplate(sessionLocal.resourceId, sessionLocal.sid).map { it.id.toInt() }
        // With no templates there is nothing to ask for, so the store is left untouched.
        if (ids.isEmpty()) return emptyList()
        // 0 when nothing is stored, so the first load asks for messages from time 0.
        val lastTime = notificationLocal.getLastMessageTime(userId, serverHash) ?: 0
        // The server's lists per template are merged, anything at or before lastTime is dropped,
        // and the rest is sorted newest first: with lastTime 1000 and times 1000, 1005, 1002, the
        // result is 1005, 1002.
        val messages = notificationRemote.getLastNotificationMessages(
            sessionLocal.resourceId, userId, ids, lastTime, NO_TIME_LIMIT, MESSAGES_LIMIT, sessionLocal.sid
        ).values.flatten().filter { it.time > lastTime }.sortedByDescending { it.time }
        notificationLocal.saveMessages(messages, serverHash)
        // Trimming after saving keeps at most MESSAGES_LIMIT messages, even when this load alone
        // brought more.
        notificationLocal.limitMessages(userId, serverHash, MESSAGES_LIMIT)
        return messages.toDomain()
    }

    override fun getNotificationMessages(notificationName: String, offset: Int, limit: Int): List<NotificationMessage> {
        // An empty name stands for all notifications; the mark and remove calls below follow the
        // same rule.
        val messages = if (notificationName.isEmpty()) {
            notificationLocal.getMessages(sessionLocal.userId, sessionLocal.serverHash, offset, limit)
        } else {
            notificationLocal.getMessages(sessionLocal.userId, notificationName, sessionLocal.serverHash, offset, limit)
        }
        return messages.toDomain()
    }

    override fun getUnreadNotifications(limit: Int): List<NotificationMessage> =
        notificationLocal.getUnreadMessages(sessionLocal.userId, sessionLocal.serverHash, limit).toDomain()

    override fun getAllNotificationNames(): List<String> =
        notificationLocal.getMessageNames(sessionLocal.userId, sessionLocal.serverHash)

    override fun getUnreadNotificationNames(): List<String> =
        notificationLocal.getUnreadMessageNames(sessionLocal.userId, sessionLocal.serverHash)

    override fun markNotificationMessagesAsRead(notificationName: String) {
        if (notificationName.isEmpty()) {
            notificationLocal.markAllMessagesAsRead(sessionLocal.userId, sessionLocal.serverHash)
        } else {
            notificationLocal.markMessagesAsRead(sessionLocal.userId, notificationName, sessionLocal.serverHash)
        }
    }

    override fun markNotificationsRemoved(ids: List<Pair<Long, Long>>) {
        notificationLocal.removeMessages(ids, sessionLocal.userId, sessionLocal.serverHash)
    }

    override fun markNotificationsRemoved(notificationName: String) {
        if (notificationName.isEmpty()) {
            notificationLocal.removeAllMessages(sessionLocal.userId, sessionLocal.serverHash)
        } else {
            notificationLocal.removeMessages(notificationName, sessionLocal.userId, sessionLocal.serverHash)
        }
    }

    override fun markNotificationsRemovedExcept(notificationName: String, ids: List<Pair<Long, Long>>) {
        if (notificationName.isEmpty()) {
            notificationLocal.removeMessagesExcept(ids, sessionLocal.userId, sessionLocal.serverHash)
        } else {
            notificationLocal.removeMessagesExcept(notificationName, ids, sessionLocal.userId, sessionLocal.serverHash)
        }
    }

    override fun saveNotificationMessage(message: NotificationMessage) {
        // Stored under the current server; a message with no unit is saved with unit id 0 by
        // toData.
        notificationLocal.saveMessages(listOf(message.toData()), sessionLocal.serverHash)
    }

    /**
     * Null when this app id and device have no registration in the session.
     */
    override fun getRegisteredPushToken(appId: String, device: String): String? =
        findMobileApp(appId, device)?.registrationId

    override fun registerPushes(appName: String, appId: String, device: String) {
        // A null id asks the server for a new registration; the reply, with its id, is stored in
        // place of any entry with that id.
        saveMobileApp(notificationRemote.registerPush(mobileApp(null, appName, appId, device), sessionLocal.sid))
    }

    override fun updatePushes(appName: String, appId: String, device: String) {
        // Reusing the stored id makes the server update that registration; when none is found the
        // id is null and this acts as registerPushes.
        val id = findMobileApp(appId, device)?.id
        saveMobileApp(notificationRemote.registerPush(mobileApp(id, appName, appId, device), sessionLocal.sid))
    }

    override fun unregisterPushes(appName: String, appId: String, device: String) {
        // Nothing is sent when this install has no registration.
        val registered = findMobileApp(appId, device) ?: return
        notificationRemote.unRegisterPush(registered.copy(userId = sessionLocal.userId), sessionLocal.sid)
        // Dropped locally only after the server call returns.
        sessionLocal.mobileApps = sessionLocal.mobileApps.filter { it.id != registered.id }
    }

    override fun isNotificationEnabledByUser(): Boolean = appSettingsLocal.isNotificationEnabledByUser

    override fun setNotificationEnabledByUser(isEnabled: Boolean) {
        appSettingsLocal.isNotificationEnabledByUser = isEnabled
    }

    /**
     * Looks in the user's registrations as the server listed them at sign-in and in its later
     * updates, with those this install wrote since.
     */
    private fun findMobileApp(appId: String, device: String): MobileAppData? =
        sessionLocal.mobileApps.find { it.appId == appId && it.device == device }

    /**
     * The Firebase token is used when there is one, the Huawei push token otherwise.
     */
    private fun mobileApp(id: Long?, appName: String, appId: String, device: String): MobileAppData {
        // The token and pushType both follow this one test, so they always name the same service.
        val isFcm = appSettingsLocal.fcmToken.isNotEmpty()
        return MobileAppData(
            id = id,
            name = appName,
            registrationId = if (isFcm) appSettingsLocal.fcmToken else appSettingsLocal.huaweiPushToken,
            appId = appId,
            pushType = if (isFcm) PUSH_TYPE_FCM else PUSH_TYPE_HMS,
            device = device,
            userName = sessionLocal.userName,
            userId = sessionLocal.userId,
            urlHash = sessionLocal.serverHash.toString()
        )
    }

    private fun saveMobileApp(mobileApp: MobileAppData) {
        // Replaces the entry with the same id and appends the new one at the end.
        sessionLocal.mobileApps = sessionLocal.mobileApps.filter { it.id != mobileApp.id } + mobileApp
    }

    private fun units(): Map<Long, Item> = itemRemote.loadAllUnits(sessionLocal.sid).associate {
        // Units without a name get an empty one, and an icon url carries the session id:
        // "icon.png" with sid "s1" becomes "icon.png?sid=s1".
        it.id to Item(it.id, it.name ?: "", it.iconUrl?.let { url -> "$url?sid=${sessionLocal.sid}" }, false)
    }

    private fun List<NotificationMessageData>.toDomain(): List<NotificationMessage> {
        // Skips the server call for units when there is nothing to map.
        if (isEmpty()) return emptyList()
        val units = units()
        return map { it.toDomain(units, sessionLocal.serverHash) }
    }

    companion object {
        /**
         * Turns rawOffset's milliseconds into the seconds that create sends.
         */
        private const val MS_IN_SECOND = 1000
        /**
         * Kept messages per user and server, and the most loaded per notification.
         */
        private const val MESSAGES_LIMIT = 500
        /**
         * The last time a server takes, 2106-02-07: messages are loaded up to now.
         */
        private const val NO_TIME_LIMIT = 0xFFFFFFFFL
        /**
         * pushType values the server takes for Firebase and Huawei pushes; mobileApp chooses
         * between them.
         */
        private const val PUSH_TYPE_FCM = "fcm"
        private const val PUSH_TYPE_HMS = "hms"
    }
}

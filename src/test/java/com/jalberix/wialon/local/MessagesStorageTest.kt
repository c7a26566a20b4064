/*
 * Checks the notification-message and user-message storages from one LocalCreator. Notification
 * messages are scoped by user and server hash and read in pages newest first; user messages are
 * scoped by user and addressed by their time.
 */
package com.jalberix.wialon.local

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

import com.jalberix.wialon.data.model.MessageContents
import com.jalberix.wialon.data.model.UserNotificationModel
import com.jalberix.wialon.data.repository.notification.NotificationMessageData

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MessagesStorageTest {

    private val creator = localCreator()
    private val notifications = creator.makeNotificationsLocal()
    private val userMessages = creator.makeUserMessagesLocal()

    /**
     * The id is left null and the text carries the time, so messages differ by time and name.
     */
    private fun message(userId: Long, name: String, time: Long, unitId: Long = 1) =
        NotificationMessageData(null, userId, unitId, "text $time", name, time, null, 53.9, 27.5)

    @Test
    fun `notification messages are paged newest first per user and server`() = io {
        // Times 1 to 5 for user 7 on server 11, even times named Speed and odd ones Zone; the next
        // two lines add a copy on server 12 and one for user 8 that the reads below must skip.
        notifications.saveMessages((1L..5L).map { message(7, if (it % 2 == 0L) "Speed" else "Zone", it) }, 11)
        notifications.saveMessages(listOf(message(7, "Zone", 9)), 12)
        notifications.saveMessages(listOf(message(8, "Zone", 9)), 11)

        // The last two values act as offset and count: newest first is 5, 4, 3, 2, 1, so skipping
        // one and taking two gives 4 and 3.
        assertEquals(listOf(4L, 3L), notifications.getMessages(7, 11, 1, 2).map { it.time })
        // The name filter keeps the Speed messages only, the even times.
        assertEquals(listOf(4L, 2L), notifications.getMessages(7, "Speed", 11, 0, 10).map { it.time })
        assertEquals(setOf("Speed", "Zone"), notifications.getUnreadMessageNames(7, 11).toSet())
        notifications.markAllMessagesAsRead(7, 11)
        assertEquals(emptyList<String>(), notifications.getUnreadMessageNames(7, 11))
        // Marking read applied to server 11 only, so server 12's Zone message stays unread.
        assertEquals(listOf("Zone"), notifications.getUnreadMessageNames(7, 12))
    }

    @Test
    fun `messages missing from the server are hidden and rows are limited to the newest`() = io {
        notifications.saveMessages((1L..5L).map { message(7, "Zone", it) }, 11)

        // The pairs list the time and unit of the three messages to keep; times 1 and 2 are
        // hidden.
        notifications.removeMessagesExcept(listOf(5L to 1L, 4L to 1L, 3L to 1L), 7, 11)
        assertEquals(listOf(5L, 4L, 3L), notifications.getMessages(7, 11, 0, 10).map { it.time })
        // Keeps the newest two rows, 5 and 4.
        notifications.limitMessages(7, 11, 2)
        assertEquals(listOf(5L, 4L), notifications.getMessages(7, 11, 0, 10).map { it.time })
    }

    @Test
    fun `user messages are replaced by user and time, marked read and removed`() = io {
        // The models' ids are the messages' own; the user is the one they are saved for.
        userMessages.saveMessages(7, listOf(
            UserNotificationModel(1, 100, MessageContents(body = "old"), "", "", false),
            UserNotificationModel(2, 200, MessageContents(name = "second"), "", "", false)
        ))
        userMessages.saveMessages(8, listOf(UserNotificationModel(1, 100, MessageContents(body = "other user"), "", "", false)))
        // Same user and time as the old message, so it replaces it; user 8's copy is separate.
        userMessages.saveMessages(7, listOf(UserNotificationModel(1, 100, MessageContents(body = "new"), "", "", false)))
        // Messages are addressed by time, 200 here.
        userMessages.setMessageRead(7, 200)

        assertEquals(listOf(200L to true, 100L to false), userMessages.getMessages(7).map { it.time to it.isRead })
        assertEquals("new", userMessages.getMessages(7)[1].messageContents!!.body)
        userMessages.removeMessages(7, listOf(100))
        assertEquals(listOf(200L), userMessages.getMessages(7).map { it.time })
        // Removal for user 7 leaves user 8's message at the same time.
        assertEquals(1, userMessages.getMessages(8).size)
    }
}

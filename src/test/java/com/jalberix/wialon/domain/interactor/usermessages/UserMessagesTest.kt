/*
 * Runs GetUserMessages and SetMessageRead over a UserMessagesDataRepository backed by the local
 * database, and counts CMS_MESSAGES_UPDATED events from the EventManager handed to it. Storage
 * work runs in io off the main thread, while the main looper is idled before and after so work
 * queued there runs before the count is read. Exactly one update is expected, for the single read
 * mark.
 */
package com.jalberix.wialon.domain.interactor.usermessages

import android.app.Application
import android.os.Looper
import com.jalberix.wialon.data.model.MessageContents
import com.jalberix.wialon.data.model.UserNotificationModel
import com.jalberix.wialon.data.repository.usermessages.UserMessagesDataRepository
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.UserMessage
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventManager
import com.jalberix.wialon.domain.interactor.FakeSession
import com.jalberix.wialon.local.io
import com.jalberix.wialon.local.localCreator
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserMessagesTest {

    @Test
    fun aMessageMarkedReadStaysReadAndTheChangeIsAnnounced() {
        val events = EventManager()
        var updates = 0
        events.subscribe(Event.CMS_MESSAGES_UPDATED) { updates++ }
        shadowOf(Looper.getMainLooper()).idle()
        val session = FakeSession()
        io {
            val local = localCreator().makeUserMessagesLocal()
            local.saveMessages(7, listOf(
                UserNotificationModel(1, 100, MessageContents("Plan renews"), "Billing", "", false),
                UserNotificationModel(2, 200, MessageContents(name = "Maintenance"), "Service notice", "", false)
            ))
            // Saved under another user, so neither expected list may contain it.
            local.saveMessages(8, listOf(UserNotificationModel(3, 300, MessageContents("Another user's"), "Other", "", false)))
            val repository = UserMessagesDataRepository(local, events)
            // Both leading values of each expected UserMessage equal the saved time, not the model
            // id, and the list is expected newest first.
            val newer = UserMessage(200, 200, "Service notice", "Maintenance", false)
            runBlocking {
                assertEquals(right(listOf(newer, UserMessage(100, 100, "Billing", "Plan renews", false))),
                    GetUserMessages(session, repository).params(false).run())
                SetMessageRead(session, repository).params(100).run()
                // With true only unread messages are expected, so the message at time 100, just
                // marked read, drops out.
                assertEquals(right(listOf(newer)), GetUserMessages(session, repository).params(true).run())
            }
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, updates)
    }
}

/*
 * Runs NotificationDataRepository against the server in three ways. Notification templates go
 * through create, update, switch off and delete. Received messages are loaded, marked read and
 * removed. Push subscriptions are checked by the CheckPushes use case. Each test rebuilds the
 * repository with a fresh signIn and the test's RecordedEvents. The appSettings instance is shared
 * with the AppSettingsDataRepository given to CheckPushes, so setting fcmToken here changes the
 * token the check sees. Within each test, every step depends on the state the earlier steps left.
 */
package com.jalberix.wialon.data.repository.notification

import android.app.Application
import com.jalberix.wialon.data.repository.RecordedEvents
import com.jalberix.wialon.data.repository.signIn
import com.jalberix.wialon.data.repository.startStandIn
import com.jalberix.wialon.data.repository.application.AppSettingsDataRepository
import com.jalberix.wialon.domain.core.left
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.Item
import com.jalberix.wialon.domain.entities.NotificationTemplate
import com.jalberix.wialon.domain.entities.NotificationType
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.interactor.FakeSession
import com.jalberix.wialon.domain.interactor.notifications.CheckPushes
import com.jalberix.wialon.domain.interactor.notifications.PushesCheckResult
import com.jalberix.wialon.local.io
import com.jalberix.wialon.local.localCreator
import com.jalberix.wialon.remote.di.RemoteCreator
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.StandInServer

/**
 * The repository as the app wires it: RemoteCreator's remotes against the stand-in server and
 * LocalCreator's storages.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NotificationDataRepositoryTest {

    /**
     * One server serves all three tests, so templates, messages and subscriptions live on it for
     * the whole class.
     */
    companion object {
        private lateinit var server: StandInServer

        @BeforeClass @JvmStatic
        fun startServer() { server = startStandIn() }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    private val remote = RemoteCreator()
    private val local = localCreator()
    private val appSettings = local.makeAppSettingsLocal()
    private val events = RecordedEvents()

    private fun repository() = NotificationDataRepository(
        remote.makeNotificationRemote(), remote.makeItemRemote(), signIn(remote, local), appSettings,
        local.makeNotificationsLocal(), events
    )

    @Test
    fun aNotificationIsCreatedListedUpdatedSwitchedOffAndDeleted() = io {
        val repository = repository()
        val truck = Item(101, "Truck 01", null, false)
        // The speed limits go as a JSON string. The test only expects SPEED back as controlType
        // and the unit's name in items.
        repository.createNotification(NotificationTemplate(0, "Too fast", "%UNIT% too fast", 0, listOf(truck), "[]",
            NotificationType.SPEED, 0, """{"min_speed":0,"max_speed":60}"""))

        val created = repository.getNotificationsTemplates().single { it.name == "Too fast" }
        assertEquals(listOf("Truck 01"), created.items.map { it.name })
        assertEquals(NotificationType.SPEED, created.controlType)

        repository.updateNotification(created.copy(name = "Much too fast"))
        // Switches the template off without deleting it; the template is still listed by id
        // afterwards.
        repository.enableNotification(created, false)
        val updated = repository.getNotificationsTemplates().single { it.id == created.id }
        assertEquals("Much too fast", updated.name)

        repository.deleteNotification(updated)
        assertTrue(repository.getNotificationsTemplates().none { it.id == created.id })
        // Four changes are made but three events are expected, so one of create, update, switch
        // off and delete sends none.
        assertEquals(List(3) { Event.NOTIFICATION_TEMPLATES_CHANGED }, events.events)
    }

    @Test
    fun receivedMessagesAreKeptOnceReadAndRemoved() = io {
        val repository = repository()
        // Messages count as new only once: the second call right after returns an empty list,
        // while the messages stay readable by name.
        val loaded = repository.loadNewNotificationMessages()
        assertTrue(loaded.isNotEmpty())
        assertEquals(emptyList<Any>(), repository.loadNewNotificationMessages())
        val name = loaded.first().notificationName
        // Reading by name returns only that name's messages, paged by offset and count, and each
        // one's unit, where present, carries a non-empty name.
        assertTrue(repository.getNotificationMessages(name, 0, 10).all { it.notificationName == name && it.unit?.name != "" })
        assertTrue(name in repository.getUnreadNotificationNames())

        // After marking them read, the name leaves the unread names.
        repository.markNotificationMessagesAsRead(name)
        assertTrue(name !in repository.getUnreadNotificationNames())
        val first = repository.getNotificationMessages(name, 0, 1).single()
        // Removes all of the name's messages except those matching a (time, unit id) pair; keeping
        // the first pair leaves exactly that one message.
        repository.markNotificationsRemovedExcept(name, listOf(first.time to first.unit!!.id))
        assertEquals(listOf(first), repository.getNotificationMessages(name, 0, 10))
        // Once every message is removed, the name drops out of getAllNotificationNames as well.
        repository.markNotificationsRemoved(name)
        assertEquals(emptyList<Any>(), repository.getNotificationMessages(name, 0, 10))
        assertTrue(name !in repository.getAllNotificationNames())
    }

    @Test
    fun pushesAreRegisteredCheckedAgainstTheTokenAndUnregistered() = io {
        val repository = repository()
        // The check uses the same app name, package and device as the register, update and
        // unregister calls below.
        val check = CheckPushes(AppSettingsDataRepository(appSettings), FakeSession(), repository).params("App", "com.jalberix.wialon", "Pixel")
        // run() suspends, so each check blocks the test thread until its Either arrives.
        fun check() = runBlocking { check.run() }

        // With no fcmToken set, the check is a Left of PushTokenNotAvailable.
        assertEquals(left(Failure.PushTokenNotAvailable), check())
        appSettings.fcmToken = "token-1"
        assertEquals(right(PushesCheckResult.NoSubscription), check())
        repository.registerPushes("App", "com.jalberix.wialon", "Pixel")
        assertEquals(right(PushesCheckResult.HaveValidSubscription), check())

        // A new token turns the existing subscription into one with another token until
        // updatePushes sends the new token.
        appSettings.fcmToken = "token-2"
        assertEquals(right(PushesCheckResult.HaveSubscriptionWithAnotherToken), check())
        repository.updatePushes("App", "com.jalberix.wialon", "Pixel")
        assertEquals(right(PushesCheckResult.HaveValidSubscription), check())

        repository.unregisterPushes("App", "com.jalberix.wialon", "Pixel")
        // After unregistering, the check reports no subscription again, as before the register
        // call.
        assertEquals(right(PushesCheckResult.NoSubscription), check())
    }
}

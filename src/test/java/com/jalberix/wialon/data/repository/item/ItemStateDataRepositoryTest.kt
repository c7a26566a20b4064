/*
 * Checks that ItemStateDataRepository.loadEvents picks up a unit renamed on the server, stores the
 * new name together with its state, and sends UNIT_UPDATE. Both repositories share the session,
 * the event manager and itemLocal, so what one writes the other reads. Events reach subscribers
 * only once the main looper is idled, so each load is followed by idle() before sent is checked.
 */
package com.jalberix.wialon.data.repository.item

import android.app.Application
import android.os.Looper
import com.jalberix.wialon.data.repository.signIn
import com.jalberix.wialon.data.repository.startStandIn
import com.jalberix.wialon.data.updater.PeriodicWorker
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventFactory
import com.jalberix.wialon.domain.interactor.FakeAnalytics
import com.jalberix.wialon.local.io
import com.jalberix.wialon.local.localCreator
import com.jalberix.wialon.remote.di.RemoteCreator
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandInServer

/**
 * The events path: the session's units polled from the server through ItemRemote, stored, and the
 * event their readers wait for sent.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ItemStateDataRepositoryTest {

    companion object {
        private lateinit var server: StandInServer

        @BeforeClass @JvmStatic
        fun startServer() { server = startStandIn() }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    private val remote = RemoteCreator()
    private val local = localCreator()
    private val session = signIn(remote, local)
    private val events = EventFactory().eventManager
    private val itemLocal = local.makeItemLocal()
    private val items = ItemDataRepository(itemLocal, remote.makeItemRemote(), session, events)
    private val states = ItemStateDataRepository(PeriodicWorker(), session, local.makeUserMessagesLocal(),
            remote.makeSessionRemote(), local.makeAppSettingsLocal(), itemLocal, remote.makeItemRemote(),
            remote.makeBatchRemote(), events, local.makeGeoFenceLocal(), remote.makeGeoFenceRemote(),
            FakeAnalytics())

    /**
     * Runs every task queued on Robolectric's paused main looper.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun aRenamedUnitIsStoredWithItsStateAndUnitUpdateIsSent() {
        val sent = mutableListOf<Event>()
        events.subscribe(Event.UNIT_UPDATE) { sent += Event.UNIT_UPDATE }
        idle()
        io {
            items.updateSessionItems(isUnit = true, isHosting = false, isWithoutLoad = false)
            states.loadEvents()
        }
        // The first load may itself send UNIT_UPDATE for the units it just saw; idling and then
        // clearing leaves only what the rename causes.
        idle()
        sent.clear()

        io {
            // The rename goes straight to the server through a separate ItemRemote, so only
            // loadEvents can bring it into storage.
            remote.makeItemRemote().updateName(101, "Truck 01 renamed", session.sid)
            states.loadEvents()
            assertEquals("Truck 01 renamed", items.getUnit(101).name)
            // The stored state must have a from value as well as the new name.
            assertTrue(items.getUnitState(101)?.from != null)
        }
        idle()
        // Exactly one UNIT_UPDATE is expected after the rename.
        assertEquals(listOf(Event.UNIT_UPDATE), sent)
        // Sets the server's name back so later readers of unit 101 see Truck 01 again.
        io { remote.makeItemRemote().updateName(101, "Truck 01", session.sid) }
    }
}

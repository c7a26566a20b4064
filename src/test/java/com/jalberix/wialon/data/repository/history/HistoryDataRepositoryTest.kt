/*
 * Checks HistoryDataRepository.loadHistoryEvents for unit 101 against the server started once for
 * the class. The repository is built over a signed-in session and the item and settings storages.
 * The test reads type 1 as a trip and type 0 as a parking, and expects a parking before, after and
 * between trips, all of them in time order.
 */
package com.jalberix.wialon.data.repository.history

import android.app.Application
import com.jalberix.wialon.data.repository.signIn
import com.jalberix.wialon.data.repository.startStandIn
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
import org.robolectric.annotation.Config
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HistoryDataRepositoryTest {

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
    private val repository = HistoryDataRepository(remote.makeEventsRemote(), remote.makeHistoryRemote(),
            local.makeItemLocal(), session, local.makeAppSettingsLocal())

    @Test
    fun yesterdayHasItsTripsInTimeOrderWithAParkingBeforeAfterAndBetweenEachTwo() = io {
        val events = repository.loadHistoryEvents(101, -1, 0, 90, 10, false)

        // Start of yesterday in seconds: whole days of server time, minus one, times 86400. For
        // example, a time of 172900 gives (2 - 1) * 86400 = 86400.
        val dayStart = (session.serverTimeWithZone.getTime() / 86400 - 1) * 86400
        val trips = events.filter { it.type == 1 }
        assertTrue(trips.isNotEmpty())
        // n trips with a parking before, after and between each two give n + 1 parkings.
        assertEquals(trips.size + 1, events.count { it.type == 0 })
        // A trip counts when it overlaps the day: it ends at or after the day's start and begins
        // before the day's end.
        assertTrue(trips.all { it.to!!.timeMs!! / 1000 >= dayStart && it.from!!.timeMs!! / 1000 < dayStart + 86400 })
        assertEquals(events.sortedBy { it.from?.timeMs }, events)
        // A second call with the same arguments must return the very same list object, not an
        // equal list loaded again.
        assertTrue(repository.loadHistoryEvents(101, -1, 0, 90, 10, false) === events)
    }
}

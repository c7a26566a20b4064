/*
 * Tests ItemDataRepository loading the signed-in user's monitoring list from the server into local
 * storage. Units and unit groups are loaded by separate updateSessionItems calls, one with isUnit
 * true and one with isUnit false. The reads then go through getAllUnits, getUnit and
 * getGroupedUnits. The second test narrows the session's monitoring ids and reloads to see which
 * units stay.
 */
package com.jalberix.wialon.data.repository.item

import android.app.Application
import com.jalberix.wialon.data.repository.signIn
import com.jalberix.wialon.data.repository.startStandIn
import com.jalberix.wialon.domain.event.EventFactory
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
class ItemDataRepositoryTest {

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
    private val repository = ItemDataRepository(local.makeItemLocal(), remote.makeItemRemote(), session,
            EventFactory().eventManager)

    @Test
    fun theUnitsAndGroupsOfTheMonitoringListAreLoadedAndStored() = io {
        // Both loads must run before getGroupedUnits: isUnit true brings the units, and isUnit
        // false brings the groups they are listed under.
        repository.updateSessionItems(isUnit = true, isHosting = false, isWithoutLoad = false)
        repository.updateSessionItems(isUnit = false, isHosting = false, isWithoutLoad = false)

        assertEquals(listOf(101L, 102L, 103L, 104L), repository.getAllUnits().map { it.id }.sorted())
        val truck = repository.getUnit(101)
        assertEquals("Truck 01", truck.name)
        // The icon URL ends with the current sid as its query, so it belongs to this session.
        assertTrue(truck.position != null && truck.iconUrl.endsWith("?sid=${session.sid}"))
        assertEquals(mapOf("Trucks and vans" to listOf("Truck 01", "Van 02")),
                repository.getGroupedUnits(false).map { (group, units) -> group.name to units.map { it.name } }.toMap())
    }

    @Test
    fun aUnitTakenOffTheListLeavesTheSessionUnlessAMonitoredGroupHoldsIt() = io {
        repository.updateSessionItems(isUnit = false, isHosting = false, isWithoutLoad = false)
        repository.updateSessionItems(isUnit = true, isHosting = false, isWithoutLoad = false)
        // The list now holds unit 103 and id 201, so 101, 102 and 104 are off it as units.
        session.updateMonitoringIds(listOf(103L, 201L), isHosting = false)

        repository.updateSessionItems(isUnit = true, isHosting = false, isWithoutLoad = false)
        // 101 and 102 stay because a monitored group holds them, as in the grouped list of the
        // first test; 104 leaves the session.
        assertEquals(listOf(101L, 102L, 103L), repository.getAllUnits().map { it.id }.sorted())
    }
}

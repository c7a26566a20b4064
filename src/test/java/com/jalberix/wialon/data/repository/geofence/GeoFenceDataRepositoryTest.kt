/*
 * Runs GeoFenceDataRepository through the full life of a geofence and of a group, against the
 * server that startStandIn starts once for the class. Each test builds its repository from a fresh
 * signIn, the test's RecordedEvents and the geofence remote and local. The same geoFenceLocal
 * instance is read directly to check what an update stored. Steps run in order inside io, and each
 * one relies on what the earlier steps created on the server.
 */
package com.jalberix.wialon.data.repository.geofence

import android.app.Application
import com.jalberix.wialon.data.repository.RecordedEvents
import com.jalberix.wialon.data.repository.signIn
import com.jalberix.wialon.data.repository.startStandIn
import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.entities.geofences.GeoFenceDetails
import com.jalberix.wialon.domain.entities.geofences.GeoFencePoint
import com.jalberix.wialon.domain.entities.geofences.GeoFencesGroup
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.interactor.FakeSession
import com.jalberix.wialon.domain.interactor.geofence.LoadGeoFenceDetails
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
 * The repository as the app wires it: RemoteCreator's remote against the stand-in server and
 * LocalCreator's storage.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GeoFenceDataRepositoryTest {

    /**
     * One server serves every test of the class: it starts before the first test and stops after
     * the last, so data one test leaves on it can be seen by the next.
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
    private val geoFenceLocal = local.makeGeoFenceLocal()
    private val events = RecordedEvents()

    /**
     * Signs in again on each call. Events and geoFenceLocal are the test's own fields, so the
     * asserts can read what the repository sent and stored.
     */
    private fun repository() =
        GeoFenceDataRepository(signIn(remote, local), events, remote.makeGeoFenceRemote(), geoFenceLocal)

    /**
     * Builds the details to create with 20, the id the test passes next to every geofence id, and
     * the given name and groups.
     */
    private fun circle(name: String, groups: List<GeoFencesGroup>?) =
        GeoFenceDetails(20, 0, name, 0x7f00ff00, null, 1, 19, null, "by a test", groups).apply {
            // Points, type and wParam are not constructor parameters, so they are set after
            // construction; the details loaded back later must return this exact point.
            points = listOf(GeoFencePoint(13.4, 52.5, 300))
            type = 3
            wParam = 0
        }

    @Test
    fun aGeofenceIsCreatedInAGroupListedUpdatedOutOfItAndDeleted() = io {
        val repository = repository()
        // Airports already exists on the server and already lists Airport cargo, so after the
        // create the expected names are those two, in that order.
        val airports = repository.getGeoFencesGroups().single { it.name == "Airports" }

        val created = repository.createGeoFence(circle("Test yard", listOf(airports)))
        assertEquals("Test yard", repository.getGeoFences().single { it.id == created.id }.name)
        assertEquals(listOf("Airport cargo", "Test yard"),
            repository.getGeoFencesGroups().single { it.name == "Airports" }.geoFences.map { it.name })
        // run() suspends, so runBlocking waits for it. The cast to Right makes a Left result fail
        // the test.
        val loaded = runBlocking { LoadGeoFenceDetails(repository, FakeSession()).params(20, created.id, true).run() }
        val details = (loaded as Either.Right).r
        assertEquals(listOf(GeoFencePoint(13.4, 52.5, 300)), details.points)
        assertEquals(listOf("Airports"), details.groupsForThisGeofence!!.map { it.name })

        // A data class copy() carries only constructor properties, so points, type and wParam must
        // be set again on the copy.
        repository.updateGeoFence(details.copy(name = "Test yard 2", groupsForThisGeofence = emptyList()).also {
            it.points = details.points
            it.type = details.type
            it.wParam = details.wParam
        })
        assertEquals("Test yard 2", geoFenceLocal.getGeoFence(20, created.id).name)
        assertEquals("Test yard 2", geoFenceLocal.getGeoFenceDetails(20, created.id)!!.name)
        // Emptying groupsForThisGeofence takes the geofence out of Airports. The locally stored
        // group keeps ids rather than the geofences the repository returns, and 3 is the one left.
        assertEquals(listOf(3), geoFenceLocal.getGeoFencesGroups().single { it.name == "Airports" }.geoFences)

        repository.deleteGeoFence(20, created.id)
        assertTrue(repository.getGeoFences().none { it.id == created.id })
        // Create, update and delete each send GEOFENCES_UPDATED once; the reads in between send
        // nothing.
        assertEquals(List(3) { Event.GEOFENCES_UPDATED }, events.events)
    }

    @Test
    fun aGroupIsCreatedRenamedAndDeleted() = io {
        val repository = repository()
        // The group is created with geofence id 4, and the group that comes back already resolves
        // that id to its name.
        val created = repository.createGeoFencesGroup(GeoFencesGroup(0, 20, "Corridors", "", listOf(4)))
        assertEquals(listOf("West corridor"), created.geoFences.map { it.name })

        repository.updateGeoFencesGroup(created.copy(name = "Roads"))
        assertEquals("Roads", repository.getGeoFencesGroups().single { it.geoFencesGroupId == created.geoFencesGroupId }.name)

        repository.deleteGeoFencesGroup(20, created.geoFencesGroupId)
        assertTrue(repository.getGeoFencesGroups().none { it.geoFencesGroupId == created.geoFencesGroupId })
        // Again one GEOFENCES_UPDATED each for create, rename and delete.
        assertEquals(List(3) { Event.GEOFENCES_UPDATED }, events.events)
    }
}

/*
 * Runs ReportsDataRepository against the server. Templates are read and cached, a report is
 * generated for a time span and written to a file, and the result and availability are read back.
 * A run ends with exactly one REPORT_READY in the test's RecordedEvents whether it succeeds or
 * fails, and isReportAvailable is true again afterwards.
 */
package com.jalberix.wialon.data.repository.reports

import android.app.Application
import com.jalberix.wialon.data.repository.RecordedEvents
import com.jalberix.wialon.data.repository.signIn
import com.jalberix.wialon.data.repository.startStandIn
import com.jalberix.wialon.domain.core.EnterpriseException
import com.jalberix.wialon.domain.entities.reports.ItemType
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.local.io
import com.jalberix.wialon.local.localCreator
import com.jalberix.wialon.remote.di.RemoteCreator
import java.io.File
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
class ReportsDataRepositoryTest {

    companion object {
        /**
         * One day in milliseconds; divided by 1000 it gives 86400 seconds.
         */
        private const val DAY = 86_400_000L
        private lateinit var server: StandInServer

        @BeforeClass @JvmStatic
        fun startServer() { server = startStandIn() }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    private val remote = RemoteCreator()
    private val local = localCreator()
    private val events = RecordedEvents()
    private val repository = ReportsDataRepository(
        local.makeReportsLocal(), remote.makeReportsRemote(), signIn(remote, local),
        remote.makeGeoFenceRemote(), remote.makeBatchRemote(), remote.makeItemRemote(), events
    )

    @Test
    fun aGeofenceReportRunsOnTheResourceAndIsSavedAsPdf() = io {
        val templates = repository.getTemplates()!!
        assertEquals(listOf(ItemType.UNITS, ItemType.GROUPS, ItemType.GEOFENCES), templates.map { it.itemType })
        // getCachedTemplates reflects the getTemplates call just made, including the third
        // template's geofence bindings.
        assertEquals(listOf("20_1", "20_2", "20_3"), repository.getCachedTemplates()!![2].bindings!!.geoFencesBinding)

        // Times are in seconds. With to = 1000000, the span starts at 1000000 - 3 * 86400 =
        // 740800.
        val to = System.currentTimeMillis() / 1000
        val result = repository.generateReport(2, 20, "Potsdam yard", templates[2], to - 3 * DAY / 1000, to, "portrait")
        val file = File(result.file)
        // The file name starts with the given item name, then the template's name, joined by
        // underscores.
        assertTrue(file.name.startsWith("Potsdam yard_Geofence visits_"))
        // The first four bytes must be the PDF header.
        assertEquals("%PDF", String(file.readBytes().copyOf(4)))
        // The result of the last run is kept and returned by getReportResult.
        assertEquals(result, repository.getReportResult())
        assertTrue(repository.isReportAvailable())
        assertEquals(listOf(Event.REPORT_READY), events.events)
    }

    @Test
    fun aFailedReportIsReportedAndReleasesTheRun() = io {
        val template = repository.getTemplates()!!.first().copy(id = 99)
        // A copy of a template with id 99 makes the run fail. The failure is thrown as an
        // EnterpriseException with code 4 and is caught here instead of failing the test.
        val error = runCatching { repository.generateReport(101, 20, "Truck 01", template, 0, 1, "portrait") }.exceptionOrNull()
        assertEquals(4, (error as EnterpriseException).code)
        // Even after a failure, a new report can be started and REPORT_READY is still sent once.
        assertTrue(repository.isReportAvailable())
        assertEquals(listOf(Event.REPORT_READY), events.events)
    }
}

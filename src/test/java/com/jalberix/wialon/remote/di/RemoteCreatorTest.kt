/*
 * Tests each remote service that RemoteCreator builds against one local server, which is started
 * before the first test in the class and stopped after the last. Most tests log in with the token
 * to get a session id, call one service with it, and check the parsed reply. Server-side changes
 * persist between tests, so a test that edits shared data puts it back. One test points the global
 * UrlSource.mainApiUrl at a throwaway JDK HttpServer to check how bad replies map to exceptions,
 * then points it back at server.baseUrl so later tests still reach the shared server.
 */
package com.jalberix.wialon.remote.di

import android.app.Application
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.jalberix.wialon.data.EnterpriseException
import com.jalberix.wialon.data.UrlSource
import com.jalberix.wialon.data.model.SessionData
import com.jalberix.wialon.data.repository.gis.GeoFenceDetailsData
import com.jalberix.wialon.data.repository.gis.GeoFencePointData
import com.jalberix.wialon.data.repository.notification.NotificationData
import com.jalberix.wialon.data.repository.startStandIn
import com.jalberix.wialon.data.wialon.ItemType
import com.jalberix.wialon.remote.api.InternalServerErrorException
import com.jalberix.wialon.remote.api.InvalidDataStructureException
import com.jalberix.wialon.remote.api.NetworkException
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.StandInServer

/**
 * The remote services as RemoteCreator builds them for the app, run against the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RemoteCreatorTest {

    companion object {
        private const val TOKEN = "0f3c9a1b2d4e5f60718293a4b5c6d7e8f90a1b2c3d4e5f60718293a4b5c6d7e8f9a0b1c2"
        private const val AUTH_HASH = "a1b2c3d4e5f60718293a4b5c6d7e8f90"
        private const val APP_ID = "com.jalberix.wialon"
        private const val DAY = 86400L
        /**
         * Set only in startServer; any use before that throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var server: StandInServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = startStandIn()
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    /**
     * JUnit makes a new test instance per test method, so each test gets its own RemoteCreator.
     */
    private val remote = RemoteCreator()

    private fun login(): SessionData = remote.makeSessionRemote().loginToken(APP_ID, 1, TOKEN)

    /**
     * Unix time in whole seconds, e.g. 1700000000123 ms becomes 1700000000.
     */
    private fun now() = System.currentTimeMillis() / 1000

    @Test
    fun signsInWithATokenOrAnAuthHashAndRejectsAWrongToken() {
        val byToken = login()
        val byHash = remote.makeSessionRemote().loginAuthHash(APP_ID, AUTH_HASH)
        assertTrue(byToken.sessionId.isNotEmpty())
        // Two separate logins must produce different session ids.
        assertTrue(byHash.sessionId.isNotEmpty() && byHash.sessionId != byToken.sessionId)
        assertEquals("demo", byToken.user.name)
        assertEquals(10L, byHash.user.id)
        // If no exception is thrown, error is null and the cast on the next line fails, which
        // fails the test.
        val error = runCatching { remote.makeSessionRemote().loginToken(APP_ID, 1, "wrong") }.exceptionOrNull()
        assertEquals(8, (error as EnterpriseException).code)
    }

    @Test
    fun postLoginBatchGivesLocaleUserDataAndResources() {
        val sid = login().sessionId
        val data = remote.makeBatchRemote().doPostLoginInitialization(10, 20, hashMapOf(20L to listOf(1L, 2L)), 0,
                3600, 2, false, 0, sid)
        assertEquals(1, data.userLocale.second)
        // Only resource 20 is expected back, although the map passed above holds lists for it.
        assertEquals(listOf(20L), data.resourceDataList.map { it.id })
        assertTrue(data.drivers.isNotEmpty())
        assertEquals(3, data.reportTemplates.size)
    }

    @Test
    fun loadsUnitsGroupsAndResources() {
        val sid = login().sessionId
        val items = remote.makeItemRemote()
        assertEquals("Truck 01", items.loadAllUnits(sid).first { it.id == 101L }.name)
        assertEquals(listOf(201L, 202L), items.loadAllGroups(sid).map { it.id }.sorted())
        assertEquals(listOf(20L), items.loadAllResources(sid).map { it.id })
    }

    @Test
    fun avlEventsBringTheChangesSinceTheLastCall() {
        val sid = login().sessionId
        val items = remote.makeItemRemote()
        items.updateSessionItems(listOf(101L), null, null, null, sid, false)
        // This first call collects the changes already pending, so the next call reports only the
        // rename.
        items.loadAvlEvents(mapOf(ItemType.AVL_UNIT to setOf(101L)), sid)
        items.updateName(101, "Truck 01 renamed", sid)
        val events = items.loadAvlEvents(mapOf(ItemType.AVL_UNIT to setOf(101L)), sid)
        assertEquals("Truck 01 renamed", events.units.single { it.id == 101L }.name)
        // Puts the name back, since the server keeps it and loadsUnitsGroupsAndResources expects
        // "Truck 01".
        items.updateName(101, "Truck 01", sid)
    }

    @Test
    fun loadsADayOfHistory() {
        val sid = login().sessionId
        // Rounds down to midnight UTC, e.g. now 1700000000 gives 1700000000 / 86400 = 19675, times
        // 86400 = 1699920000, so dayEnd - DAY to dayEnd spans all of the previous UTC day.
        val dayEnd = now() / DAY * DAY
        val history = remote.makeHistoryRemote().loadHistory(101, dayEnd - DAY, dayEnd - DAY, dayEnd, 0, null, 1,
                null, null, null, sid, false)
        // The !! makes a null result fail the test with a NullPointerException.
        assertTrue(history.llsAndSpeedingsAndIgnition!!.isNotEmpty())
        assertTrue(remote.makeHistoryRemote().loadTripsFor3Days(101, dayEnd - DAY, dayEnd, 0, sid).isNotEmpty())
    }

    @Test
    fun sendsACommandAndRejectsAnUnknownOne() {
        val sid = login().sessionId
        val commands = remote.makeCommandsRemote()
        // getValue throws NoSuchElementException if unit 101 is missing from the returned map.
        assertTrue("engine_block" in commands.getAvailableCommands(longArrayOf(101), sid).getValue(101))
        assertEquals(listOf("msg"), commands.getCommandFields(101, "custom_msg", sid).first.map { it.id })
        commands.executeCommand(101, "engine_block", "", sid)
        val error = runCatching { commands.executeCommand(101, "no_such_command", "", sid) }.exceptionOrNull()
        // The unknown command must produce EnterpriseException code 4.
        assertEquals(4, (error as EnterpriseException).code)
    }

    @Test
    fun createsAGeofence() {
        val sid = login().sessionId
        val geoFence = GeoFenceDetailsData(20, 0, "Test yard", 0x7f00ff00, minVisibleZoom = 1, maxVisibleZoom = 19,
                description = "created by a test").apply {
            type = 3
            wParam = 0
            points = listOf(GeoFencePointData(13.4, 52.5, 300))
        }
        val created = remote.makeGeoFenceRemote().createGeoFence(geoFence, sid)
        assertEquals("Test yard", created.name)
        assertEquals(20L, created.resourceId)
        // Reads the fence back by the id the server assigned, so the points must survive the round
        // trip and compare equal.
        val details = remote.makeGeoFenceRemote().getGeoFenceDetails(20, created.geoFenceId, sid)
        assertEquals(listOf(GeoFencePointData(13.4, 52.5, 300)), details.points)
    }

    @Test
    fun createsANotification() {
        val sid = login().sessionId
        val params = JsonObject().apply { addProperty("min_speed", 0); addProperty("max_speed", 110) }
        val notification = NotificationData(0, 20, "Test speeding", "%UNIT% too fast", 0, 0, listOf(101L), "speed",
                params, JsonArray())
        remote.makeNotificationRemote().create(notification, "en", 3600, sid)
        // The new notification is checked through the item service's template list for resource
        // 20.
        val templates = remote.makeItemRemote().loadNotificationTemplate(20, sid)
        assertTrue(templates.any { it.name == "Test speeding" })
    }

    @Test
    fun runsAndExportsAReport() {
        val sid = login().sessionId
        val pdf = remote.makeReportsRemote().generateReport(101, 20, 1, now() - 3 * DAY, now(), 3600, "en", "portrait",
                sid, 0)
        // copyOf(4) pads a shorter array with zero bytes, so a reply under four bytes fails the
        // comparison instead of throwing.
        assertEquals("%PDF", String(pdf.copyOf(4)))
    }

    @Test
    fun listsVideoFiles() {
        val session = login()
        // The video service takes a token obtained from the session, not the session id itself.
        val token = remote.makeSessionRemote().getOrCreateVideoToken(session.user.id, session.sessionId)
        val files = remote.makeVideoRemote().getFiles(101, now() - 2 * DAY, now(), token)
        assertTrue(files.isNotEmpty() && files.all { it.url.isNotEmpty() })
    }

    @Test
    fun aMalformedReplyOrAnHttpErrorStatusBecomesTheAppsException() {
        // Port 0 asks the OS for any free port; backlog 0 uses the system default.
        val local = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        local.createContext("/") { ex ->
            val (status, body) = if (ex.requestURI.rawPath.startsWith("/broken")) 200 to "{not json" else 500 to ""
            // A length of -1 tells HttpExchange that no body follows; for this ASCII body, the
            // character count equals the byte count.
            ex.sendResponseHeaders(status, if (body.isEmpty()) -1 else body.length.toLong())
            // Closing the response stream completes the exchange.
            ex.responseBody.use { it.write(body.toByteArray()) }
        }
        local.start()
        try {
            // mainApiUrl is global state read by the remotes, so its path prefix chooses which
            // reply the handler sends.
            UrlSource.mainApiUrl = "http://127.0.0.1:${local.address.port}/broken"
            assertTrue(runCatching { remote.makeItemRemote().loadAllUnits("sid") }.exceptionOrNull() is InvalidDataStructureException)
            UrlSource.mainApiUrl = "http://127.0.0.1:${local.address.port}/failing"
            val error = runCatching { remote.makeItemRemote().loadAllUnits("sid") }.exceptionOrNull()
            assertTrue(error is InternalServerErrorException && (error as NetworkException).code == 500)
        } finally {
            // Runs even when an assertion fails, so the other tests keep reaching the shared
            // server.
            UrlSource.mainApiUrl = server.baseUrl
            // Stops at once, without waiting for open exchanges.
            local.stop(0)
        }
    }
}

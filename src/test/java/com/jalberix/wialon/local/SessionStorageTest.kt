/*
 * Checks that session storage keeps its values across storage objects made by the same creator,
 * that the hosting and non-hosting monitoring lists are kept apart, and that clear drops the
 * session together with units, monitoring lists and the user's notifications.
 */
package com.jalberix.wialon.local

import android.app.Application
import java.util.SimpleTimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

import com.jalberix.wialon.data.repository.notification.NotificationMessageData
import com.jalberix.wialon.data.utils.ServerTime
import com.jalberix.wialon.domain.entities.video.UnitStreamsSettings

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SessionStorageTest {

    private val creator = localCreator()
    private val session = creator.makeSessionLocal()

    @Test
    fun `session values are kept in preferences and read by a new storage`() = io {
        session.sid = "sid-1"
        session.userId = 7
        session.lang = "de"
        session.resourceId = 42
        session.zonesFlag = 3
        session.mapZones = hashMapOf(42L to listOf(1L, 2L))
        // The time is in seconds and the zone one hour ahead; they are read back below as
        // 1_700_000_000_000 ms and a raw offset of 3_600_000 ms.
        session.serverTimeWithZone = ServerTime(1_700_000_000, SimpleTimeZone(3_600_000, "CET"))
        session.saveUnitStreamsSettings(5, UnitStreamsSettings(isMainMapVisible = false))

        // A second storage made after the writes must see every value.
        val other = creator.makeSessionLocal()
        assertEquals("sid-1", other.sid)
        assertEquals(7L, other.userId)
        assertEquals("de", other.lang)
        assertEquals(42L, other.resourceId)
        assertEquals(3, other.zonesFlag)
        assertEquals(listOf(1L, 2L), other.mapZones[42L])
        assertEquals(1_700_000_000_000, other.serverTimeWithZone.timeInMs)
        assertEquals(3_600_000, other.serverTimeWithZone.timeZone.rawOffset)
        assertEquals(false, other.getUnitStreamsSettings(5)?.isMainMapVisible)
        // Stream settings are kept per unit, so unit 6 has none.
        assertNull(other.getUnitStreamsSettings(6))
    }

    @Test
    fun `monitoring list of one mode is replaced without touching the other mode`() = io {
        // The duplicate 2 is accepted; the later non-hosting list replaces it whole while the
        // hosting list keeps 9.
        session.updateMonitoringIds(listOf(1, 2, 2), isHosting = false)
        session.updateMonitoringIds(listOf(9), isHosting = true)
        session.updateMonitoringIds(listOf(3), isHosting = false)

        assertEquals(listOf(3L), session.getMonitoringIds(false))
        assertEquals(listOf(9L), session.getMonitoringIds(true))
    }

    @Test
    fun `clear forgets the session, units and monitoring lists and hides the user's notifications`() = io {
        val items = creator.makeItemLocal()
        val notifications = creator.makeNotificationsLocal()
        session.sid = "sid-1"
        session.userId = 7
        // Server hash 11 matches the server the message below is saved for, so clear reaches it.
        session.serverHash = 11
        items.updateSessionUnits(listOf(unit(1, "Truck", position(1.0, 2.0, 10))), emptyList())
        session.updateMonitoringIds(listOf(1), isHosting = false)
        notifications.saveMessages(listOf(NotificationMessageData(null, 7, 1, "t", "n", 10, null, null, null)), 11)

        // With removeAccount true the message for user 7 on server 11 must be hidden afterwards.
        session.clear(removeAccount = true)

        assertEquals("", session.sid)
        assertEquals(0L, items.getMonitoringUnitsCount())
        assertTrue(session.getMonitoringIds(false).isEmpty())
        assertTrue(notifications.getMessages(7, 11, 0, 10).isEmpty())
    }
}

/*
 * Checks the use case that fills an empty monitoring list with every found unit, using FakeItems,
 * FakeSession, FakeBatch and an AnalyticsPostEvent over FakeAnalytics. The params flag says
 * whether the list is empty. Each run that reaches the check clears the session's
 * addUnitsIfMonitoringListIsEmpty flag and posts a "monitoring_list_open" event whose value names
 * the outcome. That event arrives on another thread, so postedType polls for it.
 */
package com.jalberix.wialon.domain.interactor.item

import android.app.Application
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.AnalyticsEvent
import com.jalberix.wialon.domain.entities.SimpleUnit
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent
import com.jalberix.wialon.domain.interactor.FakeAnalytics
import com.jalberix.wialon.domain.interactor.FakeBatch
import com.jalberix.wialon.domain.interactor.FakeItems
import com.jalberix.wialon.domain.interactor.FakeSession
import com.jalberix.wialon.domain.interactor.unit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// Robolectric provides the main looper that AnalyticsPostEvent.execute delivers on.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AddUnitsIfMonitoringListIsEmptyTest {

    private val items = FakeItems()
    private val session = FakeSession()
    private val batch = FakeBatch()
    private val analytics = FakeAnalytics()
    private val useCase = AddUnitsIfMonitoringListIsEmpty(items, session, batch, AnalyticsPostEvent(analytics))

    /**
     * Units with ids 1 through count.
     */
    private fun found(count: Int) = (1L..count).map { SimpleUnit(it, "unit $it", "") }

    /** The analytics event is posted in the background, so wait for it. */
    private fun postedType(): String? {
        // Polls every 5 ms for up to five seconds; singleOrNull then gives null for zero or
        // several events, which fails the caller's assertion.
        val deadline = System.currentTimeMillis() + 5_000
        while (synchronized(analytics.posted) { analytics.posted.isEmpty() } && System.currentTimeMillis() < deadline) Thread.sleep(5)
        return synchronized(analytics.posted) { analytics.posted.singleOrNull() }
            ?.also { assertEquals(AnalyticsEvent("monitoring_list_open", "type", it.value), it) }?.value
    }

    @Test
    fun doesNothingOnceTheCheckWasDoneOrInHostingMode() = runBlocking {
        // A cleared flag means the check already ran, so nothing happens.
        session.addUnitsIfMonitoringListIsEmpty = false
        assertEquals(right(Unit), useCase.params(true).run())
        session.addUnitsIfMonitoringListIsEmpty = true
        session.hosting = true
        // Hosting mode also skips the work and leaves the flag set.
        assertEquals(right(Unit), useCase.params(true).run())
        assertTrue(session.addUnitsIfMonitoringListIsEmpty)
        assertEquals(emptyList<Any>(), batch.calls)
    }

    @Test
    fun aFilledListIsLeftAsItIs() = runBlocking {
        items.found = found(3)
        assertEquals(right(Unit), useCase.params(false).run())
        // A filled list clears the flag without any batch call.
        assertFalse(session.addUnitsIfMonitoringListIsEmpty)
        assertEquals(emptyList<Any>(), batch.calls)
        assertEquals("list_filled", postedType())
    }

    @Test
    fun anEmptyListIsFilledWithAllFoundUnits() = runBlocking {
        items.found = found(3)
        items.units[2L] = unit(2L)
        session.mode = 2
        useCase.params(true).run()
        // Found units are 1, 2 and 3, and unit 2 already exists in items, so the adds are [1, 3],
        // the removes are empty, all three ids are sent, and mode 2 comes from the session.
        assertEquals(listOf(listOf(7L, listOf(1L, 3L), emptyList<Long>(), listOf(1L, 2L, 3L), 2, "sid")), batch.calls)
        // Stored with isHosting false, matching the fake's hosting flag.
        assertEquals(listOf(listOf(1L, 2L, 3L) to false), session.monitoringIds)
        assertEquals("list_autofill", postedType())
    }

    @Test
    fun noUnitsOrMoreThanAHundredLeaveTheListEmpty() = runBlocking {
        // No units found gives "list_none".
        useCase.params(true).run()
        assertEquals("list_none", postedType())
        analytics.posted.clear()
        // The first run cleared the flag, so it is set again for the second case.
        session.addUnitsIfMonitoringListIsEmpty = true
        // 101 units is more than a hundred, so the list stays empty.
        items.found = found(101)
        useCase.params(true).run()
        assertEquals("list_over100", postedType())
        assertEquals(emptyList<Any>(), batch.calls)
    }

    @Test(expected = IllegalStateException::class)
    fun runWithoutParamsFails() {
        // Running without params throws IllegalStateException.
        runBlocking { useCase.run() }
    }
}

/*
 * Checks that EventManager delivers a notification only to listeners subscribed to that event, and
 * stops delivering to a listener once its subscription id is passed to unsubscribe. Every
 * subscribe or notify step is followed by idle() before asserting, because delivery runs through
 * the main looper.
 */
package com.jalberix.wialon.domain.event

import android.app.Application
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EventManagerTest {

    /**
     * Runs everything queued on the Robolectric main looper, including the listener callbacks; an
     * assertion made before this would see no calls.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun notifyReachesOnlySubscribersOfThatEventUntilTheyUnsubscribe() {
        val manager = EventManager()
        val calls = mutableListOf<String>()
        val unitId = manager.subscribe(Event.UNIT_UPDATE) { calls += "unit" }
        manager.subscribe(Event.UNIT_UPDATE) { calls += "unit 2" }
        manager.subscribe(Event.SESSION_RESTORED) { calls += "session" }
        idle()

        manager.notify(Event.UNIT_UPDATE)
        idle()
        // Sorted because the test does not fix the order in which two subscribers of one event are
        // called.
        assertEquals(listOf("unit", "unit 2"), calls.sorted())

        manager.unsubscribe(unitId)
        manager.notify(Event.UNIT_UPDATE)
        manager.notify(Event.SESSION_RESTORED)
        idle()
        // The second round adds only "unit 2" and "session" to the first round's "unit" and "unit
        // 2", which proves the unsubscribed listener stayed silent.
        assertEquals(listOf("session", "unit", "unit 2", "unit 2"), calls.sorted())
    }
}

/*
 * Checks how UnitsStateParser turns lists of state entries, keyed by unit id, into unit states. A
 * trip gives a full state, ignition alone gives a partial state, and a unit with nothing usable is
 * left out.
 */
package com.jalberix.wialon.remote.item

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.jalberix.wialon.remote.parser.parseUnitState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class UnitsStateParserTest {

    /**
     * Each JSON key becomes a Long unit id, and its array is decoded by parseUnitState before
     * UnitsStateParser sees it.
     */
    private fun states(json: String) = UnitsStateParser.parse(UnitsStateResponse(
            JsonParser.parseString(json).asJsonObject.entrySet()
                    .associate { (k, v) -> k.toLong() to parseUnitState(Gson(), v.asJsonArray) }))
            .unitsStates

    @Test
    fun aUnitWithATripGivesAFullStateWithIgnitionAndFuel() {
        val state = states("""{"7":[{"trips":{"from":{"t":100,"x":1.0,"y":2.0},"to":{"t":160,"x":3.0,"y":4.0},
            "max_speed":80,"distance":12.6,"format":{"distance":"12.6 km"}}},
            {"ignition":{"1":{"value":1}}},{"lls":{"2":{"value":40.5}}}]}""").single()
        assertEquals(7L, state.id)
        // The trip time 100 is expected back in milliseconds (100 × 1000), and the distance 12.6
        // is expected rounded to 13.
        assertEquals(100000L, state.from!!.t)
        assertEquals(80, state.maxSpeed)
        assertEquals(13, state.distance)
        assertEquals("12.6 km", state.distanceWithMetrics)
        assertEquals(true, state.ignition)
        assertEquals(mapOf(2L to 40.5), state.fuelLevel)
    }

    @Test
    fun aUnitWithoutATripGivesOnlyIgnitionAndFuel() {
        val state = states("""{"7":[{"ignition":{"1":{"value":0}}}]}""").single()
        assertNull(state.from)
        assertEquals(false, state.ignition)
        assertNull(state.fuelLevel)
    }

    @Test
    fun aUnitWithNothingKnownIsLeftOut() {
        // An ignition value such as -348201.3876 is expected to count as unknown, and unit 8 has
        // no entries, so neither unit appears.
        assertTrue(states("""{"7":[{"ignition":{"1":{"value":-348201.3876}}}],"8":[]}""").isEmpty())
    }
}

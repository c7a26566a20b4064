/*
 * Checks parseJsonElement on one good reply and on four replies that give no value.
 */
package com.jalberix.wialon.data

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class StringUtilsTest {

    @Test
    fun parseJsonElementReadsAKeyOfAnObjectReply() {
        assertEquals(1, parseJsonElement("""{"error":1}""", "error")!!.asInt)
    }

    @Test
    fun parseJsonElementGivesNullForMalformedNonObjectMissingOrNullValues() {
        // In order: truncated JSON, an array at the root, a missing key, and a JSON null.
        assertNull(parseJsonElement("{\"error\":", "error"))
        assertNull(parseJsonElement("[1,2]", "error"))
        assertNull(parseJsonElement("""{"sid":"x"}""", "error"))
        assertNull(parseJsonElement("""{"error":null}""", "error"))
    }
}

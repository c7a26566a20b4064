package com.jalberix.wialon.data

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class StringUtilsTest {

    @Test
    fun parseJsonElementReadsAKeyOfAnObjectReply() {
        assertEquals(1, """{"error":1}""".parseJsonElement("error")!!.asInt)
    }

    @Test
    fun parseJsonElementGivesNullForMalformedNonObjectMissingOrNullValues() {
        assertNull("{\"error\":".parseJsonElement("error"))
        assertNull("[1,2]".parseJsonElement("error"))
        assertNull("""{"sid":"x"}""".parseJsonElement("error"))
        assertNull("""{"error":null}""".parseJsonElement("error"))
    }
}

/*
 * Decodes item events from JSON with Gson and checks the one result ItemUpdateParser builds from
 * them. Events for one id merge, deletions are grouped by item kind, and ids are sorted into
 * units, user and resource by the session id sets given with server time 555.
 */
package com.jalberix.wialon.remote.item

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jalberix.wialon.data.wialon.ItemType
import com.jalberix.wialon.remote.model.ItemEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ItemUpdateParserTest {

    private val sessionIds = mapOf(
            ItemType.AVL_UNIT to setOf(10L),
            ItemType.AVL_UNIT_GROUP to setOf(20L),
            ItemType.AVL_RESOURCE to setOf(30L))

    private fun parse(json: String) = ItemUpdateParser(sessionIds, 555L, Gson()).parse(
            Gson().fromJson(json, object : TypeToken<List<ItemEvent>>() {}.type), "http://host")

    @Test
    fun changesOfOneUnitMergeIntoOneUnitWithTheLaterValues() {
        // Unit 10 gets a "u" event, an "m" event, then another "u" event. The later name "B" wins,
        // while the time 99 from the "m" event is expected to stay as both position time and
        // message time.
        val result = parse("""[{"i":10,"t":"u","d":{"nm":"A","ugi":1}},
            {"i":10,"t":"m","d":{"t":99,"pos":{"y":1.5,"x":2.5,"s":40}}},
            {"i":10,"t":"u","d":{"nm":"B"}}]""")
        val unit = result.units.single()
        assertEquals("B", unit.name)
        assertEquals(1, unit.changeIconCounter)
        assertEquals(99L, unit.position!!.time)
        assertEquals(99L, unit.messageTime)
        assertEquals(555L, result.serverTime)
    }

    @Test
    fun deletionsAreListedByKindAndDropEarlierChanges() {
        // Unit 10 is changed and then deleted, so only its deletion remains. With no group
        // changes, updatedGroups is expected to be null, not an empty list.
        val result = parse("""[{"i":10,"t":"u","d":{"nm":"A"}},{"i":10,"t":"d","d":null},{"i":20,"t":"d","d":null}]""")
        assertEquals(emptyList<Any>(), result.units)
        assertEquals(listOf(10L), result.deletedUnits)
        assertEquals(listOf(20L), result.deletedGroups)
        assertNull(result.updatedGroups)
    }

    @Test
    fun anIdOutsideTheSessionSetsIsTheUserAndAResourceIdTheResource() {
        val result = parse("""[{"i":1,"t":"u","d":{"fl":2}},{"i":30,"t":"u","d":{"uacl":5}}]""")
        assertEquals(false, result.user!!.canChangePassword)
        assertEquals(30L, result.resource!!.id)
        assertEquals(emptyList<Any>(), result.units)
    }
}

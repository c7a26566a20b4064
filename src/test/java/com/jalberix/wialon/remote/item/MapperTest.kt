/*
 * Checks that toAppUnitDataList keeps only the Item entries that have an id, dropping an Item
 * without one and a String.
 */
package com.jalberix.wialon.remote.item

import com.jalberix.wialon.remote.model.Item
import org.junit.Assert.assertEquals
import org.junit.Test

class MapperTest {

    @Test
    fun toAppUnitDataListDropsEntriesThatAreNotItemsOrHaveNoId() {
        val units = listOf(Item().apply { id = 1; name = "a" }, Item(), "x").toAppUnitDataList()
        assertEquals(listOf(1L), units.map { it.id })
    }
}

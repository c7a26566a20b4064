/*
 * Exercises the unit and group storage that LocalCreator builds: saving session units with
 * positions, sensors, parameters and commands, removing them, grouping units under monitored
 * groups, unit states and partial field updates. Each test writes through one item storage and
 * reads back through it or through the commands and session storages made by the same creator, so
 * all of them see one database.
 */
package com.jalberix.wialon.local

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

import com.jalberix.wialon.data.model.GroupData
import com.jalberix.wialon.data.model.ProfileFieldData
import com.jalberix.wialon.data.model.item.ItemData
import com.jalberix.wialon.data.model.item.Point
import com.jalberix.wialon.data.model.item.UnitData
import com.jalberix.wialon.data.model.item.UnitPropertyData
import com.jalberix.wialon.data.model.item.UnitState
import com.jalberix.wialon.data.wialon.ItemType

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ItemStorageTest {

    private val creator = localCreator()
    private val items = creator.makeItemLocal()

    @Test
    fun `units are saved with position, sensors, parameters and commands and read back`() = io {
        // Unit 2 is saved without position or messageTime; unit() gives both units the Fuel
        // sensor, the pwr parameter and the Lock and Unlock commands.
        items.updateSessionUnits(listOf(unit(1, "Truck", position(53.9, 27.5, 100), messageTime = 500), unit(2, "bus")), emptyList())

        val truck = items.getUnit(1)!!
        assertEquals("Truck", truck.name)
        assertEquals(53.9, truck.position!!.latitude, 0.0)
        assertEquals(listOf("Fuel"), truck.sensors!!.map { it.name })
        assertEquals(listOf("pwr"), truck.parameters!!.map { it.name })
        assertEquals(500L, truck.messageTime)
        assertNull(items.getUnit(2)!!.position)
        // Commands are read through the commands storage as a map keyed by unit id.
        assertEquals(listOf("Lock", "Unlock"), creator.makeCommandsLocal().getCommands(longArrayOf(1))[1]!!.map { it.name })
        // the non-hosting list reads the key columns and the name only
        assertEquals(setOf("Truck", "bus"), items.getUnits(false).map { it.name }.toSet())
        assertNull(items.getUnits(false).first().sensors)
        // Units saved through updateSessionUnits are expected only in the non-hosting list.
        assertTrue(items.getUnits(true).isEmpty())
        assertEquals(2L, items.getMonitoringUnitsCount())
    }

    @Test
    fun `session updates remove before they add and removeUnits drops positions in chunks`() = io {
        items.updateSessionUnits(listOf(unit(1, "A", position(1.0, 1.0, 1)), unit(2, "B")), emptyList())
        // removeIds holds unit 1 too, yet A2 survives: removals run before additions, and adding
        // first would lose the new row.
        items.updateSessionUnits(listOf(unit(1, "A2", position(2.0, 2.0, 2))), removeIds = listOf(1, 2))
        assertEquals(listOf("A2"), items.getAllUnits().map { it.name })

        // Two thousand ids, most of them unknown, must clear every unit and its position without
        // error.
        items.removeUnits((1L..2000L).toList())
        assertTrue(items.getAllUnits().isEmpty())
        items.updateSessionUnits(listOf(unit(1, "A")), emptyList())
        // Unit 1 comes back without a position, which shows its old position row went with
        // removeUnits.
        assertNull(items.getUnit(1)!!.position)
    }

    @Test
    fun `grouped units include monitored groups that have no units`() = io {
        // Group 7 lists unit 1, but no unit 1 row is stored.
        items.insertMonitoringItems(mapOf(ItemType.AVL_UNIT_GROUP to listOf(GroupData(7, "Fleet", null, listOf(1L)))))
        creator.makeSessionLocal().updateMonitoringIds(listOf(7, 1), isHosting = false)

        assertEquals(listOf(7L), items.getGroupsId())
        // The monitored group still appears, mapped to an empty unit list.
        assertEquals(mapOf(GroupData(7, "Fleet", null, listOf(1L)) to emptyList<UnitData>()), items.getGroupedUnits(false))
        items.removeGroups(listOf(7), emptyList())
        assertTrue(items.getGroupedUnits(false).isEmpty())
    }

    @Test
    fun `states insert full rows, ignition-only states update ignition, missing values fall back`() = io {
        val from = Point(1000, 53.9, 27.5)
        // The first state, with a from point, inserts a full row.
        items.updateUnitsStates(listOf(UnitState(1, from = from, ignition = true, fuelLevel = mapOf(3L to 40.5), state = 1)))
        // A state without from changes only ignition; the rest of the stored row stays.
        items.updateUnitsStates(listOf(UnitState(1, ignition = false)))
        assertEquals(false, items.getUnitState(1)!!.ignition)

        // This state gives no ignition or fuel, so the stored false and 40.5 are kept;
        // UnitState(2), with nothing set, stores no row.
        items.updateUnitsStates(listOf(UnitState(1, from = from, state = 2), UnitState(2)))
        val state = items.getUnitStates()!![1]!!
        assertEquals(2, state.state)
        assertEquals(false, state.ignition)
        assertEquals(mapOf(3L to 40.5), state.fuelLevel)
        assertEquals(from, state.from)
        assertNull(items.getUnitState(2))
    }

    @Test
    fun `field updates change columns, keep the stored place for zero coordinates and replace commands`() = io {
        items.updateSessionUnits(listOf(unit(1, "Truck", position(53.9, 27.5, 100))), emptyList())

        items.updateUnitsFields(listOf(
            UnitData(1, name = "O'Brien", position = position(0.0, 0.0, 200), property = UnitPropertyData(imageRotation = 1),
                commands = listOf(command("Reboot")),
                profileFields = listOf(ProfileFieldData(5, "vin", "X1"), ProfileFieldData(6, "brand", "Volvo")))
        ))
        val unit = items.getUnit(1)!!
        assertEquals("O'Brien", unit.name)
        assertEquals(1, unit.property!!.imageRotation)
        assertEquals(53.9, unit.position!!.latitude, 0.0)
        assertEquals(200L, unit.position!!.time)
        assertEquals(listOf("Reboot"), creator.makeCommandsLocal().getCommands(longArrayOf(1))[1]!!.map { it.name })
        assertEquals(listOf(5L, 6L), unit.profileFields!!.map { it.id })

        // a blank name deletes the profile field or sensor of that unit only
        items.updateSessionUnits(listOf(unit(2, "Bus")), emptyList())
        // Unit 2 gains sensor 2 and loses sensor 1, whose blank name means delete; unit 1 keeps
        // its sensor 1 and profile field 6 and loses field 5.
        items.updateUnitsFields(listOf(
            UnitData(2, ItemData.Field.SENSORS, listOf(sensor(2, 2, "Speed"))),
            UnitData(1, ItemData.Field.PROFILE_FIELDS, listOf(ProfileFieldData(5, "", ""))),
            UnitData(2, ItemData.Field.SENSORS, listOf(sensor(2, 1, " ")))
        ))
        assertEquals(listOf(6L), items.getUnit(1)!!.profileFields!!.map { it.id })
        assertEquals(listOf("Fuel"), items.getUnit(1)!!.sensors!!.map { it.name })
        assertEquals(listOf("Speed"), items.getUnit(2)!!.sensors!!.map { it.name })
    }

    @Test
    fun `names of several units, icon and icon rotation are written to the unit rows`() = io {
        items.updateSessionUnits(listOf(UnitData(1, name = "Truck", property = UnitPropertyData(imageRotation = 0)), unit(2, "Bus")), emptyList())
        items.updateUnitsFields(listOf(UnitData(1, ItemData.Field.NAME, "Lorry"), UnitData(2, ItemData.Field.NAME, "Coach")))
        assertEquals(listOf("Lorry", "Coach"), items.getAllUnits().map { it.name })
        items.updateUnitName(1, "Van")
        items.updateUnitIcon(1, "icon.png")
        items.updateIconRotation(1, true)
        // Unit 99 does not exist; the call must change nothing and not fail.
        items.updateIconRotation(99, true)

        val unit = items.getUnit(1)!!
        assertEquals("Van", unit.name)
        assertEquals("icon.png", unit.iconUrl)
        assertEquals(1, unit.property!!.imageRotation)
    }

    @Test
    fun `fuel sensors are those of non-hosting units`() = io {
        items.updateSessionUnits(listOf(unit(1, "Truck")), emptyList())
        // Unit 1's Fuel sensor from unit() is the only fuel sensor expected.
        assertEquals(listOf(1L to "Fuel"), items.getAllFuelSensors().map { it.unitId to it.name })
    }
}

/*
 * Tests the unit use cases against FakeItems, FakeSession and small anonymous repositories defined
 * here. Unit 1, with hardware 5, is present in every test, and some use cases change that unit
 * object itself, so assertions read back through items.units. UpdateContentVisibility is invoked
 * for a flow, and its first emission is compared after the recorded batch, session, state and
 * analytics calls.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.AnalyticsEvent
import com.jalberix.wialon.domain.entities.Group
import com.jalberix.wialon.domain.entities.Point
import com.jalberix.wialon.domain.entities.UnitEvent
import com.jalberix.wialon.domain.entities.UnitForInfo
import com.jalberix.wialon.domain.entities.UnitState
import com.jalberix.wialon.domain.entities.reports.ItemType
import com.jalberix.wialon.domain.entities.reports.ReportResult
import com.jalberix.wialon.domain.entities.reports.ReportsSettings
import com.jalberix.wialon.domain.entities.reports.Template
import com.jalberix.wialon.domain.interactor.video.SearchVideoUnits
import com.jalberix.wialon.domain.interactor.commands.Command
import com.jalberix.wialon.domain.repository.CommandRepository
import com.jalberix.wialon.domain.repository.EventsRepository
import com.jalberix.wialon.domain.repository.ItemStateRepository
import com.jalberix.wialon.domain.repository.ReportsRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class UnitUseCasesTest {

    /**
     * Hardware 5 is what makes UnitInfoInitialization report "hw 5".
     */
    private val items = FakeItems().apply { units[1L] = unit(1L, hardware = 5L) }
    private val session = FakeSession()

    /**
     * One cached template per given item type; getTemplates returns the same list, and the other
     * methods throw so unexpected use fails the test.
     */
    private fun reports(vararg types: ItemType) = object : ReportsRepository {
        override fun getCachedTemplates() = types.map { Template(1L, it, "t", 1L, null) }
        override fun generateReport(itemId: Long, itemResourceId: Long, name: String, template: Template,
            intervalFrom: Long, intervalTo: Long, pageOrientation: String): ReportResult = throw UnsupportedOperationException()
        override fun isReportAvailable() = true
        override fun getReportsSettings(unitId: Long): ReportsSettings = throw UnsupportedOperationException()
        override fun getTemplates() = getCachedTemplates()
        override fun getReportResult(): ReportResult = throw UnsupportedOperationException()
    }

    /**
     * With failing set, both read methods throw, to check that use cases turn errors into empty
     * results; flags records each data-flags update.
     */
    private fun events(failing: Boolean) = object : EventsRepository {
        val flags = mutableListOf<Pair<Long, Boolean>>()
        override fun updateUnitDataFlagsEvents(unitId: Long, afterSessionRestore: Boolean) { flags += unitId to afterSessionRestore }
        override fun getUnitEvents(unitId: Long) = if (failing) throw IllegalStateException() else listOf(UnitEvent(type = 2))
        override fun getUnitMessages(unitId: Long, timeInSecFrom: Long, timeInSecTo: Long) =
            if (failing) throw IllegalStateException() else listOf(Point(timeInSecFrom, 1.0, 2.0))
    }

    @Test
    fun getUnitWithStateMarksUnitsThatHaveAUnitReportTemplate() = runBlocking {
        items.states[1L] = UnitState(state = 1)
        val result = GetUnitWithState(items, reports(ItemType.GROUPS, ItemType.UNITS), session).params(1L).run()
        // The result pairs the stored unit with its state, and the flag is checked on that same
        // stored object.
        assertEquals(right(items.units[1L]!! to UnitState(state = 1)), result)
        assertTrue(items.units[1L]!!.hasReportTemplates)
    }

    @Test
    fun getUnitWithStateLeavesTheFlagWithoutAUnitReportTemplate() = runBlocking {
        GetUnitWithState(items, reports(ItemType.GROUPS), session).params(1L).run()
        // Only a GROUPS template is present, so the unit's flag stays false.
        assertFalse(items.units[1L]!!.hasReportTemplates)
    }

    @Test
    fun loadTrackReturnsTheUnitMessages() = runBlocking {
        assertEquals(right(listOf(Point(10L, 1.0, 2.0))), LoadTrack(events(false)).params(1L, 10L, 20L).run())
    }

    @Test
    fun loadTrackTurnsAnErrorOrAMissingBoundIntoAnEmptyTrack() = runBlocking {
        assertEquals(right(emptyList<Any>()), LoadTrack(events(true)).params(1L, 10L, 20L).run())
        // A null upper bound gives an empty track even though the repository would have answered.
        assertEquals(right(emptyList<Any>()), LoadTrack(events(false)).params(1L, 10L, null).run())
    }

    @Test
    fun unitInfoInitializationCollectsSectionsUnitStateHardwareAndEvents() = runBlocking {
        val events = events(false)
        val result = UnitInfoInitialization(events, session, items).params(1L, afterSessionRestore = true).run()
        // The data-flags update happened once, for unit 1, with afterSessionRestore passed through
        // as true.
        assertEquals(listOf(1L to true), events.flags)
        // The third field is null and the events list is the single type-2 event from the fake.
        assertEquals(right(UnitForInfo(session.getInfoSectionItems(), items.units[1L]!!, null, "hw 5", listOf(UnitEvent(type = 2)))), result)
    }

    @Test
    fun unitInfoInitializationToleratesMissingHardwareAndFailingEvents() = runBlocking {
        items.units[1L] = unit(1L, hardware = null)
        val result = UnitInfoInitialization(events(true), session, items).params(1L).run()
        // Without hardware the hardware text is null, and the events that throw become an empty
        // list instead of a failure.
        assertEquals(right(UnitForInfo(session.getInfoSectionItems(), items.units[1L]!!, null, null, emptyList())), result)
    }

    @Test
    fun searchVideoUnitsKeepsOnlyUnitsWithAVideoCommand() = runBlocking {
        items.videoUnits = listOf(unit(1L), unit(2L), unit(3L))
        // Only unit 1 has settings.
        items.videoSettings = mapOf(1L to listOf(Triple(null, 1, "cam")))
        val commands = object : CommandRepository {
            override fun getAvailableVideoCommands(unitIds: LongArray) =
                mapOf(1L to listOf("get_video_stream"), 2L to listOf("engine_block"))
            override fun getCommands(unitIds: LongArray) = emptyMap<Long, List<Command>>()
            override fun getCommandTemplate(unitId: Long, commandType: String) = Command.Template(null)
            override fun executeCommand(unitId: Long, commandName: String, params: String) {}
        }
        val result = SearchVideoUnits(items, commands).run()
        // Unit 2 offers only engine_block and unit 3 offers no commands, so only unit 1 is kept.
        assertEquals(right(listOf(items.videoUnits[0])), result)
        // The use case copied unit 1's settings onto the unit object.
        assertEquals(listOf(Triple(null, 1, "cam")), items.videoUnits[0].videoSettings)
    }

    @Test
    fun updateContentVisibilitySendsTheDifferenceOfTheMonitoredUnits() = runBlocking {
        items.monitored = listOf(unit(1L), unit(2L))
        val batch = FakeBatch()
        val analytics = FakeAnalytics()
        val useCase = UpdateContentVisibility(items, batch, stateRepository(), session, analytics)
        // Monitored units {1, 2} and requested ids {2, 3} give adds [3] and removes [1].
        assertEquals(right(Unit), useCase(isUnit = true, itemsIds = listOf(2L, 3L), mode = 1).first())
        // The batch call carries user 7, the adds, the removes, the full requested list, mode 1
        // and the sid.
        assertEquals(listOf(listOf(7L, listOf(3L), listOf(1L), listOf(2L, 3L), 1, "sid")), batch.calls)
        assertEquals(1, session.mode)
        assertEquals(listOf(listOf(2L, 3L) to true), session.monitoringIds)
        assertEquals(listOf(AnalyticsEvent("path_unitlist_changed")), analytics.posted)
    }

    @Test
    fun updateContentVisibilityMarksAddedAndRemovedGroups() = runBlocking {
        items.groups = listOf(group(1L), group(2L), group(3L))
        items.grouped = mapOf(group(1L) to emptyList(), group(2L) to emptyList())
        val states = stateRepository()
        // Searched groups are 1, 2 and 3, and groups 1 and 2 are monitored; requesting 2, 3 and 9
        // marks 3 added, 1 removed and 2 kept, and 9 is absent because no searched group has that
        // id.
        UpdateContentVisibility(items, FakeBatch(), states, session, FakeAnalytics())(false, listOf(2L, 3L, 9L), 0).first()
        assertEquals(listOf(0 to mapOf(group(3L) to true, group(1L) to false, group(2L) to true)), states.updates)
    }

    /**
     * Records each mode-and-group-map update in order.
     */
    private fun stateRepository() = object : ItemStateRepository {
        val updates = mutableListOf<Pair<Int, Map<Group, Boolean>>>()
        override fun updateMonitoringGroups(mode: Int, groups: Map<Group, Boolean>) { updates += mode to groups }
        override fun listenEvents(isListen: Boolean) {}
    }
}

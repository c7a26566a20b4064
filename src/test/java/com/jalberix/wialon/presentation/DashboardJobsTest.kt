/*
 * Runs four dashboard jobs end to end: each test starts a StandInServer from a changed seed, signs
 * in through AppDriver and reads the dashboard's lists from the view tree. The helpers turn a
 * RecyclerView's bound rows into a title-to-count map, so assertions compare whole maps and any
 * missing or extra row fails. Each test ends by closing the app and then stopping the server.
 */
package com.jalberix.wialon.presentation

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.dashboard.geofences.DashboardGeoFencesController
import com.jalberix.wialon.presentation.dashboard.geofences.units.GeoFencesUnitsController
import com.jalberix.wialon.presentation.dashboard.motionstate.units.MotionStateUnitsController
import com.jalberix.wialon.presentation.root.RootController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowPopupMenu
import standin.StandInServer
import standin.defaultSeed

/**
 * The dashboard jobs against the stand-in server: units by connection and motion state,
 * the geofences holding units, the units of one state and of one geofence, with their unit menu.
 * The seed's account gets the dashboard service, and its units don't drive (no trips), so the
 * states are fixed: units 101-103 stand online (101 and 102 in "Depot Mitte", 103 in "West
 * corridor"), unit 104 has had no message for two days.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SignInAccountManager::class])
class DashboardJobsTest {
    private lateinit var server: StandInServer

    /**
     * The first replace adds the dashboard service beside the locator one; the regex empties every
     * trips array of digits, brackets, commas and spaces, so no unit moves. If the seed's text
     * differs, a replace matches nothing and the seed stays as it was.
     */
    private val seed = defaultSeed()
        .replace("\"locator\": 1", "\"locator\": 1, \"dashboard\": 1")
        .replace(Regex("\"trips\": \\[[\\[\\]0-9, ]*\\]"), "\"trips\": []")

    @After
    fun stopServer() {
        // The app closes first so its background work ends while the server still answers.
        AppDriver.close()
        server.stop()
    }

    private fun signedIn(): AppDriver {
        // The server must run before the app starts, as serverFor sets the addresses the app
        // reads.
        server = AppDriver.serverFor(seed)
        return AppDriver().signedIn()
    }

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /**
     * isShown holds only when the view and all its ancestors are visible.
     */
    private fun shown(driver: AppDriver) = views(driver.activity.window.decorView).filter { it.isShown }

    /** Rows of the list [listId]: the text of [titleId] to the text of [countId]. */
    private fun rows(driver: AppDriver, listId: Int, titleId: Int, countId: Int): Map<String, String> =
        shown(driver).firstOrNull { it.id == listId }?.let { list ->
            (0 until (list as ViewGroup).childCount).map { list.getChildAt(it) }.mapNotNull { row ->
                val title = row.findViewById<TextView>(titleId)?.takeIf { it.isShown }?.text?.toString() ?: return@mapNotNull null
                // Only the list's attached children count, and rows without a shown title are
                // skipped; a line break in a title becomes a space, so a wrapped card title still
                // matches.
                title.replace('\n', ' ') to row.findViewById<TextView>(countId).text.toString()
            }.toMap()
        } ?: emptyMap()

    /**
     * Dashboard state cards: card title to unit count.
     */
    private fun states(driver: AppDriver) = rows(driver, R.id.dashboardItemsRecycler, R.id.cardTitle, R.id.unitsCount)
    /**
     * Geofence rows, on the dashboard's list or on the full list screen.
     */
    private fun geoFences(driver: AppDriver, listId: Int) = rows(driver, listId, R.id.titleTextView, R.id.unitsCountTextView)

    /** The unit names listed by the screen on top. */
    private fun unitNames(driver: AppDriver) = views(driver.top()!!.view!!).filter { it.id == R.id.titleTextView && it.isShown }
        .map { (it as TextView).text.toString() }.sorted()

    @Test
    fun dashboardCountsUnitsByStateAndListsTheGeofencesHoldingUnits() {
        val driver = signedIn()
        driver.click("Dashboard")
        driver.waitForScreen(RootController::class.java)
        // Cards fill in as the server answers, so it waits for the Online count before comparing
        // the whole map.
        assertTrue(driver.describe(), driver.waitFor { states(driver)["Online"] == "3" })
        // The three online units stand still, so Stopped is 3 and Moving 0; unit 104, silent for
        // two days, is Offline and No current data.
        assertEquals(mapOf("Online" to "3", "Offline" to "1", "Moving" to "0", "Stopped" to "3", "Stopped, ignition on" to "0",
            "Location by cell towers" to "0", "No current data" to "1", "No messages" to "0"), states(driver))
        // The dashboard is the first screen to need geofences here: it must load them itself.
        assertTrue(driver.describe(), driver.waitFor { geoFences(driver, R.id.geofencesRecycler).isNotEmpty() })
        // 101 and 102 sit in Depot Mitte and 103 in West corridor; geofences holding no unit are
        // not listed.
        assertEquals(mapOf("Depot Mitte" to "2", "West corridor" to "1"), geoFences(driver, R.id.geofencesRecycler))
    }

    @Test
    fun aStateCardListsItsUnitsAndTheUnitMenuOpensItsReport() {
        val driver = signedIn()
        driver.click("Dashboard")
        // Tapping before the count shows could open an empty list, so it waits for Stopped to
        // reach 3.
        driver.waitFor { states(driver)["Stopped"] == "3" }
        driver.click("Stopped")
        val screen = driver.waitForScreen(MotionStateUnitsController::class.java)
        // The three stopped units are 101 to 103; unit 104 is not listed under Stopped.
        assertTrue(driver.waitFor { unitNames(driver).size == 3 })
        assertEquals(listOf("Car 03", "Truck 01", "Van 02"), unitNames(driver))
        assertEquals("3", screen.view!!.findViewById<TextView>(R.id.counterTextView).text.toString())

        // The unit menu's Report item opens the reports tab for that unit.
        views(screen.view!!).first { it.id == R.id.titleTextView && (it as TextView).text == "Car 03" }
            .let { var row = it; while (!row.isLongClickable) row = row.parent as View; row.performLongClick() }
        // The long press opened a popup menu; its listener is called with the Report item as a tap
        // would call it.
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(R.id.item_report))
        // Success is the reports tab under RootController with an item text ending in the unit's
        // name.
        assertTrue(driver.describe(), driver.waitFor {
            driver.top() is RootController && shown(driver).any { it.id == R.id.itemTextView && (it as TextView).text.endsWith("Car 03") }
        })
    }

    @Test
    fun showAllListsEveryGeofenceWithItsUnits() {
        val driver = signedIn()
        driver.click("Dashboard")
        driver.waitForScreen(RootController::class.java)
        // Both geofences must be listed before the button opens the full list.
        assertTrue(driver.describe(), driver.waitFor { geoFences(driver, R.id.geofencesRecycler).size == 2 })
        driver.click(R.id.geofencesButton)
        driver.waitForScreen(DashboardGeoFencesController::class.java)
        assertTrue(driver.describe(), driver.waitFor { geoFences(driver, R.id.recyclerView).isNotEmpty() })
        assertEquals(mapOf("Depot Mitte" to "2", "West corridor" to "1"), geoFences(driver, R.id.recyclerView))
    }

    @Test
    fun aGeofenceRowListsTheUnitsInsideIt() {
        val driver = signedIn()
        driver.click("Dashboard")
        driver.waitForScreen(RootController::class.java)
        assertTrue(driver.describe(), driver.waitFor { geoFences(driver, R.id.geofencesRecycler)["Depot Mitte"] == "2" })
        driver.click("Depot Mitte")
        val screen = driver.waitForScreen(GeoFencesUnitsController::class.java)
        // Depot Mitte holds units 101 and 102, the only two to be listed.
        assertTrue(driver.describe(), driver.waitFor { unitNames(driver).size == 2 })
        assertEquals(listOf("Truck 01", "Van 02"), unitNames(driver))
        // The unit list screen titles its toolbar with the geofence's name.
        assertEquals("Depot Mitte", (screen.view!!.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)).title.toString())
    }
}

/*
 * Each test starts the server from the shared seed, signs in, and opens the Geofences tab through
 * geofencesTab. It then works the screen through row lookups, popup menus, dialogs and save
 * buttons, and asserts on the shown lists and on what the server now stores. All list reads go
 * through shownViews, which forces a frame first, so names are read only from rows that are on
 * screen. Server state is read with ajax in a session of its own, built from the seed's first
 * token. Every test must call geofencesTab first, since server is set there and both stopServer
 * and the server queries use it.
 */
package com.jalberix.wialon.presentation

import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.slider.RangeSlider
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.geofences.GeoFencesContentController
import com.jalberix.wialon.presentation.geofences.geofencedetails.EditDescriptionController
import com.jalberix.wialon.presentation.geofences.geofencedetails.EditVisibilityController
import com.jalberix.wialon.presentation.geofences.geofencedetails.GeoFenceDetailsController
import com.jalberix.wialon.presentation.geofences.geofencesgroups.GeoFencesGroupDetailsController
import com.jalberix.wialon.presentation.notifications.flow.NotificationFlowController
import com.jalberix.wialon.presentation.root.RootController
import java.time.Duration
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import standin.StandInServer
import standin.defaultSeed

/**
 * Geofence jobs through the Geofences tab from the app's start (signed in as the stand-in
 * server's user), checking the server's state where a job changes it. The seed's resource 20 holds
 * four geofences (circles "Depot Mitte" and "Airport cargo", "Potsdam yard", "West corridor") and
 * two groups ("Depots and yards", "Airports").
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SignInAccountManager::class])
class GeofenceJobsTest {
    /**
     * Set only by geofencesTab, so it is uninitialised until a test calls that helper.
     */
    private lateinit var server: StandInServer
    /**
     * The same seed goes to serverFor and to sessionOf. sessionOf reads the token of the seed's
     * user from it to open its own server session.
     */
    private val seed = defaultSeed()

    @After
    fun stopServer() {
        // The app is closed before the server stops, so its background flows end while the server
        // still answers.
        AppDriver.close()
        server.stop()
    }

    // ---------------------------------------------------------------- helpers

    /** Starts the app, signs in and opens the Geofences tab from the bottom menu. */
    private fun geofencesTab(): AppDriver {
        // serverFor also points UrlSource at the new server, so it must run before AppDriver
        // starts the app.
        server = AppDriver.serverFor(seed)
        val driver = AppDriver().signedIn()
        driver.click(driver.activity.getString(R.string.menu_geofences))
        // The tab switch and the list's server load are both asynchronous. The wait therefore
        // needs the content controller on top of RootController's child routers and at least one
        // row on screen.
        assertTrue("no geofences list: ${driver.describe()}", driver.waitFor {
            (driver.top() as? RootController)?.childRouters?.flatMap { it.backstack }?.lastOrNull()?.controller is GeoFencesContentController &&
                driver.shownNames().isNotEmpty()
        })
        return driver
    }

    /**
     * A depth-first walk in which each parent comes before its children, the same order in which
     * AppDriver.views lists them.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /**
     * The views on the screen once a frame has passed (laid out and drawn, which moves a pager's
     * scroll on): shown and not outside their parents (a pager's other page, a closed panel).
     */
    private fun AppDriver.shownViews(): List<View> {
        // Lets posted work run, and lets the looper clock advance 20 ms, before the frame is
        // drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        val root = activity.window.decorView
        // The decor view must already be laid out with a nonzero size, because Bitmap.createBitmap
        // rejects zero width or height.
        root.draw(Canvas(Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)))
        // getGlobalVisibleRect returns false for views clipped entirely out of view, which drops
        // the off-screen pager page.
        return views(root).filter { it.isShown && it.getGlobalVisibleRect(Rect()) }
    }

    /** The names in the shown list rows (geofence rows by default, [R.id.dateTextView] for groups). */
    private fun AppDriver.shownNames(nameId: Int = R.id.geofenceTextView): List<String> =
        shownViews().filter { it.id == nameId }.map { (it as TextView).text.toString() }

    /** Types [query] in the tab's search field. */
    private fun AppDriver.search(query: String) =
        shownViews().filterIsInstance<EditText>().single { it.id == R.id.searchEditText }.setText(query)

    /** Hides the details panel a saved geofence opens, searches [query] and waits until the list shows just [name]. */
    private fun AppDriver.assertListedAlone(query: String, name: String) {
        // A saved geofence leaves its details panel open over the list, so the panel is closed
        // before searching.
        click(R.id.back_view)
        search(query)
        // Comparing with a one-item list demands exactly one match, not just that the name is
        // present.
        assertTrue(describe(), waitFor { shownNames() == listOf(name) })
    }

    /**
     * Two of the app's 10 s updates pass with no blank row (a deleted item's) on the page shown;
     * then, after a switch to the groups and back, the geofences page lists just [names].
     */
    private fun AppDriver.assertNoBlankRowsLater(names: List<String>) {
        // waitFor returns at the first blank name on either page, so assertFalse holds only if no
        // blank appeared during the whole 25 s.
        assertFalse(describe(), waitFor(25_000) { "" in shownNames() || "" in shownNames(R.id.dateTextView) })
        // Moving to the groups page and back makes the geofences page show its rows again, not a
        // leftover view.
        openPage(1)
        openPage(0)
        // Both sides are compared sorted, so callers pass the names in sorted order.
        assertTrue(describe(), waitFor { shownNames().sorted() == names })
    }

    /** Taps the page tab [position] (0 geofences, 1 groups). */
    private fun AppDriver.openPage(position: Int) =
        shownViews().filterIsInstance<TabLayout>().single().getTabAt(position)!!.view.performClick()

    /** The shown list row whose name ([nameId]) is [name]. */
    private fun AppDriver.row(name: String, nameId: Int = R.id.geofenceTextView): View {
        // The row is found by its name text first, because rows can only be recognised by that
        // text.
        var text: View? = null
        assertTrue("no row '$name': ${describe()}", waitFor {
            text = shownViews().firstOrNull { it.id == nameId && (it as TextView).text == name }
            text != null
        })
        // Climbs from the name text to the ancestor whose parent is the RecyclerView, which is the
        // row's item view. first throws if no such ancestor exists.
        return generateSequence(text!!) { it.parent as? View }.first { it.parent is RecyclerView }
    }

    /** Taps the list row whose name ([nameId]) is [name]. */
    private fun AppDriver.tap(name: String, nameId: Int = R.id.geofenceTextView) = views(row(name, nameId)).first { it.isClickable }.performClick()

    /** Opens the menu of the row [name] with its more button and chooses the item [id]. */
    private fun AppDriver.choose(name: String, id: Int, nameId: Int = R.id.geofenceTextView) {
        // The popup shown before the tap is remembered, so the wait below accepts only a new menu,
        // compared by identity, and not one left from an earlier choose.
        val before = ShadowPopupMenu.getLatestPopupMenu()
        views(row(name, nameId)).first { it.id == R.id.moreButton }.performClick()
        assertTrue(waitFor { ShadowPopupMenu.getLatestPopupMenu().let { it != null && it !== before } })
        val item = ShadowPopupMenu.getLatestPopupMenu().menu.findItem(id)
        // The item must exist and also be visible, because rows hide the menu items that do not
        // apply to them.
        assertTrue("the menu has no visible item ${activity.resources.getResourceEntryName(id)}", item?.isVisible == true)
        // performIdentifierAction returns false when no handler took the item, which fails the
        // test.
        assertTrue(ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(id, 0))
    }

    /** Opens the menu item [id] of the geofence [name], which opens the details screen, loaded. */
    private fun AppDriver.openDetails(name: String, id: Int) {
        // The menu item opens the details screen, which then loads the geofence.
        choose(name, id)
        waitForScreen(GeoFenceDetailsController::class.java)
        // The details count as loaded once "Home depot" shows. That is Depot Mitte's description,
        // as the description test checks, so this helper only suits that geofence.
        assertTrue(describe(), waitFor { describe().contains("Home depot") })
    }

    /** Types [name] in the name dialog of the geofence details screen. */
    private fun AppDriver.typeGeofenceName(name: String) {
        click(R.id.nameTextView)
        var dialog: AlertDialog? = null
        // The name dialog is the last AlertDialog still showing, picked from all dialogs
        // Robolectric has seen.
        assertTrue(waitFor { dialog = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().lastOrNull { it.isShowing }; dialog != null })
        views(dialog!!.window!!.decorView).filterIsInstance<EditText>().single().setText(name)
        // Only the positive button applies the typed name. An empty or blank name is still applied
        // here and refused later, on save.
        dialog!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    /** Saves the screen on top and waits until it closes back to the tabs. */
    private fun AppDriver.save() {
        // click waits until the save button is shown before tapping it.
        click(R.id.saveButton)
        // top() is RootController again only once the pushed screen has been popped after a
        // successful save.
        assertTrue("the screen stays: ${describe()}", waitFor { top() is RootController })
    }

    /**
     * Collects the Text values of every Compose node, depth-first, across all Compose roots in the
     * window. Unlike the package-level composeNodes, it runs no measureAndLayoutForTest pass
     * before reading.
     */
    private fun composeTexts(driver: AppDriver): List<String> {
        val out = mutableListOf<String>()
        fun walk(n: SemanticsNode) { n.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }; n.children.forEach(::walk) }
        views(driver.activity.window.decorView).filterIsInstance<ViewRootForTest>().forEach { walk(it.semanticsOwner.unmergedRootSemanticsNode) }
        return out
    }

    /** The geofences the stand-in server holds for resource 20. */
    private fun serverZones(): List<JsonObject> =
        server.ajax("resource/get_zone_data", "{\"itemId\":20}", server.sessionOf(seed)).asJsonArray.map { it.asJsonObject }

    /**
     * Returns null both when no zone has the name and when more than one does. Callers use !! or
     * assertNull on the result.
     */
    private fun serverZone(name: String) = serverZones().singleOrNull { it["n"].asString == name }

    /** The geofence groups the stand-in server holds for resource 20. */
    private fun serverGroups(): List<JsonObject> {
        // Searches every avl_resource item by sys_name with the mask "*", using the force and
        // flags values given here.
        val spec = "{\"spec\":{\"itemsType\":\"avl_resource\",\"propName\":\"sys_name\",\"propValueMask\":\"*\",\"sortType\":\"\"},\"force\":1,\"flags\":1048577}"
        // single() expects exactly one resource in the result and throws otherwise.
        val resource = server.ajax("core/search_items", spec, server.sessionOf(seed)).asJsonObject["items"].asJsonArray.single().asJsonObject
        // The zg object is keyed by group; only its values, the group objects, are returned.
        return resource["zg"].asJsonObject.entrySet().map { it.value.asJsonObject }
    }

    /**
     * Each point is read as (x, y, r). The created-circle test expects a single point with a
     * positive r.
     */
    private fun points(zone: JsonObject) = zone["p"].asJsonArray.map { p -> p.asJsonObject.let { Triple(it["x"].asDouble, it["y"].asDouble, it["r"].asDouble) } }

    // ---------------------------------------------------------------- the lists

    @Test
    fun geofencesTabListsGeofencesAndGroupsAndSwitchingPagesKeepsTheLists() {
        val driver = geofencesTab()
        // The rows are sorted before comparing, since their shown order is not checked.
        assertEquals(listOf("Airport cargo", "Depot Mitte", "Potsdam yard", "West corridor"), driver.shownNames().sorted())
        // The upper-case query still finds "Depot Mitte", so the search ignores letter case.
        driver.search("DEPOT")
        assertTrue(driver.describe(), driver.waitFor { driver.shownNames() == listOf("Depot Mitte") })
        // Clears the search, so the geofences page lists all rows again when the test comes back
        // to it.
        driver.search("")

        driver.openPage(1)
        // Group rows show their names in dateTextView, not geofenceTextView.
        assertTrue(driver.describe(), driver.waitFor { driver.shownNames(R.id.dateTextView).sorted() == listOf("Airports", "Depots and yards") })
        driver.tap("Depots and yards", R.id.dateTextView)
        // Tapping a group lists its members, here two of the four geofences.
        assertTrue(driver.waitFor { driver.shownNames().sorted() == listOf("Depot Mitte", "Potsdam yard") })
        driver.openPage(0)
        // Counting the shown rows also catches a page laid out with no height, because shownViews
        // keeps only rows with a visible rect.
        assertTrue("the geofences page has no height: ${driver.describe()}", driver.waitFor { driver.shownNames().size == 4 })
    }

    // ---------------------------------------------------------------- show on the map

    @Test
    fun showingAGeofenceOrAGroupOnTheMapFromItsMenuMarksThemVisible() {
        val driver = geofencesTab()
        // A row counts as hidden from the map while its invisibleImageView is visible.
        val hidden = { name: String, nameId: Int -> views(driver.row(name, nameId)).first { it.id == R.id.invisibleImageView }.visibility == View.VISIBLE }
        // In the seed, Airport cargo starts hidden from the map.
        assertTrue(hidden("Airport cargo", R.id.geofenceTextView))
        driver.choose("Airport cargo", R.id.item_show_on_map)
        assertTrue(driver.waitFor { !hidden("Airport cargo", R.id.geofenceTextView) })

        driver.openPage(1)
        assertTrue(hidden("Depots and yards", R.id.dateTextView))
        driver.choose("Depots and yards", R.id.item_show_on_map, R.id.dateTextView)
        assertTrue(driver.waitFor { !hidden("Depots and yards", R.id.dateTextView) })
        driver.openPage(0)
        // Showing the group on the map must also mark both of its member geofences as visible.
        assertTrue(driver.waitFor { listOf("Depot Mitte", "Potsdam yard").none { hidden(it, R.id.geofenceTextView) } })
    }

    // ---------------------------------------------------------------- details

    @Test
    fun aGeofencesMenuShowsItsDescriptionAndATapItsAreaAndPerimeter() {
        val driver = geofencesTab()
        driver.choose("Depot Mitte", R.id.item_description)
        // The description field is read from the controller's own view.
        val text = driver.waitForScreen(EditDescriptionController::class.java).view!!.findViewById<EditText>(R.id.descriptionEditText)
        assertEquals("Home depot", text.text.toString())
        // Opened from the menu, the field stays disabled until editButton is tapped, as the
        // description-editing test does.
        assertTrue("the description opens read-only", !text.isEnabled)
        // The screen is popped straight off the router, not through a back button.
        driver.router.popCurrentController()

        driver.tap("Depot Mitte")
        val zone = serverZone("Depot Mitte")!!
        // Formatted with the default locale and two decimals, the same way the app shows it. For
        // example, 1234.567 shows as "1234.57" in a locale that uses a decimal point.
        val area = String.format(Locale.getDefault(), "%.2f", zone["ar"].asDouble)
        assertTrue(driver.describe(), driver.waitFor { driver.shownViews().any { it.id == R.id.areaTextView && (it as TextView).text == area } })
        // Read straight away, without waiting, once the area has matched, since both show on the
        // same panel.
        assertEquals(String.format(Locale.getDefault(), "%.2f", zone["pr"].asDouble), driver.activity.findViewById<TextView>(R.id.perimeterTextView).text.toString())

        // The tapped row stays marked when the screen is turned, and turned back once the list has loaded again.
        driver.click(R.id.back_view)
        // The cast to ColorDrawable throws if the row's background is some other drawable.
        val marked = { (views(driver.row("Depot Mitte")).first { it.id == R.id.layout }.background as ColorDrawable).color == driver.activity.getColor(R.color.colorTheme) }
        assertTrue(driver.describe(), driver.waitFor { marked() })
        listOf(Configuration.ORIENTATION_LANDSCAPE, Configuration.ORIENTATION_PORTRAIT).forEach { turned ->
            driver.activityController.configurationChange(Configuration(driver.activity.resources.configuration).apply { orientation = turned }).visible()
            // After each turn the list must load again and the tapped row must still be marked.
            assertTrue(driver.describe(), driver.waitFor { driver.shownNames().isNotEmpty() && marked() })
        }
    }

    // ---------------------------------------------------------------- create, edit, copy, delete

    @Test
    fun creatingAGeofenceRefusesAnEmptyNameAndAddsTheCircleOnTheServer() {
        val driver = geofencesTab()
        driver.click(R.id.createGeofenceButton)
        driver.waitForScreen(GeoFenceDetailsController::class.java)
        // A name of two spaces is accepted by the dialog but must be refused on save.
        driver.typeGeofenceName("  ")
        driver.click(R.id.saveButton)
        val refusal = driver.activity.getString(R.string.error_required_field_cant_be_empty)
        assertTrue(driver.describe(), driver.waitFor { driver.describe().contains(refusal) })
        // The refusal must leave the server with the seed's four zones.
        assertEquals(4, serverZones().size)

        driver.typeGeofenceName("Hub Nord")
        driver.save()
        val created = serverZone("Hub Nord")!!
        // The new zone must be stored with type 3 and one point with a positive radius.
        assertEquals(3, created["t"].asInt)
        assertTrue(points(created).single().third > 0)
        driver.assertListedAlone("hub", "Hub Nord")
    }

    @Test
    fun editingAGeofenceRenamesItOnTheServerAndKeepsItsDescription() {
        val driver = geofencesTab()
        // Snapshot taken before the edit, so the id and points can be compared after the rename.
        val before = serverZone("Depot Mitte")!!
        driver.openDetails("Depot Mitte", R.id.item_edit_geofence)
        driver.typeGeofenceName("Depot Centre")
        driver.save()
        val after = serverZone("Depot Centre")!!
        // The id is unchanged, so the rename edited the zone in place instead of creating a new
        // one.
        assertEquals(before["id"].asLong, after["id"].asLong)
        assertEquals("Home depot", after["d"].asString)
        assertEquals(points(before), points(after))
        driver.assertListedAlone("centre", "Depot Centre")
    }

    @Test
    fun copyingAGeofenceAddsTheCopyOnTheServerBesideTheOriginal() {
        val driver = geofencesTab()
        // The copy item opens the details screen filled from the source geofence.
        driver.openDetails("Depot Mitte", R.id.item_resource_copy)
        driver.typeGeofenceName("Depot Mitte 2")
        driver.save()
        val source = serverZone("Depot Mitte")!!
        val copy = serverZone("Depot Mitte 2")!!
        // The copy gets a new id, while the source keeps its own.
        assertTrue(copy["id"].asLong != source["id"].asLong)
        assertEquals(points(source), points(copy))
        assertEquals("Home depot", copy["d"].asString)
    }

    @Test
    fun deletingAGeofenceFromTheListOrFromItsGroupRemovesItOnTheServer() {
        val driver = geofencesTab()
        driver.choose("West corridor", R.id.deleteMenuItem)
        assertTrue(driver.waitFor { "West corridor" !in driver.shownNames() })
        // Deleting a geofence from the list removes the zone on the server too.
        assertNull(serverZone("West corridor"))

        driver.openPage(1)
        driver.tap("Depots and yards", R.id.dateTextView)
        driver.choose("Potsdam yard", R.id.deleteMenuItem)
        // Waiting on the server here, since this delete runs from inside the group's list.
        assertTrue(driver.waitFor { serverZone("Potsdam yard") == null })
        // The group keeps only id 1, Depot Mitte's, after losing Potsdam yard.
        assertEquals(listOf(1L), serverGroups().single { it["n"].asString == "Depots and yards" }["zns"].asJsonArray.map { it.asLong })
        driver.openPage(0)
        // After both deletions, only these two geofences remain.
        driver.assertNoBlankRowsLater(listOf("Airport cargo", "Depot Mitte"))
    }

    // ---------------------------------------------------------------- description, zoom range

    @Test
    fun editingTheDescriptionFromTheMenuSavesItOnTheServer() {
        val driver = geofencesTab()
        driver.choose("Depot Mitte", R.id.item_description)
        val screen = driver.waitForScreen(EditDescriptionController::class.java)
        driver.click(R.id.editButton)
        screen.view!!.findViewById<EditText>(R.id.descriptionEditText).setText("Gate 2, ramp B")
        driver.save()
        assertEquals("Gate 2, ramp B", serverZone("Depot Mitte")!!["d"].asString)
    }

    @Test
    fun zoomRangeChosenOnTheVisibilityScreenIsSavedWithTheGeofence() {
        val driver = geofencesTab()
        driver.openDetails("Depot Mitte", R.id.item_edit_geofence)
        driver.click(R.id.visibilityTextView)
        val screen = driver.waitForScreen(EditVisibilityController::class.java)
        // The slider values are set directly, with no drag.
        screen.view!!.findViewById<RangeSlider>(R.id.visibilitySlider).values = listOf(5f, 12f)
        screen.view!!.findViewById<View>(R.id.saveButton).performClick()
        driver.waitForScreen(GeoFenceDetailsController::class.java)
        // The details screen shows the app's range, 5 to 12, from the format string.
        assertTrue(driver.describe().contains(driver.activity.getString(R.string.geofence_visibility_range, 5, 12)))
        driver.save()
        // The server counts zoom levels from 0, the app from 1.
        val zone = serverZone("Depot Mitte")!!
        // The app's range 5 to 12 is stored as min 4 and max 11.
        assertEquals(4 to 11, zone["min"].asInt to zone["max"].asInt)
    }

    // ---------------------------------------------------------------- groups

    @Test
    fun creatingAGroupRefusesAnEmptyNameAndAddsItWithTheChosenGeofencesOnTheServer() {
        val driver = geofencesTab()
        driver.openPage(1)
        // Waiting for a group row makes sure the groups page is showing, so the create button
        // opens the group details screen.
        driver.row("Airports", R.id.dateTextView)
        driver.click(R.id.createGeofenceButton)
        val screen = driver.waitForScreen(GeoFencesGroupDetailsController::class.java).view!!
        val chosen = listOf("Airport cargo", "Depot Mitte")
        // The checkboxes are filled from the geofence list after the screen opens, so the test
        // waits for the names.
        assertTrue(driver.describe(), driver.waitFor { views(screen).filterIsInstance<CheckBox>().map { it.text }.containsAll(chosen) })
        views(screen).filterIsInstance<CheckBox>().filter { it.text in chosen }.forEach { it.performClick() }
        screen.findViewById<EditText>(R.id.descriptionEditText).setText("Circle zones")
        driver.click(R.id.saveButton)
        // The name is still empty. The error is checked right after the click with no wait, and
        // the save does not go through.
        assertEquals(driver.activity.getString(R.string.error_required_field_cant_be_empty), screen.findViewById<EditText>(R.id.nameEditText).error)
        screen.findViewById<EditText>(R.id.nameEditText).setText("Circles")
        driver.save()
        val group = serverGroups().single { it["n"].asString == "Circles" }
        assertEquals("Circle zones", group["d"].asString)
        // Sorted before comparing, so the order in which the server stores member ids does not
        // matter; 1 and 3 are the two chosen geofences.
        assertEquals(listOf(1L, 3L), group["zns"].asJsonArray.map { it.asLong }.sorted())
        assertTrue(driver.waitFor { driver.shownNames(R.id.dateTextView).contains("Circles") })
    }

    @Test
    fun deletingAGroupRemovesItWithItsGeofencesOnTheServer() {
        val driver = geofencesTab()
        driver.openPage(1)
        driver.choose("Airports", R.id.action_delete, R.id.dateTextView)
        assertTrue(driver.describe(), driver.waitFor { "Airports" !in driver.shownNames(R.id.dateTextView) })
        assertEquals(listOf("Depots and yards"), serverGroups().map { it["n"].asString })
        // Deleting the Airports group also removes its member Airport cargo from the server.
        assertNull(serverZone("Airport cargo"))
        driver.choose("Depots and yards", R.id.action_delete, R.id.dateTextView)
        assertTrue(driver.waitFor { serverGroups().isEmpty() })
        // West corridor is in neither group, so it is the only geofence left once both groups are
        // deleted.
        driver.assertNoBlankRowsLater(listOf("West corridor"))
    }

    // ---------------------------------------------------------------- notification

    @Test
    fun notificationForAGeofenceOrAGroupOpensTheGeofenceFlowWithItChosen() {
        val driver = geofencesTab()
        driver.choose("Depot Mitte", R.id.item_add_notify)
        driver.waitForScreen(NotificationFlowController::class.java)
        // The flow shows the chosen geofence's name, along with the geofences section title
        // checked next.
        assertTrue(driver.waitFor { composeTexts(driver).contains("Depot Mitte") })
        assertTrue(composeTexts(driver).contains(driver.activity.getString(R.string.notification_geofences_name)))
        driver.router.popCurrentController()
        // Returns to the tabs so the groups page can be opened for the second case.
        driver.waitForScreen(RootController::class.java)

        // Group 1 and geofence 1 share an id: the flow must name the group.
        driver.openPage(1)
        driver.choose("Depots and yards", R.id.item_add_notify, R.id.dateTextView)
        driver.waitForScreen(NotificationFlowController::class.java)
        assertTrue(driver.waitFor { composeTexts(driver).contains("Depots and yards") })
        // Because group 1 and geofence 1 share an id, showing Depot Mitte here would mean the flow
        // picked the geofence instead of the group.
        assertTrue(!composeTexts(driver).contains("Depot Mitte"))
    }
}

/*
 * Robolectric UI tests for the monitoring tab. Each test signs the app in against a local HTTP
 * server built from a JSON seed, drives the screens through AppDriver helpers, and checks both the
 * views a user would see and what the server then holds. A test uses either the default seed or a
 * copy edited by string replacement or by Gson tree edits. View lookups walk the whole decor view
 * tree and keep only shown views. Server-side checks log in with a session of their own and post
 * form-encoded calls, so they read the server's state rather than the app's. server must be set by
 * signedIn before any server helper runs, and stopServer tears both sides down after every test.
 */
package com.jalberix.wialon.presentation

import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.os.SystemClock
import android.text.format.DateFormat
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.PopupMenu
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import androidx.recyclerview.widget.RecyclerView
import com.bluelinelabs.conductor.Controller
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.jalberix.vtm.AndroidMarker
import com.jalberix.vtm.TextureMapView
import com.jalberix.wialon.R
import com.jalberix.wialon.data.model.InfoSectionType
import com.jalberix.wialon.presentation.commands.CommandController
import com.jalberix.wialon.presentation.commands.CommandsListController
import com.jalberix.wialon.presentation.main.MainContentController
import com.jalberix.wialon.presentation.main.groups.GroupsController
import com.jalberix.wialon.presentation.main.units.UnitController
import com.jalberix.wialon.presentation.main.units.UnitView
import com.jalberix.wialon.presentation.main.units.unitedit.UnitEditController
import com.jalberix.wialon.presentation.main.visibility.ContentVisibilityController
import com.jalberix.wialon.presentation.map.base.entities.EventType
import com.jalberix.wialon.presentation.map.base.vtm.VtmMapController
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.notifications.detailsmap.NotificationDetailsMapController
import com.jalberix.wialon.presentation.reports.ReportsController
import com.jalberix.wialon.presentation.root.RootController
import com.jalberix.wialon.presentation.settings.infosections.InfoSectionController
import com.jalberix.wialon.presentation.support.navichooser.NavigationAppsChooserFragment
import com.jalberix.wialon.presentation.support.views.PromoView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.oscim.core.GeoPoint
import org.oscim.layers.PathLayer
import org.oscim.layers.marker.ItemizedLayer
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import standin.StandInServer
import standin.defaultSeed
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.time.Duration
import java.time.LocalDate
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * The monitoring tab's units and groups lists: the rows' trips and drivers, filter by text,
 * groups, the kept Units/Groups tab and the lists shown again, the own monitoring list, the swipe
 * hint, newly created units, the empty list filled, copy coordinates, navigation app, group
 * actions, the unit screen's menu, info sections, the history's rows, history events on the map,
 * editing a unit, commands, reports from a unit's menu, the rows' addresses and geofence names
 * instead of them. A tall screen keeps every row laid out.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SignInAccountManager::class], qualifiers = "w411dp-h2000dp")
class MonitoringJobsTest {
    /**
     * Set by signedIn. serverCall dereferences it with !!, so every server helper needs signedIn
     * to have run first. The chosenGroupsTab test starts a second AppDriver against this same
     * server without replacing it.
     */
    private var server: StandInServer? = null

    /**
     * JUnit builds a new instance for each test method, so each test starts from a fresh default
     * seed. The derived seeds below rewrite its text by exact substring, and they check() that the
     * rewrite took, so a change in the default seed's wording fails loudly instead of silently
     * testing the default.
     */
    private val seed = defaultSeed()

    /**
     * The server is obtained from the seed before a new AppDriver signs in, so the app's first
     * requests go to that server. Tests needing other data pass an edited seed string.
     */
    private fun signedIn(seed: String = this.seed): AppDriver {
        server = AppDriver.serverFor(seed)
        return AppDriver().signedIn()
    }

    /**
     * Runs after every test, failed ones included. The safe call on server covers a test that
     * failed before signedIn assigned it.
     */
    @After
    fun stopServer() {
        AppDriver.close()
        server?.stop()
    }

    /**
     * Pre-order list of a view and all its descendants, hidden ones included; callers filter on
     * isShown themselves. A ViewGroup holding two TextViews yields [group, first, second].
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /**
     * isShown also requires every ancestor to be visible, so rows of a tab that is not shown, or
     * views of a hidden screen, are not counted.
     */
    private fun AppDriver.shown(id: Int): List<View> = views(activity.window.decorView).filter { it.id == id && it.isShown }

    /**
     * Casts each match to TextView, so it suits only ids that name text views.
     */
    private fun AppDriver.shownTexts(id: Int): List<String> = shown(id).map { (it as TextView).text.toString() }

    /**
     * Passes only when the shown names equal the given names exactly and in the same order, so an
     * extra, missing or reordered row fails. The failure message carries the last names seen.
     */
    private fun AppDriver.waitForUnits(vararg names: String, timeoutMs: Long = 15_000) =
        assertTrue("units shown: ${shownTexts(R.id.nameTextView)}", waitFor(timeoutMs) { shownTexts(R.id.nameTextView) == names.toList() })

    /**
     * Sorted by name, which is the order the unit rows show. The tests below tie them to ids: 101
     * Truck 01, 102 Van 02, 103 Car 03, 104 Trailer beacon 04.
     */
    private val allUnits = arrayOf("Car 03", "Trailer beacon 04", "Truck 01", "Van 02")

    /** The controllers that the monitoring tab's child router and the root's tab router show. */
    private fun AppDriver.tabController(): Controller? =
        (top() as? RootController)?.childRouters?.flatMap { it.backstack }?.lastOrNull()?.controller

    /**
     * One level below tabController: the last backstack entry across the main content's child
     * routers. It is null when the shown tab is not MainContentController.
     */
    private fun AppDriver.monitoringList(): Controller? =
        (tabController() as? MainContentController)?.childRouters?.flatMap { it.backstack }?.lastOrNull()?.controller

    /**
     * Waits for both the controller and its view, so the lookups that follow do not run against a
     * list that is not yet inflated.
     */
    private fun AppDriver.openGroupsTab() {
        click("Groups")
        assertTrue(waitFor { monitoringList() is GroupsController && monitoringList()?.view != null })
    }

    /**
     * Takes the first search field in the tree, shown or not. setText fires the field's text
     * watchers just as typing does, so the filter runs.
     */
    private fun AppDriver.typeSearch(text: String) =
        (views(activity.window.decorView).first { it.id == R.id.searchEditText } as EditText).setText(text)

    /** The row of the unit [name] in the shown list. */
    private fun AppDriver.unitRow(name: String): UnitView {
        // Written inside the polled lambda, so after waitFor succeeds it holds the row found on
        // the last, successful poll.
        var row: UnitView? = null
        assertTrue("no row of $name: ${describe()}", waitFor {
            // Matches on the row's bound model name rather than its text, and only on shown rows,
            // so recycled or off-screen rows are skipped.
            row = views(activity.window.decorView).filterIsInstance<UnitView>().firstOrNull { it.isShown && it.unitModel?.name == name }
            row != null
        })
        // The assert above guarantees row is non-null here.
        return row!!
    }

    /** Taps the menu button of [row] and returns the menu that opens. */
    private fun AppDriver.menuOf(row: View): PopupMenu {
        // Remembered so that a popup left over from an earlier tap is not taken for the new one;
        // the wait below compares by identity.
        val before = ShadowPopupMenu.getLatestPopupMenu()
        views(row).first { it.id == R.id.moreButton }.performClick()
        assertTrue(waitFor { ShadowPopupMenu.getLatestPopupMenu() != null && ShadowPopupMenu.getLatestPopupMenu() !== before })
        return ShadowPopupMenu.getLatestPopupMenu()
    }

    /** Chooses the menu item [id], as a tap on it does. */
    private fun PopupMenu.choose(id: Int, what: String) {
        // findItem returns null for an id absent from this menu. The assert then lists the titles
        // that are present.
        val item = menu.findItem(id)
        assertNotNull("the menu offers no '$what'; it has ${(0 until menu.size()).map { menu.getItem(it).title }}", item)
        assertTrue("'$what' is disabled", item.isEnabled)
        // Runs the item's click handling as a tap would, with no flags. It returns false when
        // nothing handled it, which fails the test.
        assertTrue(menu.performIdentifierAction(id, 0))
    }

    /**
     * Searches every dialog Robolectric recorded, keeping AppCompat AlertDialogs that are still
     * showing and whose message text equals message exactly. It is null when none matches.
     */
    private fun shownDialog(message: String) = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>()
        .firstOrNull { it.isShowing && it.findViewById<TextView>(android.R.id.message)?.text?.toString() == message }

    /** Calls [svc] on the stand-in server, in the session [sid] or none. */
    private fun serverCall(svc: String, params: String, sid: String? = null): JsonObject {
        // params is JSON with quotes and braces, so it is URL-encoded. sid is appended only for
        // calls that need a session. For example, svc=token/login&params=%7B%22token%22... carries
        // no sid.
        val body = "svc=$svc&params=" + URLEncoder.encode(params, "UTF-8") + (sid?.let { "&sid=$it" } ?: "")
        // The same endpoint path the app talks to, reached from outside the app's session.
        val conn = URL(server!!.baseUrl + "wialon/ajax.html").openConnection() as HttpURLConnection
        conn.requestMethod = "POST"
        conn.doOutput = true
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        conn.outputStream.use { it.write(body.toByteArray()) }
        // The whole response is parsed as one JSON object. An error status makes inputStream
        // throw, which fails the test.
        return conn.inputStream.use { JsonParser.parseString(String(it.readBytes())).asJsonObject }
    }

    /** A session of its own on the stand-in server, by the seed's token. */
    private fun serverSession(): JsonObject {
        // Reads the first token's h from the seed's user object. Logging in with it gives these
        // helpers a session separate from the app's.
        val token = JsonParser.parseString(seed).asJsonObject.getAsJsonObject("user").getAsJsonArray("tokens")[0].asJsonObject.get("h").asString
        // The login reply carries the session id under eid and the user, with its properties,
        // under user.
        return serverCall("token/login", """{"token":"$token"}""")
    }

    /** The user's properties as the stand-in server now holds them. */
    private fun serverUserProperties(): JsonObject = serverSession().getAsJsonObject("user").getAsJsonObject("prp")

    /** The name the stand-in server now holds for unit [id]. */
    private fun serverUnitName(id: Long): String = serverCall("core/search_items",
        """{"spec":{"itemsType":"avl_unit","propName":"sys_id","propValueMask":"$id"},"flags":1}""", serverSession().get("eid").asString)
        .getAsJsonArray("items")[0].asJsonObject.get("nm").asString

    /** The seed with the own ("manual") monitoring list [units] and monitored groups [groups]. */
    private fun ownListSeed(units: String, groups: String = """{\"201\":[101,102]}""") = seed
        .replace(""""m_mm2": "0"""", """"m_mm2": "2"""")
        .replace(""""m_monu": "[101,102,103,104]"""", """"m_monu": "$units"""")
        .replace(""""m_mongr": "{\"201\":[101,102]}"""", """"m_mongr": "$groups"""")
        .also { check(it.contains(""""m_monu": "$units"""") && it.contains(""""m_mm2": "2"""")) { "the seed changed" } }

    /** The text of the view [id] in the row of the unit [name], when it shows. */
    private fun AppDriver.rowText(name: String, id: Int) = (views(unitRow(name)).first { it.id == id } as TextView).takeIf { it.isShown }?.text?.toString()

    /**
     * The check covers the mode and units replacements; a failure here means the default seed's
     * text no longer matches.
     */
    @Test
    fun unitRowsShowTheLengthOfTheLastTripAndTheDrivers() {
        // One trip a day each, begun three hours ago
        val start = Math.floorMod(System.currentTimeMillis() / 60_000 - 180, 1440L)
        // Minute of the UTC day three hours back. floorMod keeps it in 0..1439 across midnight: at
        // 01:00 the raw value is 60 - 180 = -120, and floorMod gives 1320, that is 22:00.
        val driver = signedIn(seedWith { units, _ ->
            units.getValue(101).getAsJsonObject("track").add("trips", JsonParser.parseString("[[$start, 28]]"))
            // Each trip is [start minute, length]. The lengths 28 and 34 reappear as the expected
            // "28 min" and "34 min".
            units.getValue(102).getAsJsonObject("track").add("trips", JsonParser.parseString("[[$start, 34]]"))
        })
        val shown = driver.waitFor {
            driver.rowText("Truck 01", R.id.durationTextView) == "28 min" && driver.rowText("Van 02", R.id.durationTextView) == "34 min"
        }
        assertTrue(driver.describe(), shown)
        assertEquals("Anna Berg", driver.rowText("Truck 01", R.id.driverNamesTextView))
        assertEquals("Jonas Weber", driver.rowText("Van 02", R.id.driverNamesTextView))
    }

    @Test
    fun unitsFilterKeepsNamesContainingTheTextIgnoringCase() {
        val driver = signedIn()
        driver.waitForUnits(*allUnits)
        // "TR" keeps Trailer beacon 04 and Truck 01 because the filter ignores case. Car 03 and
        // Van 02 contain no "tr".
        driver.typeSearch("TR")
        driver.waitForUnits("Trailer beacon 04", "Truck 01")
        // An empty text restores the whole list in its original order.
        driver.typeSearch("")
        driver.waitForUnits(*allUnits)
    }

    @Test
    fun groupsFilterKeepsGroupsWhoseNameContainsTheText() {
        // The own-list mode with City (202) and Trucks and vans (201) monitored. Group names show
        // in the dateTextView id.
        val driver = signedInWithMonitoredGroups()
        driver.typeSearch("city")
        assertTrue(driver.waitFor { driver.shownTexts(R.id.dateTextView) == listOf("City") })
        // A text matching no group leaves no shown title, which is different from the list never
        // having loaded.
        driver.typeSearch("nothing like it")
        assertTrue(driver.waitFor { driver.shownTexts(R.id.dateTextView).isEmpty() })
    }

    @Test
    fun groupsTabListsTheMonitoredGroupsInTheDefaultMode() {
        val driver = signedIn()
        driver.waitForUnits(*allUnits)
        // In the default mode only group 201 from the seed's m_mongr is listed.
        driver.click("Groups")
        assertTrue("groups shown: ${driver.shownTexts(R.id.dateTextView)}",
            driver.waitFor { driver.shownTexts(R.id.dateTextView) == listOf("Trucks and vans") })
    }

    /** The list is shown again at once, not only after the next change on the server (every 10 s). */
    @Test
    fun unitsShowAgainAfterTheGroupsTabAndAfterAnotherBottomTab() {
        val driver = signedIn()
        driver.waitForUnits(*allUnits)
        driver.openGroupsTab()
        driver.click("Units")
        // A short timeout, since the list must come back without waiting for the server's next
        // change.
        driver.waitForUnits(*allUnits, timeoutMs = 5_000)
        driver.click("Reports")
        assertTrue(driver.waitFor { driver.tabController() is ReportsController && driver.tabController()?.view != null })
        driver.click("Monitoring")
        driver.waitForUnits(*allUnits, timeoutMs = 5_000)

        // Back from the groups, the units tab shows the list it had, also with the server gone.
        driver.openGroupsTab()
        // With the server stopped, the units tab can only show rows the app kept, not freshly
        // loaded ones.
        server!!.stop()
        driver.click("Units")
        driver.waitForUnits(*allUnits, timeoutMs = 5_000)
    }

    @Test
    fun groupsShowAgainWhenTheGroupsTabIsOpenedASecondTime() {
        val driver = signedIn()
        driver.waitForUnits(*allUnits)
        driver.openGroupsTab()
        assertTrue(driver.waitFor { driver.shownTexts(R.id.dateTextView) == listOf("Trucks and vans") })
        driver.click("Units")
        driver.waitForUnits(*allUnits)
        driver.openGroupsTab()
        assertTrue("groups shown: ${driver.shownTexts(R.id.dateTextView)}",
            driver.waitFor { driver.shownTexts(R.id.dateTextView) == listOf("Trucks and vans") })
        // Group 201 holds 101 and 102, so opening it lists Truck 01 and Van 02.
        driver.groupRow("Trucks and vans").performClick()
        assertTrue(driver.waitFor { driver.shownTexts(R.id.nameTextView) == listOf("Truck 01", "Van 02") })
        // Renames unit 101 through a separate session. The list must pick the rename up on its
        // own, so the wait is long: 60 s.
        serverCall("item/update_name", """{"itemId":101,"name":"Truck 01 renamed"}""", serverSession().get("eid").asString)
        assertTrue("units shown: ${driver.shownTexts(R.id.nameTextView)}",
            driver.waitFor(60_000) { driver.shownTexts(R.id.nameTextView).contains("Truck 01 renamed") })
    }

    @Test
    fun chosenGroupsTabIsShownAgainAtTheNextStart() {
        val driver = signedIn()
        driver.waitForUnits(*allUnits)
        driver.openGroupsTab()
        // Ends the activity fully. The next AppDriver is started without signing in again and uses
        // the same server.
        driver.activityController.pause().stop().destroy()
        val again = AppDriver().start()
        again.waitForScreen(RootController::class.java)
        assertTrue("shows ${again.monitoringList()}", again.waitFor { again.monitoringList() is GroupsController && again.monitoringList()?.view != null })
        val tabs = again.activity.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tabLayout)
        // The kept choice must be both the shown controller and the selected tab index.
        assertEquals(MainContentController.TAB_GROUPS, tabs.selectedTabPosition)
    }

    /** The names of the choice screen's rows whose box is ticked. */
    private fun AppDriver.tickedRows() = composeNodes(this)
        .filter { row -> row.children.any { it.config.getOrNull(SemanticsProperties.ToggleableState) == ToggleableState.On } }
        .mapNotNull { row -> row.children.firstNotNullOfOrNull { it.config.getOrNull(SemanticsProperties.Text)?.firstOrNull()?.text } }.toSet()

    @Test
    fun ownListModeShowsTheServersListAndTheChoiceScreenSelectsIt() {
        // Own-list mode with units [101,103], so only Car 03 and Truck 01 are listed.
        val driver = signedIn(ownListSeed("[101,103]"))
        driver.waitForUnits("Car 03", "Truck 01")
        driver.click(R.id.contentVisibilityButton)
        driver.waitForScreen(ContentVisibilityController::class.java)
        assertTrue("offered ${composeTexts(driver)}, ticked ${driver.tickedRows()}", driver.waitFor {
            // The choice screen offers all four units but ticks only the server's own list.
            composeTexts(driver).containsAll(allUnits.toList()) && driver.tickedRows() == setOf("Car 03", "Truck 01") })
    }

    /** In the "all units" mode: two units unticked, the own list chosen on the mode screen, then done. */
    @Test
    fun choiceScreenDoneSavesTheTicksKeptOverTheModeScreenAndTheMode() {
        val driver = signedIn()
        driver.waitForUnits(*allUnits)
        driver.click(R.id.contentVisibilityButton)
        driver.waitForScreen(ContentVisibilityController::class.java)
        assertTrue(driver.waitFor { driver.tickedRows() == allUnits.toSet() })
        // In the default mode all four start ticked, so these taps untick Truck 01 and Van 02.
        composeClick(driver, "Truck 01")
        composeClick(driver, "Van 02")
        composeClick(driver, "Monitoring mode")
        composeClick(driver, "Manual")
        // The ticks must survive the trip to the mode screen and back before done saves them.
        composeDone(driver, back = true)
        assertTrue("ticked ${driver.tickedRows()}", driver.waitFor { driver.tickedRows() == setOf("Car 03", "Trailer beacon 04") })
        composeDone(driver)
        driver.waitForUnits("Car 03", "Trailer beacon 04")
        // Done saves both the mode and the remaining ticks: 103 and 104.
        assertEquals("2", serverUserProperties().get("m_mm2").asString)
        assertEquals(setOf(103L, 104L), serverMonitoringUnits())
        // Switching the unit list must leave the monitored groups as they were.
        driver.openGroupsTab()
        assertTrue("groups shown: ${driver.shownTexts(R.id.dateTextView)}", driver.waitFor { driver.shownTexts(R.id.dateTextView) == listOf("Trucks and vans") })
    }

    /**
     * m_monu is a JSON array stored as a string property, so it is parsed a second time. It is
     * compared as a set because its order is not asserted.
     */
    private fun serverMonitoringUnits() = JsonParser.parseString(serverUserProperties().get("m_monu").asString).asJsonArray.map { it.asLong }.toSet()

    /** Taps the icons promo away once it shows, and sees the first row ([row] its view's id) slide left over its label and back. */
    private fun AppDriver.tapIconsPromoAndSeeSwipeHint(row: Int) {
        // A lambda so each poll reads the latest popup window again. It is null until a showing
        // popup holds a PromoView.
        val promo = { shadowOf(activity.application).latestPopupWindow?.takeIf { it.isShowing }
            ?.contentView?.let(::views)?.filterIsInstance<PromoView>()?.firstOrNull() }
        assertTrue("no icons promo", waitFor { promo() != null })
        promo()!!.performClick()
        assertTrue("no hint: ${describe()}", waitFor {
            // While the hint plays, the "Delete" label shows and the first row is shifted left.
            shownTexts(R.id.native_banner_text) == listOf("Delete") && shown(row).first().translationX < 0 })
        // Afterwards the label is gone and the row is back at zero translation.
        assertTrue(waitFor { shown(R.id.native_banner_text).isEmpty() && shown(row).first().translationX == 0f })
    }

    /** With more than three units, once the icons promo is tapped, the first row slides left over its label and back. */
    @Test
    fun swipeHintSlidesTheFirstRowOverItsLabelOnce() {
        val driver = signedIn()
        driver.waitForUnits(*allUnits)
        driver.tapIconsPromoAndSeeSwipeHint(R.id.swipeLayout)
    }

    /** The same on the Groups page with four groups monitored: the promo, still up there, is tapped away. */
    @Test
    fun swipeHintSlidesTheFirstGroupRowOverItsLabelOnce() {
        // Adds groups 203 and 204 and monitors four groups in all, so the Groups page has more
        // than three rows.
        val driver = signedIn(JsonParser.parseString(seed).asJsonObject.also { root ->
            root.getAsJsonArray("groups").addAll(JsonParser.parseString("""[{"id": 203, "nm": "Depot", "icon": "bus.png", "u": [101], "mu": 0, "uacl": -1, "bact": 20},
                {"id": 204, "nm": "Night shift", "icon": "car.png", "u": [103], "mu": 0, "uacl": -1, "bact": 20}]""").asJsonArray)
            root.getAsJsonObject("user").getAsJsonObject("prp").addProperty("m_mongr", """{"201":[101,102],"202":[103,104],"203":[101],"204":[103]}""")
        }.toString())
        driver.waitForUnits(*allUnits)
        driver.openGroupsTab()
        // Groups are listed sorted by name.
        assertTrue(driver.waitFor { driver.shownTexts(R.id.dateTextView) == listOf("City", "Depot", "Night shift", "Trucks and vans") })
        driver.tapIconsPromoAndSeeSwipeHint(R.id.unit_promo_stub)
    }

    /** Drags [row] to the left across its list, as a finger does. */
    private fun AppDriver.swipeLeft(row: View) {
        // The row must be a direct child of the RecyclerView. Its top and bottom are then in the
        // list's coordinates, and y is the row's middle.
        val list = row.parent as RecyclerView
        val y = (row.top + row.bottom) / 2f
        // Shared down time makes every event below part of one gesture.
        val down = SystemClock.uptimeMillis()
        fun touch(action: Int, x: Float) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0))
            // Idles the main looper for about one frame after each event, so handlers and
            // animations keyed to the move can run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        }
        // With a 1000 px wide list the x values are 900, then 800 down to 0 over nine moves, then
        // the finger lifts at 0.
        touch(MotionEvent.ACTION_DOWN, list.width * 0.9f)
        (1..9).forEach { touch(MotionEvent.ACTION_MOVE, list.width * (0.9f - it * 0.1f)) }
        touch(MotionEvent.ACTION_UP, 0f)
    }

    /** Three units and two groups in the own list: the swiped unit leaves it, on the server too, and both groups stay listed. */
    @Test
    fun aUnitSwipedOutLeavesTheListOnTheServerAndTheGroupsStay() {
        // Three units and groups 201 and 202 are in the own list.
        val driver = signedIn(ownListSeed("[101,102,103]", """{\"201\":[101,102],\"202\":[103,104]}"""))
        driver.waitForUnits("Car 03", "Truck 01", "Van 02")
        driver.swipeLeft(driver.unitRow("Van 02"))
        driver.waitForUnits("Car 03", "Truck 01")
        // Van 02 is 102, so the server's list must shrink to {101, 103}.
        assertTrue("server list ${serverMonitoringUnits()}", driver.waitFor { serverMonitoringUnits() == setOf(101L, 103L) })
        // Opening the Groups tab twice checks that the removal does not drop either group on a
        // later visit.
        repeat(2) {
            driver.openGroupsTab()
            assertTrue("groups shown: ${driver.shownTexts(R.id.dateTextView)}",
                driver.waitFor { driver.shownTexts(R.id.dateTextView) == listOf("City", "Trucks and vans") })
            driver.click("Units")
        }
    }

    /** With the list filtered to "Van", the shown first row is Van 02, the full list's third unit. */
    @Test
    fun aUnitSwipedOutOfAFilteredListIsTheOneThatLeavesTheServersList() {
        // Same data as above.
        val driver = signedIn(ownListSeed("[101,102,103]", """{\"201\":[101,102],\"202\":[103,104]}"""))
        driver.waitForUnits("Car 03", "Truck 01", "Van 02")
        driver.typeSearch("Van")
        driver.waitForUnits("Van 02")
        // Van 02 is position 0 of the filtered list. Mapped into the full sorted list [Car 03,
        // Truck 01, Van 02], position 0 would be Car 03 (103), and the server would keep {101,
        // 102} instead of {101, 103}.
        driver.swipeLeft(driver.unitRow("Van 02"))
        assertTrue("server list ${serverMonitoringUnits()}", driver.waitFor { serverMonitoringUnits() == setOf(101L, 103L) })
    }

    /** Unit 104 was created on the server after the monitoring list [101, 102, 103] was chosen. */
    private val seedWithNewUnit = seed
        .replace(""""m_monu": "[101,102,103,104]"""", """"m_monu": "[101,102,103]"""")
        .replace(""""mon_units_update": "{\"add\":[]}"""", """"mon_units_update": "{\"add\":[104]}"""")
        .replace(""""mon_units_update_m": "{\"add\":[]}"""", """"mon_units_update_m": "{\"add\":[104]}"""")
        .also { check(it.contains("\\\"add\\\":[104]}\", \"znsvlist\"")) { "the seed changed: the new-unit properties are not where expected" } }

    /**
     * Must equal the dialog's message exactly, as shownDialog compares whole text.
     */
    private val newUnitsQuestion = "Add new units?"

    @Test
    fun acceptingNewUnitsPutsThemInTheServersMonitoringList() {
        val driver = signedIn(seedWithNewUnit)
        assertTrue("no question: ${driver.describe()}", driver.waitFor { shownDialog(newUnitsQuestion) != null })
        shownDialog(newUnitsQuestion)!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Answering clears the pending update on the server. Both answers lead to this state, so
        // the assertions that follow tell them apart.
        assertTrue(driver.waitFor { serverUserProperties().get("mon_units_update_m").asString.isEmpty() })
        val monitored = JsonParser.parseString(serverUserProperties().get("m_monu").asString).asJsonArray.map { it.asLong }
        assertTrue("m_monu on the server: $monitored", 104L in monitored)
    }

    @Test
    fun dismissingNewUnitsClearsThemOnTheServerWithoutAddingThem() {
        val driver = signedIn(seedWithNewUnit)
        assertTrue("no question: ${driver.describe()}", driver.waitFor { shownDialog(newUnitsQuestion) != null })
        shownDialog(newUnitsQuestion)!!.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        assertTrue(driver.waitFor { serverUserProperties().get("mon_units_update_m").asString.isEmpty() })
        // Compared as the exact stored string, so any rewrite of the list fails, not only an added
        // 104.
        assertEquals("[101,102,103]", serverUserProperties().get("m_monu").asString)
    }

    @Test
    fun emptyOwnListIsFilledWithTheUsersUnitsOnTheServer() {
        // No own units and no groups.
        val driver = signedIn(ownListSeed("[]", "{}"))
        driver.waitForUnits(*allUnits)
        val monitored = JsonParser.parseString(serverUserProperties().get("m_monu").asString).asJsonArray.map { it.asLong }
        // Sorted because only the membership is asserted, not the stored order.
        assertEquals(listOf(101L, 102L, 103L, 104L), monitored.sorted())
    }

    @Test
    fun copyCoordinatesSendsThemAsTextWithDecimalPointsInAnyLocale() {
        val locale = Locale.getDefault()
        // In the German locale "%.7f" writes a decimal comma. The expected text is formatted with
        // Locale.US, so the app must not follow the default locale.
        Locale.setDefault(Locale.GERMANY)
        try {
            val driver = signedIn()
            val row = driver.unitRow("Truck 01")
            val position = row.unitModel!!.position!!
            driver.menuOf(row).choose(R.id.unit_copy_coordinates, "copy coordinates")
            val started = shadowOf(driver.activity).nextStartedActivity
            assertNotNull("nothing was started", started)
            assertEquals(Intent.ACTION_CHOOSER, started.action)
            val send = started.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
            assertEquals(Intent.ACTION_SEND, send.action)
            // Seven decimals and ", " between: a latitude of 52.473 becomes "52.4730000".
            assertEquals(String.format(Locale.US, "%.7f, %.7f", position.latitude, position.longitude), send.getStringExtra(Intent.EXTRA_TEXT))
        } finally {
            // Restored in finally so later tests in the same JVM keep the original default locale.
            Locale.setDefault(locale)
        }
    }

    @Test
    fun navigateOffersTheNavigationAppsAndStartsTheChosenOneAtTheUnit() {
        val driver = signedIn()
        // Registers a Maps activity that handles geo: VIEW intents in the shadow package manager,
        // so the chooser has exactly one app to list.
        val maps = ComponentName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity")
        shadowOf(driver.activity.packageManager).apply {
            addActivityIfNotPresent(maps)
            addIntentFilterForActivity(maps, IntentFilter(Intent.ACTION_VIEW).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                addDataScheme("geo")
            })
        }
        val row = driver.unitRow("Truck 01")
        val position = row.unitModel!!.position!!
        driver.menuOf(row).choose(R.id.unit_navigate, "navigate")
        var sheet: NavigationAppsChooserFragment? = null
        assertTrue(driver.waitFor {
            sheet = driver.activity.supportFragmentManager.findFragmentByTag(NavigationAppsChooserFragment.TAG) as? NavigationAppsChooserFragment
            sheet?.view != null
        })
        val apps = views(sheet!!.requireView()).filterIsInstance<RecyclerView>().single()
        // One row per matching app; only the registered one qualifies.
        assertTrue(driver.waitFor { apps.childCount == 1 })
        apps.getChildAt(0).performClick()
        val started = shadowOf(driver.activity).nextStartedActivity
        assertNotNull("nothing was started", started)
        // The started intent must carry the unit's coordinates and target the chosen app's
        // package.
        assertEquals("google.navigation:q=${position.latitude},${position.longitude}", started.dataString)
        assertEquals(maps.packageName, started.`package`)
    }

    /** Trailer beacon 04 has sent no message, so it has no position to navigate to. */
    @Test
    fun navigateOnAUnitWithoutAPositionOffersNoApps() {
        // String.replace renames every "track" key whose route starts at these coordinates to
        // "notrack", which leaves that unit without a position. The check fails when nothing was
        // replaced.
        val noTrack = seed.replace(""""track": {"route": [[52.4730, 13.4030]]""", """"notrack": {"route": [[52.4730, 13.4030]]""")
            .also { check(it != seed) { "the seed changed" } }
        val driver = signedIn(noTrack)
        val row = driver.unitRow("Trailer beacon 04")
        assertEquals(null, row.unitModel!!.position)
        driver.menuOf(row).choose(R.id.unit_navigate, "navigate")
        // Lets any posted work run before the fragment manager is checked for the sheet.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, driver.activity.supportFragmentManager.findFragmentByTag(NavigationAppsChooserFragment.TAG))
        // The list must still show afterwards.
        driver.unitRow("Truck 01")
    }

    /**
     * Signed in with the own ("manual") monitoring list, then the group City ticked on the Groups
     * tab's visibility screen and done tapped, as a user does before group actions can be reached.
     */
    private fun signedInWithMonitoredGroups(): AppDriver {
        // Own-list mode, keeping the seed's units and group 201.
        val driver = signedIn(seed.replace(""""m_mm2": "0"""", """"m_mm2": "2""""))
        driver.openGroupsTab()
        driver.click(R.id.contentVisibilityButton)
        driver.waitForScreen(ContentVisibilityController::class.java)
        assertTrue("ticked ${driver.tickedRows()}", driver.waitFor { driver.tickedRows() == setOf("Trucks and vans") })
        composeClick(driver, "City")
        composeDone(driver)
        driver.waitForScreen(RootController::class.java)
        // After done, the server monitors both groups: 201 and the newly ticked 202.
        assertEquals(setOf("201", "202"), JsonParser.parseString(serverUserProperties().get("m_mongr").asString).asJsonObject.keySet())
        assertTrue("groups shown: ${driver.shownTexts(R.id.dateTextView)}",
            driver.waitFor { driver.shownTexts(R.id.dateTextView) == listOf("City", "Trucks and vans") })
        return driver
    }

    /**
     * Climbs from the group title to the ancestor that is a direct child of the RecyclerView,
     * which is the row. first throws when no shown title matches name.
     */
    private fun AppDriver.groupRow(name: String): View =
        shown(R.id.dateTextView).first { (it as TextView).text == name }.let { title ->
            var row: View = title
            while (row.parent !is RecyclerView) row = row.parent as View
            row
        }

    @Test
    fun groupMenuCommandsOpenTheCommandsOfTheGroupsUnits() {
        val driver = signedInWithMonitoredGroups()
        // item_move is the entry the test treats as "commands".
        driver.menuOf(driver.groupRow("Trucks and vans")).choose(R.id.item_move, "commands")
        val screen = driver.waitForScreen(CommandsListController::class.java)
        // The commands screen receives the ids of the group's units, compared sorted.
        assertEquals(listOf(101L, 102L), screen.args.getLongArray(".arg_unit_id")!!.sorted())
    }

    @Test
    fun groupMenuReportOpensTheReportsTabForTheGroup() {
        val driver = signedInWithMonitoredGroups()
        driver.menuOf(driver.groupRow("Trucks and vans")).choose(R.id.item_report, "report")
        assertTrue("shows ${driver.describe()}", driver.waitFor { driver.tabController() is ReportsController && driver.tabController()?.view != null })
        val item = driver.activity.findViewById<TextView>(R.id.itemTextView)
        assertTrue("the report form shows '${item.text}'", driver.waitFor { item.text.endsWith(": Trucks and vans") })
    }

    /** Taps the unit screen's menu button (the toolbar's plain image button) and returns the menu. */
    private fun AppDriver.unitScreenMenu(): PopupMenu {
        val screen = waitForScreen(UnitController::class.java)
        val before = ShadowPopupMenu.getLatestPopupMenu()
        // Matches the exact class, so subclasses of ImageButton in the screen are skipped.
        views(screen.view!!).first { it.javaClass == ImageButton::class.java }.performClick()
        assertTrue(waitFor { ShadowPopupMenu.getLatestPopupMenu() != null && ShadowPopupMenu.getLatestPopupMenu() !== before })
        return ShadowPopupMenu.getLatestPopupMenu()
    }

    @Test
    fun unitScreenMenuRunsCommandsCopyNavigateAndEdit() {
        val driver = signedIn()
        val row = driver.unitRow("Truck 01")
        val position = row.unitModel!!.position!!
        row.performClick()
        val screen = driver.waitForScreen(UnitController::class.java)
        // Waits until the screen's "unit" argument reads back as an instance distinct from the
        // row's model.
        assertTrue("the unit screen read no unit", driver.waitFor { screen.args.getParcelable("unit", UnitModel::class.java) !== row.unitModel })
        driver.unitScreenMenu().choose(R.id.item_move, "commands")
        // From the unit screen, commands target only that unit.
        assertEquals(listOf(101L), driver.waitForScreen(CommandsListController::class.java).args.getLongArray(".arg_unit_id")!!.toList())
        // Back from the commands list, so the next menu opens on the unit screen again.
        driver.activity.onBackPressed()
        driver.unitScreenMenu().choose(R.id.unit_copy_coordinates, "copy coordinates")
        val started = shadowOf(driver.activity).nextStartedActivity
        assertNotNull("nothing was started", started)
        val send = started.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(String.format(Locale.US, "%.7f, %.7f", position.latitude, position.longitude), send.getStringExtra(Intent.EXTRA_TEXT))
        driver.unitScreenMenu().choose(R.id.unit_navigate, "navigate")
        // Only the sheet's presence is checked here; the navigate test above covers its apps.
        assertTrue(driver.waitFor { driver.activity.supportFragmentManager.findFragmentByTag(NavigationAppsChooserFragment.TAG) != null })
        driver.unitScreenMenu().choose(R.id.menu_edit, "edit")
        driver.waitForScreen(UnitEditController::class.java)
    }

    /** Truck 01's menu, commands, [command] with [value] typed in its field, sent; the parameters the server got. */
    private fun AppDriver.sendCommand(command: String, value: String): String {
        // Always uses Truck 01 (101), the unit whose cmd_last is read below.
        menuOf(unitRow("Truck 01")).choose(R.id.item_move, "commands")
        waitForScreen(CommandsListController::class.java)
        click(command)
        val screen = waitForScreen(CommandController::class.java)
        // The command's fields show once its template is loaded.
        var field: EditText? = null
        // Each command tested has exactly one input field; singleOrNull stays null while zero or
        // several show.
        assertTrue(describe(), waitFor { field = views(screen.view!!).filterIsInstance<EditText>().singleOrNull(); field != null })
        field!!.setText(value)
        click(R.id.sendButton)
        var sent: String? = null
        assertTrue(describe(), waitFor {
            // Polls unit 101's cmd_last until it names this command, then takes the parameter
            // string as the server stored it.
            sent = serverCall("core/search_items", """{"spec":{"itemsType":"avl_unit","propName":"sys_id","propValueMask":"101"},"flags":${0x100000}}""",
                serverSession().get("eid").asString).getAsJsonArray("items")[0].asJsonObject.getAsJsonObject("prms")
                .getAsJsonObject("cmd_last")?.getAsJsonObject("v")?.takeIf { it["n"].asString == command }?.get("param")?.asString
            sent != null
        })
        // Two backs return to the root, so the next sendCommand can open the row menu again.
        activity.onBackPressed()
        waitForScreen(CommandsListController::class.java)
        activity.onBackPressed()
        waitForScreen(RootController::class.java)
        return sent!!
    }

    @Test
    fun commandsSendTheirParametersInTheFormatOfTheirDevice() {
        // Truck 01 also has "Set interval", whose parameters its device takes joined by "|".
        val driver = signedIn(seed.replace(""""set_interval": {"hw_format": 1""", """"set_interval": {"hw_format": 0""")
            .replaceFirst("""{"n": "Send text", "c": "custom_msg", "p": "", "a": 16, "l": ""}""",
                """{"n": "Send text", "c": "custom_msg", "p": "", "a": 16, "l": ""}, {"n": "Set interval", "c": "set_interval", "p": "", "a": 16, "l": ""}"""))
        // Send text arrives as a JSON object; Set interval arrives as the bare typed value.
        assertEquals("""{"msg":"Group hello"}""", driver.sendCommand("Send text", "Group hello"))
        assertEquals("120", driver.sendCommand("Set interval", "120"))
    }

    /**
     * describe() output, one view per line; a line must equal text after trimming.
     */
    private fun AppDriver.showsLine(text: String) = describe().lines().any { it.trim() == text }

    @Test
    fun hiddenInfoSectionIsLeftOutOfTheUnitInfo() {
        val driver = signedIn()
        driver.unitRow("Truck 01").performClick()
        val sensors = driver.activity.getString(R.string.item_name_sensors)
        val counters = driver.activity.getString(R.string.item_name_counters)
        // Both section titles show before any setting changes, so their later absence means
        // something.
        assertTrue("no unit info: ${driver.describe()}", driver.waitFor { driver.showsLine(sensors) && driver.showsLine(counters) })
        driver.click(R.id.sectionSettings)
        val screen = driver.waitForScreen(InfoSectionController::class.java)
        val model = screen.infoSectionsViewModel
        assertTrue(driver.waitFor { model.infoSections.value.isNotEmpty() })
        // The counters section exists and starts visible.
        val section = model.infoSections.value.single { it.type == InfoSectionType.COUNTERS.value }
        assertTrue(section.isVisible)
        // The section's switch, turned off
        val label = composeNode(driver, counters) { true }
        // The switch is taken to be the sibling right after the label in the label's parent's
        // children.
        val row = label.parent!!.children
        // Invokes the node's click action, as a tap on the switch would.
        row[row.indexOfFirst { it.id == label.id } + 1].config[SemanticsActions.OnClick].action!!.invoke()
        driver.activity.onBackPressed()
        assertTrue(driver.waitFor { driver.top() !is InfoSectionController })
        // The info is shown anew: without the hidden section, with the others
        assertTrue("the hidden section still shows: ${driver.describe()}", driver.waitFor { !driver.showsLine(counters) && driver.showsLine(sensors) })
    }

    /** Monitoring, [unit], History, the day [daysAgo] days back: each row's shown texts by view name. */
    private fun AppDriver.historyRows(unit: String, daysAgo: Int): List<Map<String, String>> {
        unitRow(unit).performClick()
        // The second RecyclerView in tree order inside the chosen day's view holds the history
        // rows.
        val list = views(historyDay(daysAgo)).filterIsInstance<RecyclerView>()[1]
        return (0 until list.childCount).map { i ->
            views(list.getChildAt(i)).filter { it is TextView && it.isShown }.associate { activity.resources.getResourceEntryName(it.id) to (it as TextView).text.toString() }
        }
    }

    @Test
    @Config(qualifiers = "w411dp-h3000dp")
    fun unitHistoryShowsTheTripsIgnitionsFillingsAndTheParkingsAroundThemAtTheirTimes() {
        val driver = signedIn()
        val zone = TimeZone.getTimeZone("Europe/Berlin")
        // Formats server seconds with the activity's time format in Berlin time, as the history
        // shows them.
        val time = { t: Long -> DateFormat.getTimeFormat(driver.activity).apply { timeZone = zone }.format(Date(t * 1000)) }
        // Truck 01 is read two days back and Van 02 three days back.
        listOf(101L to 2L, 102L to 3L).forEach { (id, daysAgo) ->
            // The stand-in's trips and fillings of the day and the days around it
            val dayStart = LocalDate.now(zone.toZoneId()).minusDays(daysAgo).atStartOfDay(zone.toZoneId()).toEpochSecond()
            // Loads the detector's events for the day before through the day after, so trips
            // crossing midnight are included.
            val load = { type: String -> serverCall("events/load", """{"itemId":$id,"detectors":[{"type":"$type"}],"selector":{"timeFrom":${dayStart - 86400},"timeTo":${dayStart + 2 * 86400}}}""",
                serverSession().get("eid").asString).getAsJsonObject("selector").getAsJsonObject(type).getAsJsonArray("$id").map { it.asJsonObject } }
            // Reads an event's from or to time, in seconds.
            val at = { e: JsonObject, end: String -> e.getAsJsonObject(end).get("t").asLong }
            // Keeps trips overlapping the day: one from 23:50 the day before to 00:20 counts,
            // since its end is after dayStart.
            val trips = load("trips").filter { at(it, "to") >= dayStart && at(it, "from") < dayStart + 86400 }
            // Exactly one filling must start within the day; single throws otherwise.
            val filling = load("lls").single { at(it, "from") in dayStart until dayStart + 86400 }
            val rows = driver.historyRows(serverUnitName(id), daysAgo.toInt())
            // Parkings are the rows with no speed, volume or sensor text. Trip, filling and
            // ignition rows form the rest.
            val (parkings, others) = rows.partition { row -> listOf("speedTextView", "volumeTextView", "sensorNameTextView").none { it in row } }
            // Each trip at its start with its maximum speed, its ignition at the same time
            assertEquals(trips.map { time(at(it, "from")) to "${it.get("max_speed").asInt} km/h" },
                others.filter { "speedTextView" in it }.map { it["startTimeTextView"] to it["speedTextView"] })
            // Ignition rows carry a sensor name and share the trip start times.
            assertEquals(trips.map { time(at(it, "from")) }, others.filter { "sensorNameTextView" in it }.map { it["startTimeTextView"] })
            // The day begins with the parking since the day before (its start not shown) and ends
            // with the one after its last trip; the filling is at its time, where the unit stood.
            assertEquals(rows.first(), parkings.first())
            // The first parking began the day before, so it shows no start time.
            assertEquals(null, parkings.first()["startTimeTextView"])
            assertEquals(rows.last(), parkings.last())
            assertEquals(time(at(trips.last(), "to")), parkings.last()["startTimeTextView"])
            val fillingRow = others.single { "volumeTextView" in it }
            assertEquals(time(at(filling, "from")), fillingRow["startTimeTextView"])
            // Waits because addresses load after the rows. The filling happened where the first
            // parking stood.
            assertTrue("$rows", driver.waitFor { parkings.first()["addressTextView"] == fillingRow["addressTextView"] })
            // Back to the monitoring list before the next unit.
            driver.activity.onBackPressed()
        }
    }

    @Test
    fun unitMenuEditRenamesTheUnitOnTheServerAndRefusesATooShortName() {
        val driver = signedIn()
        driver.menuOf(driver.unitRow("Truck 01")).choose(R.id.menu_edit, "edit")
        val model = driver.waitForScreen(UnitEditController::class.java).viewModel
        val nameField = driver.activity.getString(R.string.vehicle_name)
        // Two characters must show the too-short error and must not count as a changed name.
        composeType(driver, nameField, "T1")
        assertTrue(driver.activity.getString(R.string.text_field_error_short) in composeTexts(driver))
        assertFalse("a too-short name can be saved", model.uiState.value.isUnitNameChanged)
        composeType(driver, nameField, "Truck 11")
        assertTrue(model.uiState.value.isUnitNameChanged)
        composeDone(driver)
        assertTrue("the edit screen stays: ${driver.describe()}", driver.waitFor { driver.top() is RootController })
        // The name is checked on the server, not only on screen.
        assertEquals("Truck 11", serverUnitName(101))
        // Re-sorted: Truck 11 now falls between Trailer beacon 04 and Van 02.
        driver.waitForUnits("Car 03", "Trailer beacon 04", "Truck 11", "Van 02")
    }

    /** What the map screen shows for a history event: its markers, its route and its speeding's red segment. */
    private data class OnMap(val markers: List<GeoPoint>, val route: List<GeoPoint>, val speeding: List<GeoPoint>)

    /** Taps the history row [row], reads the map screen that opens and goes back to the history. */
    private fun AppDriver.onMap(row: View): OnMap {
        row.performClick()
        /**
         * The map screen's single TextureMapView.
         */
        val map = views(waitForScreen(NotificationDetailsMapController::class.java).view!!).filterIsInstance<TextureMapView>().single()
        /**
         * Reread on each call, since layers may still change while the screen loads.
         */
        val layers = { map.map().layers() }
        /**
         * Copies a path layer's points at the index given by the map controller's constants.
         */
        fun points(layer: Int) = (layers()[layer] as PathLayer).points.toList()
        var markers = emptyList<GeoPoint>()
        /**
         * Polls until the markers layer holds any markers, then reads the route and speeding
         * layers once.
         */
        check(waitFor { markers = (layers().getOrNull(VtmMapController.MARKERS_LAYER) as? ItemizedLayer)?.itemList.orEmpty().map { (it as AndroidMarker).geoPoint }; markers.isNotEmpty() }) { describe() }
        val shown = OnMap(markers, points(VtmMapController.ROUTE_LAYER), points(VtmMapController.SPEEDINGS_LAYER))
        /**
         * Back to the unit screen so the next row can be tapped.
         */
        activity.onBackPressed()
        waitForScreen(UnitController::class.java)
        return shown
    }

    /**
     * True when the points are less than 5 apart by sphericalDistance.
     */
    private fun near(a: GeoPoint, b: GeoPoint) = a.sphericalDistance(b) < 5

    /**
     * Truck 01 drives its seed route from one end to the other and back, every minute a message:
     * yesterday's first two trips, a speeding (a trip faster than its 90 km/h limit) and a parking.
     */
    @Test
    fun historyTripsSpeedingsAndParkingsOpenOnTheMapWithTheirRoutes() {
        val driver = signedIn()
        driver.unitRow("Truck 01").performClick()
        // The second RecyclerView holds the rows, as in historyRows.
        val list = views(driver.historyDay()).filterIsInstance<RecyclerView>()[1]
        fun rows(type: EventType) = (0 until list.childCount).map { list.getChildAt(it) }
            .filter { list.adapter!!.getItemViewType(list.getChildAdapterPosition(it)) == type.value }
        // The two ends of the seed route.
        val ends = listOf(GeoPoint(52.5219, 13.4132), GeoPoint(52.3906, 13.0645))
        val (first, second) = rows(EventType.TRIP).take(2).map { driver.onMap(it) }
        for (trip in listOf(first, second)) {
            // More than 20 points and no speeding layer for a plain trip.
            assertTrue("$trip", trip.route.size > 20 && trip.speeding.isEmpty())
            // The markers are exactly the route's start and end.
            assertEquals(listOf(trip.route.first(), trip.route.last()), trip.markers)
            assertTrue("$trip", ends.any { near(it, trip.route.first()) } && ends.any { near(it, trip.route.last()) })
        }
        // The second trip drives back
        assertEquals(first.markers.reversed(), second.markers)

        // Tapping the first trip's chevron expands it, which shows its speeding row.
        views(rows(EventType.TRIP).first()).first { it.id == R.id.frameChevron && it.isShown }.performClick()
        var speeding: View? = null
        // The speeding value's parent is taken as the speeding row.
        assertTrue(driver.waitFor { speeding = views(rows(EventType.TRIP).first()).firstOrNull { it.id == R.id.speedingValueTextView && it.isShown }?.parent as View?; speeding != null })
        val text = { id: Int -> views(speeding!!).filterIsInstance<TextView>().first { it.id == id }.text.toString() }
        // The excess over the 90 km/h limit: a max speed text of "112 km/h" must show "+ 22 km/h".
        assertEquals("+ ${text(R.id.maxSpeedTextView).substringBefore(' ').toInt() - 90} km/h", text(R.id.speedingValueTextView))
        // Climbs to the nearest clickable ancestor, which takes the tap.
        while (!speeding!!.isClickable) speeding = speeding!!.parent as View
        val red = driver.onMap(speeding!!)
        // The speeding shows the first trip's markers and no route, with the first trip's path
        // drawn on the speeding layer.
        assertEquals(OnMap(first.markers, emptyList(), first.route), red)

        // The day's first parking began the day before; the second one follows the first trip.
        val parking = driver.onMap(rows(EventType.PARKING)[1])
        // A parking has one marker, where the first trip ended, and no route.
        assertTrue("$parking", parking.markers.size == 1 && near(parking.markers[0], first.route.last()) && parking.route.isEmpty())
    }

    @Test
    fun unitMenuReportOpensTheReportsTabForThatUnit() {
        val driver = signedIn()
        driver.menuOf(driver.unitRow("Truck 01")).choose(R.id.item_report, "report")
        assertTrue("shows ${driver.describe()}", driver.waitFor { driver.tabController() is ReportsController && driver.tabController()?.view != null })
        val item = driver.activity.findViewById<TextView>(R.id.itemTextView)
        // The report form names the unit after a colon.
        assertTrue("the report form shows '${item.text}'", driver.waitFor { item.text.endsWith(": Truck 01") })
    }

    /** The seed with the units' entries (keyed by id) and the user's properties changed by [change]. */
    private fun seedWith(change: (Map<Long, JsonObject>, JsonObject) -> Unit): String = JsonParser.parseString(seed).asJsonObject.also { root ->
        change(root.getAsJsonArray("units").associate { it.asJsonObject.get("id").asLong to it.asJsonObject },
            root.getAsJsonObject("user").getAsJsonObject("prp"))
    }.toString()

    private fun standingAt(latitude: Double, longitude: Double) =
        JsonParser.parseString("""{"route": [[$latitude, $longitude]], "trips": [], "alt": 40}""")

    /**
     * Reads the text even when the view is hidden, unlike rowText, so a unit with no address gives
     * "".
     */
    private fun AppDriver.address(name: String) = (views(unitRow(name)).first { it.id == R.id.addressTextView } as TextView).text.toString()

    @Test
    fun unitRowsShowTheAddressesOfTheirPositions() {
        // Truck 01 (101) loses its track; Car 03 and Trailer beacon 04 stand at fixed points.
        val driver = signedIn(seedWith { units, _ ->
            units.getValue(101).remove("track")
            units.getValue(103).add("track", standingAt(52.399, 13.045))
            units.getValue(104).add("track", standingAt(52.5219, 13.4132))
        })
        // Unit 104 stands in the geofence Depot Mitte; with the setting off its address shows.
        assertTrue("addresses: ${driver.describe()}", driver.waitFor {
            driver.address("Car 03") == "199 m from Breite Straße, Potsdam" &&
                driver.address("Trailer beacon 04") == "222 m from Karl-Liebknecht-Straße, Berlin"
        })
        // No position means no address.
        assertEquals("", driver.address("Truck 01"))
    }

    /** The user's setting "geofences instead of addresses" (Settings toggle) is on. */
    @Test
    fun withTheGeofenceSettingOnRowsShowTheGeofenceTheUnitIsIn() {
        val driver = signedIn(seedWith { units, properties ->
            units.getValue(103).add("track", standingAt(52.399, 13.045))
            units.getValue(104).add("track", standingAt(52.5219, 13.4132))
            // m_gia "1" turns the setting on.
            properties.addProperty("m_gia", "1")
        })
        assertTrue("addresses: ${driver.describe()}", driver.waitFor {
            // Trimmed because only the geofence name matters. Car 03, outside any geofence, still
            // shows its address.
            driver.address("Trailer beacon 04").trim() == "Depot Mitte" && driver.address("Car 03") == "199 m from Breite Straße, Potsdam"
        })
    }
}

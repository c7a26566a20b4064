/*
 * Drives the signed-in app under Robolectric through the notification and report screens and
 * checks each result twice: in the views and in what the server holds. Every test first calls
 * signedIn, which stores a freshly started server in the shared server field; stopServer later
 * closes the driver, stops that server and restores the default time zone. Private helpers find
 * controllers by walking Conductor router backstacks, read the laid-out rows of a RecyclerView and
 * tap Compose nodes by their text. createNotification and registersEvents script the notification
 * form, while reportsForm, chooseTemplate, openObjects and executedReport script the reports form
 * and return the saved PDF as text. Results land asynchronously, so checks poll with
 * driver.waitFor rather than asserting once.
 */
package com.jalberix.wialon.presentation

import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.RadioButton
import android.widget.TextView
import android.widget.TimePicker
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.jalberix.vtm.TextureMapView
import com.jalberix.wialon.R
import com.jalberix.wialon.domain.entities.NotificationMessage
import com.jalberix.wialon.presentation.notifications.details.NotificationDetailsController
import com.jalberix.wialon.presentation.notifications.detailsmap.NotificationDetailsMapController
import com.jalberix.wialon.presentation.notifications.flow.NotificationFlowController
import com.jalberix.wialon.presentation.notifications.history.NotificationHistoryController
import com.jalberix.wialon.presentation.notifications.history.NotificationHistoryPresenter
import com.jalberix.wialon.presentation.reports.ItemsController
import com.jalberix.wialon.presentation.reports.ReportViewerController
import com.jalberix.wialon.presentation.root.RootController
import com.jalberix.wialon.pushes.FirebasePushService
import com.jalberix.wialon.pushes.push
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import java.io.File
import java.util.TimeZone
import kotlin.math.abs
import standin.StandInServer
import standin.defaultSeed

/**
 * Notification and report jobs against the stand-in server: delete all messages of a name but the
 * unticked one, open a notification message and copy its text, the templates' texts, turn a
 * notification off, a geofence notification made in the app, notifications made to register their
 * events in the unit history, a fuel fillings report, the geofences and geofence groups a report
 * template is bound to, report interval and page orientation reaching the report, and sharing a
 * finished report.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SignInAccountManager::class])
class NotificationAndReportJobsTest {
    private lateinit var server: StandInServer
    /**
     * JUnit builds a new instance for each test method, so this captures the zone in force before
     * the test runs, even when the test later switches zones.
     */
    private val deviceZone = TimeZone.getDefault()

    /**
     * Runs after every test, whether it passes or fails.
     */
    @After
    fun stopServer() {
        AppDriver.close()
        server.stop()
        // Without this, the Asia/Tokyo default set by the interval test would carry over into
        // later tests in the same JVM.
        TimeZone.setDefault(deviceZone)
    }

    /**
     * The server is stored before the driver signs in, so stopServer can still stop it when
     * signing in fails; a null seed is passed to serverFor unchanged.
     */
    private fun signedIn(seed: String? = null): AppDriver {
        server = AppDriver.serverFor(seed)
        return AppDriver().signedIn()
    }

    /** The seed with the report [templates] (JSON objects) added to resource 20's. */
    private fun withTemplates(vararg templates: String) =
        defaultSeed().replace("\"rep\": [", "\"rep\": [" + templates.joinToString("") { "$it, " })

    /**
     * Depth-first preorder: the view itself, then each child's whole subtree in child order, and a
     * view that is not a ViewGroup yields only itself. For example, a layout holding A (which
     * holds B) and then C gives [layout, A, B, C].
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /**
     * Each backstack entry's controller comes first, followed by the controllers of its child
     * routers, found recursively. This is how controllers nested inside child routers, such as a
     * tab's screen, become visible to filterIsInstance.
     */
    private fun controllers(router: com.bluelinelabs.conductor.Router): List<com.bluelinelabs.conductor.Controller> =
        router.backstack.map { it.controller }.flatMap { c -> listOf(c) + c.childRouters.flatMap(::controllers) }

    /**
     * Tapping a message with a position opens it on the map, where a long press copies its text.
     * A message without a position (a push that carries none) opens as text.
     */
    @Test
    fun openingAMessageShowsItsDetailsAndALongPressCopiesItsText() {
        // This test walks one positioned message through the map details screen, then a pushed
        // message through the text details screen.
        val driver = signedIn()
        val presenter = openHistory(driver)
        // latitude and longitude are dereferenced with !! below, so the first Speeding message in
        // the seed must carry a position.
        val message = presenter.allNotifications!!.first { it.notificationName == "Speeding" }
        // The row is matched by message text, and the first visible row with that text gets
        // clicked.
        rows(driver, R.id.notificationHistory).first { text(it, R.id.notificationMessage) == message.text }.performClick()
        val onMap = driver.waitForScreen(NotificationDetailsMapController::class.java).view!!
        assertEquals(message.text, onMap.findViewById<TextView>(R.id.messageTextView).text.toString())
        val map = driver.views(onMap).filterIsInstance<TextureMapView>().single()
        // Both coordinates must come within 0.01 degrees of the message's position. The check is
        // polled because the map position is not checked once only, and the failure message shows
        // the last position seen.
        assertTrue("${map.map().mapPosition}", driver.waitFor {
            map.map().mapPosition.let { abs(it.latitude - message.latitude!!) < 0.01 && abs(it.longitude - message.longitude!!) < 0.01 }
        })
        val clipboard = driver.activity.getSystemService(ClipboardManager::class.java)
        onMap.findViewById<View>(R.id.bottomSheet).performLongClick()
        assertEquals(message.text, clipboard.primaryClip!!.getItemAt(0).text.toString())
        // An empty plain clip overwrites the first copy, so the clip read after the second long
        // press can only come from that press.
        clipboard.setPrimaryClip(ClipData.newPlainText("", ""))
        driver.activity.onBackPressed()
        // Back must pop the map screen before the next tab clicks run.
        assertTrue(driver.waitFor { driver.top() !is NotificationDetailsMapController })

        val pushed = "Truck 01 exceeded 97 km/h"
        // The service is created through Robolectric and fed a push directly, without any
        // messaging transport.
        Robolectric.buildService(FirebasePushService::class.java).create().get().onMessageReceived(push(10, pushed, "Speeding"))
        // The history shows the kept push when it is opened again.
        driver.click("Templates")
        driver.click("History")
        // The pushed text must appear among the laid-out history rows; driver.describe() serves as
        // the failure message.
        assertTrue(driver.describe(), driver.waitFor { rows(driver, R.id.notificationHistory).any { text(it, R.id.notificationMessage) == pushed } })
        rows(driver, R.id.notificationHistory).first { text(it, R.id.notificationMessage) == pushed }.performClick()

        // The push was built without a position, so it opens this text-only details screen and not
        // the map screen.
        val details = driver.waitForScreen(NotificationDetailsController::class.java)
        val text = details.view!!.findViewById<TextView>(R.id.messageTextView)
        assertEquals(pushed, text.text.toString())
        // The title shows the unit, which matches the start of the pushed text.
        assertEquals("Truck 01", details.view!!.findViewById<TextView>(R.id.titleTextView).text.toString())
        text.performLongClick()
        val clip = clipboard.primaryClip!!
        assertEquals(pushed, clip.getItemAt(0).text.toString())
        // The clip's label is the notification name, while the clip's item holds the message text.
        assertEquals("Speeding", clip.description.label.toString())
    }

    /**
     * Opens the Notifications tab once its history is refreshed from the server and its first
     * list has landed (the progress bar goes once the names are read and the list is loaded);
     * the history's presenter.
     */
    private fun openHistory(driver: AppDriver): NotificationHistoryPresenter {
        // Opening the tab alone is not enough: the presenter's list, the progress bar and the rows
        // are checked below.
        driver.click("Notifications")
        var presenter: NotificationHistoryPresenter? = null
        // The presenter is re-read on every poll because the controller may not exist yet. The
        // cast to NotificationHistoryPresenter? yields null until it does, and historyLanded is
        // only true when the progress bar is found and hidden (a missing bar counts as not
        // landed).
        assertTrue(driver.waitFor {
            presenter = controllers(driver.router).filterIsInstance<NotificationHistoryController>().singleOrNull()?.presenter as NotificationHistoryPresenter?
            presenter?.allNotifications != null && historyLanded(driver) && driver.describe().contains("Speeding")
        })
        // waitFor returned true, so the last poll saw a non-null presenter.
        return presenter!!
    }

    /** The history's list has landed: its progress bar, shown while a list loads, is gone. */
    private fun historyLanded(driver: AppDriver) =
        controllers(driver.router).filterIsInstance<NotificationHistoryController>().singleOrNull()?.view?.findViewById<View>(R.id.progressBar)?.isShown == false

    /** The notifications the stand-in server holds on resource 20. */
    private fun serverNotifications() = server.call("resource/get_notification_data", "{\"itemId\":20}").asJsonArray.map { it.asJsonObject }

    /**
     * Only the RecyclerView's attached children are returned, which means the rows laid out on
     * screen and not every adapter item; rows scrolled out of view are missing.
     */
    private fun rows(driver: AppDriver, list: Int) = driver.activity.findViewById<RecyclerView>(list).let { l -> (0 until l.childCount).map(l::getChildAt) }

    /**
     * findViewById gives a platform type here, so a row without that view throws when its text is
     * read.
     */
    private fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()

    /**
     * Filters the history by one name, selects all its rows, unticks the second row and deletes
     * the rest; checks the screen and the stored history.
     */
    @Test
    fun deletingAllMessagesOfANameButAnUntickedOneKeepsIt() {
        val driver = signedIn()
        openHistory(driver)
        driver.click(R.id.filterNotificationHistoryByName)
        // The name filter is the most recent dialog, and it is an AlertDialog with a list.
        val names = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // The position comes from the adapter, and the child at that same index is clicked below.
        // This assumes the list is not scrolled, so that child positions match adapter positions.
        val speeding = (0 until names.count).first { names.adapter.getItem(it) == "Speeding" }
        names.performItemClick(names.getChildAt(speeding), speeding, speeding.toLong())
        driver.click("Apply")
        val shown = { rows(driver, R.id.notificationHistory) }
        // More than one Speeding row is required so that shown()[1] exists, and every row must be
        // a Speeding row so that "select all" covers only that name.
        assertTrue(driver.waitFor { historyLanded(driver) && shown().size > 1 && shown().all { text(it, R.id.notificationTemplateName) == "Speeding" } })

        driver.click(R.id.selectForDeletion)
        driver.click(R.id.selectAll)
        assertTrue(driver.waitFor { shown().all { it.findViewById<CompoundButton>(R.id.selectForDeletion).isChecked } })
        // Clicking a row in selection mode toggles its tick, so this second row is the one left
        // out of the deletion.
        val kept = shown()[1].also { it.performClick() }.let { text(it, R.id.notificationMessage) }
        driver.click(R.id.deleteSelected)
        driver.click("Delete")
        // The failure message lists each row's text and tick state. The check passes only when
        // exactly the unticked row remains.
        assertTrue("kept $kept, shown ${shown().map { text(it, R.id.notificationMessage) to it.findViewById<CompoundButton>(R.id.selectForDeletion).isChecked }}",
            driver.waitFor { shown().map { text(it, R.id.notificationMessage) } == listOf(kept) })

        // The history read again from the app's storage, once the deletion (stored in the
        // background) has reached it.
        val history = { controllers(driver.router).filterIsInstance<NotificationHistoryController>().singleOrNull()?.presenter as NotificationHistoryPresenter? }
        var messages = emptyList<NotificationMessage>()
        // Polls for up to 30 seconds. Each attempt switches tabs and back so that the history
        // controller and its presenter reload the list from storage.
        val stored = driver.waitFor(30_000) {
            driver.click("Templates")
            driver.click("History")
            assertTrue(driver.waitFor { history()?.allNotifications != null })
            messages = history()!!.allNotifications!!.toList()
            // Only the kept message may remain under Speeding.
            messages.filter { it.notificationName == "Speeding" }.map { it.text } == listOf(kept)
        }
        assertTrue(messages.toString(), stored)
        // Messages under other names must survive, because the deletion covered only the filtered
        // name.
        assertTrue(messages.any { it.notificationName == "Arrived at Potsdam yard" })
    }

    /**
     * Notifications -> create -> [type] for Truck 01, [choose] on the type's own "Select items" (or
     * its fields when it has no items of its own), "Register the event in the unit history" switched
     * on if [registerEvents], done; the stored notification.
     */
    private fun createNotification(driver: AppDriver, type: String, ownItems: Boolean = true, registerEvents: Boolean = false,
                                   choose: () -> Unit): JsonObject {
        // The notification ids before creation; the one new id afterwards identifies the
        // notification this call made.
        val before = serverNotifications().map { it["id"].asInt }
        driver.click("Notifications")
        driver.click(R.id.createNotificationTemplate)
        driver.click(type)
        driver.waitForScreen(NotificationFlowController::class.java)
        // The first "Select items" chooses the units, here Truck 01 alone.
        composeClick(driver, "Select items")
        composeClick(driver, "Truck 01")
        composeDone(driver)
        // After the units are done, a type with items of its own shows exactly one more "Select
        // items", and a type without them shows none. This is how ownItems is checked against the
        // form.
        assertTrue(driver.waitFor { composeTexts(driver).count { it == "Select items" } == if (ownItems) 1 else 0 })
        if (ownItems) composeClick(driver, "Select items")
        choose()
        // The switch is toggled by invoking its OnClick semantics action directly.
        if (registerEvents) registerEventsSwitch(driver).config[SemanticsActions.OnClick].action!!.invoke()
        composeDone(driver)
        driver.waitForScreen(RootController::class.java)
        var created: JsonObject? = null
        // singleOrNull keeps waiting while the server holds no new id, and it also keeps waiting
        // if more than one new id appears.
        assertTrue(driver.waitFor { created = serverNotifications().singleOrNull { it["id"].asInt !in before }; created != null })
        return created!!
    }

    /**
     * A geofence template names its geofence, and a parameter notification made in the app names
     * its range.
     */
    @Test
    fun templatesNameTheirGeofencesAndTheRangeAParameterNotificationWasMadeFor() {
        val driver = signedIn()
        val created = createNotification(driver, "Parameter in message") {
            composeClick(driver, "pwr_ext")
            composeClick(driver, "Value within the range")
        }
        // The range choice is stored in the trigger parameters with type 0.
        assertEquals(0, created["trg"].asJsonObject["p"].asJsonObject["type"].asInt)

        driver.click("Templates")
        // Returns null while a row with that name is not laid out.
        val description = { name: String -> rows(driver, R.id.notificationTemplates).firstOrNull { text(it, R.id.notificationTemplateName) == name }?.let { text(it, R.id.notificationTemplateDescription) } }
        assertTrue(driver.describe(), driver.waitFor { description("Arrived at Potsdam yard") == "Entering the geofence: Potsdam yard" })
        // The new notification is the last row, below the screen's end.
        driver.activity.findViewById<RecyclerView>(R.id.notificationTemplates).scrollToPosition(3)
        // The new notification is looked up by the name the server stored for it.
        assertTrue(driver.describe(), driver.waitFor { description(created["n"].asString)?.contains("Value within the range") == true })
    }

    /**
     * Turning Speeding off reaches the server and survives a reload, and Fuel filling, held off by
     * the server, shows off from the start.
     */
    @Test
    fun aNotificationTurnedOffStaysOffAndTheOneTheServerHoldsOffShowsOff() {
        val driver = signedIn()
        driver.click("Notifications")
        driver.click("Templates")
        val switch = { name: String -> rows(driver, R.id.notificationTemplates).firstOrNull { text(it, R.id.notificationTemplateName) == name }?.findViewById<CompoundButton>(R.id.notificationTemplateEnabled) }
        // Waits until the list has loaded and Speeding's switch can be used.
        assertTrue(driver.waitFor { switch("Speeding")?.let { it.isChecked && it.isEnabled } == true })
        assertFalse(switch("Fuel filling")!!.isChecked)

        switch("Speeding")!!.performClick()
        val speeding = { serverNotifications().single { it["n"].asString == "Speeding" } }
        // The server's "e" field drops to 0 once the click is saved.
        assertTrue(driver.waitFor { speeding()["e"].asInt == 0 })
        // Only bit 0x2 of "fl" is checked; the other bits are not.
        assertEquals(0x2, speeding()["fl"].asInt and 0x2)
        // Switching tabs away and back rebuilds the list from the server's state.
        driver.click("History")
        driver.click("Templates")
        assertTrue(driver.waitFor { switch("Speeding")?.isChecked == false })
    }

    /**
     * A Geofences notification for Potsdam yard yields server messages from Truck 01's visits
     * there.
     */
    @Test
    fun aGeofenceNotificationMadeInTheAppGetsMessagesFromTheUnitsVisits() {
        val driver = signedIn()
        val created = createNotification(driver, "Geofences") {
            composeClick(driver, "Potsdam yard")
            composeDone(driver)
            // Waits until the geofence list, which shows the quick_all string, has closed.
            assertTrue(driver.waitFor { !composeTexts(driver).contains(driver.activity.getString(R.string.quick_all)) })
        }
        // geozone_ids holds just the one chosen geofence's id string.
        assertEquals("20_2", created["trg"].asJsonObject["p"].asJsonObject["geozone_ids"].asString)
        val id = created["id"].asInt
        // Asks for up to 100 messages on resource 20 before the current time in seconds. The flags
        // word is a fixed value or-ed with the new notification's id, and the mask is
        // Int.MAX_VALUE.
        val messages = server.call("messages/load_last", "{\"itemId\":20,\"lastTime\":${System.currentTimeMillis() / 1000},\"lastCount\":100,\"flags\":${0x01140000 or id},\"flagsMask\":${Int.MAX_VALUE}}")
            .asJsonObject["messages"].asJsonArray.map { it.asJsonObject["p"].asJsonObject }
        assertTrue(messages.isNotEmpty())
        // Every message must carry the new notification's name and unit 101, which is Truck 01.
        assertTrue(messages.all { it["n"].asString == created["n"].asString && it["u"].asLong == 101L })
    }

    /**
     * Notifications created with "Register the event" on carry an event action and add events to
     * Truck 01's history.
     */
    @Test
    fun notificationsMadeToRegisterTheirEventsAddThemToTheUnitsHistory() {
        val driver = signedIn()
        // Seconds, matching the timeFrom and timeTo bounds below.
        val now = System.currentTimeMillis() / 1000
        // Truck 01's registered events of the last week, as its history asks for them
        val events = { server.call("messages/load_interval", "{\"itemId\":101,\"timeFrom\":${now - 7 * 86400},\"timeTo\":$now,\"flags\":1536,\"flagsMask\":65280,\"loadCount\":4294967295}")
            .asJsonObject["messages"].asJsonArray.size() }
        // The event action as the server stores it. Gson compares JSON trees by content, so
        // contains matches any equal object.
        val registerEvent = JsonParser.parseString("{\"t\":\"event\",\"p\":{}}")
        // The baseline count; the lambda reloads the count on every call, so later calls see new
        // events.
        val seedEvents = events()
        val geofence = createNotification(driver, "Geofences", registerEvents = true) {
            composeClick(driver, "Potsdam yard")
            composeDone(driver)
            assertTrue(driver.waitFor { !composeTexts(driver).contains(driver.activity.getString(R.string.quick_all)) })
        }
        assertTrue("${geofence["act"]}", geofence["act"].asJsonArray.contains(registerEvent))
        val geofenceEvents = events()
        // Strictly more events after the geofence notification than the seed had.
        assertTrue("$seedEvents, then $geofenceEvents", geofenceEvents > seedEvents)
        // Speed has no items of its own, so createNotification skips the second "Select items".
        val speed = createNotification(driver, "Speed", ownItems = false, registerEvents = true) {
            composeClick(driver, driver.activity.getString(R.string.speed_limit_type_fixed))
            composeType(driver, "To, km/h", "20")
        }
        assertTrue("${speed["act"]}", speed["act"].asJsonArray.contains(registerEvent))
        // The speed notification must add events beyond those counted after the geofence
        // notification.
        assertTrue("$geofenceEvents, then ${events()}", events() > geofenceEvents)
    }

    /** The form's "Register the event in the unit history" switch. */
    private fun registerEventsSwitch(driver: AppDriver): SemanticsNode {
        // The label's node is looked up first, and its result is ignored.
        composeNode(driver, driver.activity.getString(R.string.register_event_in_app)) { true }
        // single throws if the form shows no switch or more than one.
        return composeNodes(driver).single { it.config.getOrNull(SemanticsProperties.Role) == Role.Switch }
    }

    /**
     * Templates -> the notification [name]: whether its "Register the event in the unit history"
     * switch shows on; the switch flipped and done if [flip], else left by back.
     */
    private fun registersEvents(driver: AppDriver, name: String, flip: Boolean = false): Boolean {
        // The caller must already be on the Notifications tab.
        driver.click("Templates")
        val row = { rows(driver, R.id.notificationTemplates).firstOrNull { text(it, R.id.notificationTemplateName) == name } }
        assertTrue(driver.describe(), driver.waitFor { row() != null })
        row()!!.performClick()
        driver.waitForScreen(NotificationFlowController::class.java)
        val switch = registerEventsSwitch(driver)
        // The state is read before any flip, so the return value is the state the form showed on
        // opening.
        val on = switch.config[SemanticsProperties.ToggleableState] == ToggleableState.On
        if (flip) {
            switch.config[SemanticsActions.OnClick].action!!.invoke()
            composeDone(driver)
        } else {
            // Back leaves the form without saving, so the notification stays as it was.
            driver.activity.onBackPressed()
        }
        // Both paths must return to the root screen before the next call clicks "Templates".
        driver.waitForScreen(RootController::class.java)
        return on
    }

    /**
     * Switching "Register the event" off and then on again updates the server's actions, and the
     * form reads the result back.
     */
    @Test
    fun registeringTheEventsSwitchedOffAndOnAgainReachesTheServerAndTheForm() {
        val driver = signedIn()
        driver.click("Notifications")
        val actions = { serverNotifications().single { it["n"].asString == "Speeding" }["act"].asJsonArray.map { it.asJsonObject } }
        // The first flip sees the switch on and turns it off; the server then keeps only the
        // mobile_apps action.
        assertTrue(registersEvents(driver, "Speeding", flip = true))
        assertTrue("${actions()}", driver.waitFor { actions().map { it["t"].asString } == listOf("mobile_apps") })
        // The second flip sees the switch off and turns it on, which adds the event action back.
        assertFalse(registersEvents(driver, "Speeding", flip = true))
        assertTrue("${actions()}", driver.waitFor { JsonParser.parseString("{\"t\":\"event\",\"p\":{}}") in actions() })
        // The event action is added after mobile_apps, not before it.
        assertEquals(listOf("mobile_apps", "event"), actions().map { it["t"].asString })
        // Without a flip, the form must now open with the switch on.
        assertTrue(registersEvents(driver, "Speeding"))
    }

    /**
     * The geofence visits template lists exactly the geofences it is bound to, and a chosen one
     * appears in its report.
     */
    @Test
    fun theGeofenceVisitsTemplateOffersTheGeofencesItIsBoundTo() {
        val driver = signedIn()
        reportsForm(driver)
        chooseTemplate(driver, "Geofence visits")
        val names = openObjects(driver)
        // The names must match exactly, in this order.
        assertTrue(driver.describe(), driver.waitFor { names() == listOf("Airport cargo", "Depot Mitte", "Potsdam yard") })
        driver.click("Potsdam yard")
        assertTrue(executedReport(driver).contains("Potsdam yard"))
    }

    /**
     * A template bound to geofence groups offers the groups, and each group's report covers only
     * its own geofences.
     */
    @Test
    fun aGeofenceGroupReportHoldsTheVisitsOfTheGroupsGeofences() {
        // Adds template 4, of type avl_geozones_group, bound to two groups.
        val driver = signedIn(withTemplates("""{"id": 4, "n": "Group visits", "ct": "avl_geozones_group", "c": 0, "p": "{\"bind\":{\"avl_geozones_group\":[\"20_1\",\"20_2\"]}}"}"""))
        reportsForm(driver)
        chooseTemplate(driver, "Group visits")
        // Each group is paired with a geofence outside it, and that geofence must not appear in
        // the group's report.
        for ((group, other) in listOf("Depots and yards" to "Airport cargo", "Airports" to "Depot Mitte")) {
            val names = openObjects(driver)
            // Groups are listed with their names in brackets.
            assertTrue(driver.describe(), driver.waitFor { names() == listOf("[ Airports ]", "[ Depots and yards ]") })
            driver.click("[ $group ]")
            val pdf = executedReport(driver)
            // The report header names the group after "demo / ", and the geofence from the other
            // group must be absent.
            assertTrue(pdf, pdf.contains("(Object: demo / $group)") && !pdf.contains(other))
            if (group == "Depots and yards") assertTrue(pdf, pdf.contains("  |  Depot Mitte  |  "))
            // Back returns from the viewer to the form, so the next pass can open the object list
            // again.
            driver.activity.onBackPressed()
        }
    }

    /**
     * A fuel fillings template bound to Truck 01 reports its fillings at times shown in the user's
     * zone.
     */
    @Test
    fun aFuelFillingsTemplateGivesTheUnitsFillings() {
        // Adds template 4, bound to unit 101, with a single unit_fillings table.
        val driver = signedIn(withTemplates("""{"id": 4, "n": "Fuel fillings", "ct": "avl_unit", "c": 0, "p": "{\"bind\":{\"avl_unit\":[101]}}", "tbl": [{"n": "unit_fillings"}]}"""))
        reportsForm(driver)
        chooseTemplate(driver, "Fuel fillings")
        val pdf = executedReport(driver)
        // Truck 01 fills up at 07:00 UTC each day (08:00 in the user's zone).
        assertTrue(pdf, pdf.contains("(#  |  Unit  |  Time  |  Filled)"))
        // A table row numbered 1 for Truck 01, at 08:00:00 on some date, with a decimal volume in
        // litres.
        assertTrue(pdf, Regex("\\(1  \\|  Truck 01  \\|  \\d{4}-\\d\\d-\\d\\d 08:00:00  \\|  [0-9.]+ l\\)").containsMatchIn(pdf))
    }

    /** Picks the report template [name] from the form's template menu. */
    private fun chooseTemplate(driver: AppDriver, name: String) {
        // Opening the template field shows a popup menu, read back through ShadowPopupMenu.
        driver.click(R.id.templateTextView)
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        // The listener is invoked directly with the item whose title matches. single fails if no
        // title matches or more than one does.
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick((0 until popup.menu.size()).map(popup.menu::getItem).single { it.title == name })
    }

    /** Opens the form's object list; the names it shows. */
    private fun openObjects(driver: AppDriver): () -> List<String> {
        driver.click(R.id.itemTextView)
        driver.waitForScreen(ItemsController::class.java)
        // Returns a lambda rather than a list, so callers can poll until the rows load.
        return { rows(driver, R.id.recyclerView).map { text(it, R.id.unitNameTextView) } }
    }

    /** Reports tab, with the first template and object chosen by the app once its lists load. */
    private fun reportsForm(driver: AppDriver) {
        driver.click("Reports")
        // check throws IllegalStateException, not an assertion error, carrying driver.describe()
        // as its message when the button never shows as enabled.
        check(driver.waitFor { driver.activity.findViewById<View>(R.id.executeButton)?.let { it.isShown && it.isEnabled } == true }) { driver.describe() }
    }

    /** Executes the report and returns the PDF the app saved, as text. */
    private fun executedReport(driver: AppDriver): String {
        driver.click(R.id.executeButton)
        // Report execution gets a wait of 30 seconds.
        val viewer = driver.waitForScreen(ReportViewerController::class.java, 30_000)
        // Read as US-ASCII so that the PDF's text operators and boxes can be searched as strings.
        // Bytes above 127 decode to replacement characters.
        return String(File(viewer.filePath!!).readBytes(), Charsets.US_ASCII)
    }

    /**
     * Portrait orientation and an interval picked in the user's zone reach the PDF, even though
     * the device runs in another zone.
     */
    @Test
    fun theChosenIntervalAndPortraitOrientationReachTheReport() {
        // The device in another zone than the user's (UTC+1): the times are picked in the user's.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"))
        // The sign-in comes after the zone change, so the app starts in Asia/Tokyo.
        val driver = signedIn()
        reportsForm(driver)
        driver.click(R.id.orientationTextView)
        driver.click(R.id.type_portrait)
        // The radio button reflects the click before OK is pressed.
        assertTrue(driver.activity.findViewById<RadioButton>(R.id.type_portrait).isChecked)
        driver.click(R.id.btnOk)
        assertTrue(driver.waitFor { driver.activity.findViewById<TextView>(R.id.orientationTextView).text.endsWith("Portrait") })

        driver.click(R.id.fromTextView)
        assertTrue(driver.waitFor { driver.activity.findViewById<TimePicker>(R.id.timePicker)?.isAttachedToWindow == true })
        // The start time is set to 01:30.
        driver.activity.findViewById<TimePicker>(R.id.timePicker).apply { hour = 1; minute = 30 }
        driver.click(R.id.btnOk)
        // The end can't be set before the start: 01:00 goes back to 01:30; 11:59 stays.
        driver.click(R.id.toTextView)
        assertTrue(driver.waitFor { driver.activity.findViewById<TimePicker>(R.id.timePicker)?.isAttachedToWindow == true })
        // Setting 01:00 on the end picker is pushed back to the start, 01:30, right away.
        val to = driver.activity.findViewById<TimePicker>(R.id.timePicker).apply { hour = 1; minute = 0 }
        assertEquals(1 to 30, to.hour to to.minute)
        to.apply { hour = 11; minute = 59 }
        assertEquals(11 to 59, to.hour to to.minute)
        // Confirms the end at 11:59.
        driver.click(R.id.btnOk)

        val pdf = executedReport(driver)
        // The start appears as 01:30:00 in the user's zone, not the device's.
        assertTrue(pdf, Regex("\\(Interval beginning: \\d{4}-\\d\\d-\\d\\d 01:30:00\\)").containsMatchIn(pdf))
        // The end shows 11:59:59, so the chosen minute is included through its last second.
        assertTrue(pdf, Regex("\\(Interval end: \\d{4}-\\d\\d-\\d\\d 11:59:59\\)").containsMatchIn(pdf))
        // The page is 595 wide by 842 high, so it is taller than wide.
        assertTrue(pdf, pdf.contains("/MediaBox [0 0 595 842]"))
    }

    @Test
    fun landscapeOrientationGivesALandscapeReport() {
        // The landscape page size reaches the PDF.
        val driver = signedIn()
        reportsForm(driver)
        driver.click(R.id.orientationTextView)
        driver.click(R.id.type_landscape)
        driver.click(R.id.btnOk)
        assertTrue(driver.waitFor { driver.activity.findViewById<TextView>(R.id.orientationTextView).text.endsWith("Landscape") })
        val pdf = executedReport(driver)
        // The failure message is the PDF text before its first stream. A page 842 wide by 595 high
        // is wider than tall.
        assertTrue(pdf.substringBefore("stream"), pdf.contains("/MediaBox [0 0 842 595]"))
    }

    /**
     * Sharing a finished report starts a chooser that wraps a send of the PDF with read permission
     * granted.
     */
    @Test
    fun sharingAFinishedReportStartsAChooserWithThePdf() {
        val driver = signedIn()
        // The system's chooser, as Android has it.
        val chooser = ComponentName("android", "com.android.internal.app.ChooserActivity")
        // Registers the chooser with an ACTION_CHOOSER filter in Robolectric's package manager, so
        // a chooser intent resolves to it.
        shadowOf(driver.activity.packageManager).apply {
            addActivityIfNotPresent(chooser)
            addIntentFilterForActivity(chooser, IntentFilter(Intent.ACTION_CHOOSER).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        }
        reportsForm(driver)
        executedReport(driver)
        // executedReport waited for the viewer, so it is on top.
        val viewer = driver.top() as ReportViewerController
        driver.click(R.id.shareImageButton)

        val app = shadowOf(driver.activity.application)
        // The started intent may be recorded on the activity or on the application, so both are
        // checked, the activity first.
        val started = shadowOf(driver.activity).nextStartedActivity ?: app.nextStartedActivity
        assertNotNull("no intent was started", started)
        assertEquals(Intent.ACTION_CHOOSER, started.action)
        @Suppress("DEPRECATION")
        val send = started.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("application/pdf", send.type)
        @Suppress("DEPRECATION")
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The stream URI's authority is the app's package name.
        assertEquals(driver.activity.packageName, uri.authority)
        // The URI ends with the name of the file the viewer saved.
        assertEquals(File(viewer.filePath!!).name, uri.lastPathSegment)
        // The send grants read access to the URI, which lets the receiving app open the file.
        assertTrue(send.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
    }
}

package com.jalberix.wialon.presentation

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowDialog
import java.util.Locale
import com.jalberix.wialon.presentation.geofences.geofencesgroups.GeoFencesGroupDetailsController
import com.jalberix.wialon.presentation.geofences.geofencedetails.EditDescriptionController
import com.jalberix.wialon.presentation.geofences.GeoFencesContentController
import com.google.android.material.tabs.TabLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.app.AlertDialog
import android.widget.EditText
import android.widget.CheckBox
import android.content.DialogInterface
import android.view.InflateException
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.google.android.material.slider.RangeSlider
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.jalberix.wialon.R
import com.jalberix.wialon.domain.entities.Location
import com.jalberix.wialon.domain.entities.Settings
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventObservable
import com.jalberix.wialon.presentation.geofences.geofencedetails.EditVisibilityController
import com.jalberix.wialon.presentation.geofences.geofencedetails.GeoFenceDetailsController
import com.jalberix.wialon.presentation.main.units.UnitController
import com.jalberix.wialon.presentation.main.visibility.ContentVisibilityItem
import com.jalberix.wialon.presentation.map.MapContract
import com.jalberix.wialon.presentation.map.SearchUnitsOnMapAdapter
import com.jalberix.wialon.presentation.map.base.BaseMapContract
import com.jalberix.wialon.presentation.map.base.entities.MapCameraPosition
import com.jalberix.wialon.presentation.map.base.unittrace.UnitTraceViewModel
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.notifications.flow.NotificationFlowController
import com.jalberix.wialon.presentation.root.RootController
import com.jalberix.wialon.presentation.settings.mapsettings.MapSettingsController
import com.jalberix.wialon.presentation.support.OnItemClickListener
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.StandInServer
import standin.defaultSeed

/**
 * Map and geofence jobs J33, J34, J36, J38, J40-J52. The map view (VTM) needs native GL
 * and can't be shown under Robolectric, so the map jobs drive the presenters and the view model
 * the map screens take from the activity's component, with a recording view in place of the map.
 * The geofences tab jobs go through the tab's screens from the app's start.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SignInAccountManager::class])
class MapAndGeofenceJobsTest {
    private lateinit var server: StandInServer

    private val seed = defaultSeed()

    private fun signedIn(seed: String = this.seed): AppDriver {
        server = AppDriver.serverFor(seed)
        return AppDriver().signedIn()
    }

    @After
    fun stopServer() = server.stop()

    // ---------------------------------------------------------------- recording views

    private class MapView : MapContract.ContractView {
        var units: List<UnitModel>? = null
        var geoFenceLayerReloads = 0
        override fun onLocationLoaded(location: Location) {}
        override fun reloadGeoFences() { geoFenceLayerReloads++ }
        override fun showUserList(users: List<UnitModel>) {}
        override fun onUnitsLoaded(units: List<UnitModel>) { this.units = units }
        override fun onUpdateUnits(units: List<UnitModel>) {}
    }

    private class BaseMapView : BaseMapContract.ContractView {
        var longClickMenu: Triple<Double, Double, Int>? = null
        var navigationApps: Triple<Double, Double, Int>? = null
        override fun onLocationLoaded(location: Location) {}
        override fun onSettingsLoaded(settings: Settings) {}
        override fun centerOnGreenwich() {}
        override fun removeTrace() {}
        override fun showMapLongClickDialog(lat: Double, lon: Double, zoom: Int) { longClickMenu = Triple(lat, lon, zoom) }
        override fun showNavigationApps(latitude: Double, longitude: Double, zoom: Int) { navigationApps = Triple(latitude, longitude, zoom) }
        override fun showTooManyUnitsDialog() {}
    }

    // ---------------------------------------------------------------- helpers

    private fun AppDriver.loadedUnits(): List<UnitModel> {
        val view = MapView()
        activity.component.mapPresenter.apply { attachView(view); onMapReady() }
        assertTrue("no units for the map: ${describe()}", waitFor { view.units != null })
        return view.units!!
    }

    /**
     * The app's event bus as the unit trace view model holds it. A unit update is sent through it
     * by the periodic update loop (J99), which the stand-in feeds only while a unit is driving.
     */
    private fun AppDriver.appEvents(): EventObservable =
        UnitTraceViewModel::class.java.getDeclaredField("eventSubscriber").apply { isAccessible = true }
            .get(activity.unitTraceViewModel) as EventObservable

    /** Runs [push]; a map view that fails to load its native GL library under Robolectric is let be. */
    private fun withoutTheMapView(push: () -> Unit) {
        try {
            push()
        } catch (e: InflateException) {
            if (generateSequence<Throwable>(e) { it.cause }.none { it is UnsatisfiedLinkError }) throw e
        }
    }

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun composeTexts(driver: AppDriver): List<String> {
        val out = mutableListOf<String>()
        fun walk(n: SemanticsNode) { n.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }; n.children.forEach(::walk) }
        views(driver.activity.window.decorView).filterIsInstance<ViewRootForTest>().forEach { walk(it.semanticsOwner.unmergedRootSemanticsNode) }
        return out
    }

    private fun points(zone: JsonObject) = zone["p"].asJsonArray.map { p -> p.asJsonObject.let { Triple(it["x"].asDouble, it["y"].asDouble, it["r"].asDouble) } }

    /** The geofences the stand-in server holds for resource 20, read in a session of its own. */
    private fun serverZones(): List<JsonObject> =
        serverCall("resource/get_zone_data", "{\"itemId\":20}", serverSid()).asJsonArray.map { it.asJsonObject }

    private fun serverCall(svc: String, params: String, sid: String? = null): com.google.gson.JsonElement {
        val body = "params=" + URLEncoder.encode(params, "UTF-8") + (sid?.let { "&sid=$it" } ?: "")
        val connection = URL(server.baseUrl + "wialon/ajax.html?svc=$svc").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        connection.outputStream.use { it.write(body.toByteArray()) }
        return connection.inputStream.use { JsonParser.parseString(String(it.readBytes())) }
    }

    private fun serverSid(): String {
        val token = JsonParser.parseString(seed).asJsonObject.getAsJsonObject("user").getAsJsonArray("tokens")[0].asJsonObject["h"].asString
        return serverCall("token/login", "{\"token\":\"$token\"}").asJsonObject["eid"].asString
    }

    // ---------------------------------------------------------------- J33, J34: units on the map

    @Test
    fun mapGetsEveryMonitoredUnitWithItsPosition() {
        val units = signedIn().loadedUnits()
        assertEquals(listOf("Car 03", "Trailer beacon 04", "Truck 01", "Van 02"), units.map { it.name }.sorted())
        // A unit without a position gets no marker (BaseMapController.createUnitMarker).
        assertTrue(units.all { it.position != null })
        val truck = units.single { it.id == 101L }.position!!
        assertTrue(truck.latitude in 52.3..52.6 && truck.longitude in 13.0..13.5)
    }

    @Test
    fun searchingTheMapByNameIgnoresCaseAndOpensTheUnit() {
        val driver = signedIn()
        val units = driver.loadedUnits()
        val presenter = driver.activity.component.mapPresenter
        // The search list as MapController wires it: a tap goes to MapPresenter.goToInfoMap.
        val adapter = SearchUnitsOnMapAdapter(object : OnItemClickListener<ContentVisibilityItem> {
            override fun onItemClick(item: ContentVisibilityItem, v: View, position: Int) {
                presenter.goToInfoMap(item.id, item.name, units.firstOrNull { it.id == item.id })
            }
        })
        adapter.setUnitData(units)
        adapter.filter.filter("VAN")
        assertTrue(driver.waitFor { adapter.itemCount == 1 })
        val parent = FrameLayout(driver.activity)
        val row = adapter.onCreateViewHolder(parent, 0).also { adapter.onBindViewHolder(it, 0) }
        assertEquals("Van 02", row.itemBinding.unitNameTextView.text.toString())
        row.itemView.performClick()
        val screen = driver.waitForScreen(UnitController::class.java)
        assertEquals(102L, screen.args.getLong("UnitId"))
        assertTrue(driver.describe(), driver.describe().contains("Van 02"))
    }

    // ---------------------------------------------------------------- J36: long tap on the map

    @Test
    fun longTapWithGeofenceRightsOffersToCreateAGeofenceThere() {
        val driver = signedIn()
        val view = BaseMapView()
        val presenter = driver.activity.component.baseMapPresenter.apply { attachView(view) }
        presenter.onMapLongClick(52.45, 13.35, 12)
        assertTrue(driver.waitFor { view.longClickMenu != null || view.navigationApps != null })
        assertEquals("the demo user may edit the geofences of resource 20", Triple(52.45, 13.35, 12), view.longClickMenu)
        // The menu's first item: the geofence screen, at the tapped point.
        withoutTheMapView { presenter.goToCreateGeoFence(MapCameraPosition().apply { latitude = 52.45; longitude = 13.35; zoom = 12f }) }
        val screen = driver.router.backstack.last().controller
        assertTrue(screen is GeoFenceDetailsController)
        assertEquals(52.45, screen.args.getDouble("latitude"), 1e-9)
        assertEquals(13.35, screen.args.getDouble("longitude"), 1e-9)
        assertTrue(screen.args.getBoolean("from_long_tap"))
    }

    @Test
    fun longTapWithoutGeofenceRightsOffersNavigationApps() {
        // The user may only view resource 20 (access level without the "edit other" bit).
        val viewOnly = seed.replace("\"id\": 20, \"nm\": \"demo\", \"mu\": 0, \"uacl\": -1", "\"id\": 20, \"nm\": \"demo\", \"mu\": 0, \"uacl\": 1")
        assertTrue(viewOnly != seed)
        val driver = signedIn(viewOnly)
        val view = BaseMapView()
        driver.activity.component.baseMapPresenter.apply { attachView(view) }.onMapLongClick(52.45, 13.35, 12)
        assertTrue(driver.waitFor { view.longClickMenu != null || view.navigationApps != null })
        assertEquals(Triple(52.45, 13.35, 12), view.navigationApps)
        assertNull(view.longClickMenu)
    }

    // ---------------------------------------------------------------- J38: unit traces

    @Test
    fun unitTracesRecordUnitUpdatesWhileTheTraceSettingIsOn() {
        val driver = signedIn()
        val traces = driver.activity.unitTraceViewModel
        val mapSettings = MapSettingsController().also { driver.activity.component.inject(it) }.mapSettingsViewModel
        mapSettings.setUseUnitTrace(true, false)
        assertTrue(driver.waitFor { traces.canDrawUnitTrace() })
        driver.appEvents().notify(Event.UNIT_UPDATE)
        val units = driver.loadedUnits()
        assertTrue(driver.waitFor { traces.unitTraces.size == units.size })
        units.forEach { unit ->
            val point = traces.loadUnitTrace(unit.id)!!.points.last()
            assertEquals(unit.position!!.latitude, point.latitude, 1e-6)
            assertEquals(unit.position!!.longitude, point.longitude, 1e-6)
        }
        // Switched off, the map stops drawing the traces.
        mapSettings.setUseUnitTrace(false, false)
        assertTrue(driver.waitFor { !traces.canDrawUnitTrace() })
    }

    // ================================================================ Geofences tab, through its screens (J39-J52)

    /**
     * The views on the screen once a frame has passed (laid out and drawn, which moves a pager's
     * scroll on): shown and not outside their parents (a pager's other page, a closed panel).
     */
    private fun AppDriver.shownViews(): List<View> {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        val root = activity.window.decorView
        root.draw(Canvas(Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)))
        return views(root).filter { it.isShown && it.getGlobalVisibleRect(Rect()) }
    }

    /** The names in the shown list rows (geofence rows by default, [R.id.dateTextView] for groups). */
    private fun AppDriver.shownNames(nameId: Int = R.id.geofenceTextView): List<String> =
        shownViews().filter { it.id == nameId }.map { (it as TextView).text.toString() }

    /** Taps the bottom menu's Geofences tab and waits until its geofences list shows. */
    private fun AppDriver.openGeofencesTab(): GeoFencesContentController {
        click(activity.getString(R.string.menu_geofences))
        var tab: GeoFencesContentController? = null
        assertTrue("no geofences list: ${describe()}", waitFor {
            tab = (top() as? RootController)?.childRouters?.flatMap { it.backstack }?.lastOrNull()?.controller as? GeoFencesContentController
            tab != null && shownNames().isNotEmpty()
        })
        return tab!!
    }

    /** Taps the page tab [position] (0 geofences, 1 groups) of the geofences tab. */
    private fun AppDriver.openPage(position: Int) =
        shownViews().filterIsInstance<TabLayout>().single().getTabAt(position)!!.view.performClick()

    /** The list row whose name ([nameId]) is [name]. */
    private fun AppDriver.row(name: String, nameId: Int = R.id.geofenceTextView): View {
        var text: View? = null
        assertTrue("no row '$name': ${describe()}", waitFor {
            text = shownViews().firstOrNull { it.id == nameId && (it as TextView).text == name }
            text != null
        })
        return generateSequence(text!!) { it.parent as? View }.first { it.parent is RecyclerView }
    }

    /** Opens the menu of [row] with its more button and chooses the item [id]. */
    private fun AppDriver.choose(row: View, id: Int) {
        val before = ShadowPopupMenu.getLatestPopupMenu()
        views(row).first { it.id == R.id.moreButton }.performClick()
        assertTrue(waitFor { ShadowPopupMenu.getLatestPopupMenu().let { it != null && it !== before } })
        val menu = ShadowPopupMenu.getLatestPopupMenu().menu
        val titles = (0 until menu.size()).filter { menu.getItem(it).isVisible }.map { menu.getItem(it).title }
        assertTrue("the menu offers $titles", menu.findItem(id)?.let { it.isVisible && it.isEnabled } == true)
        assertTrue(menu.performIdentifierAction(id, 0))
    }

    /** Types [name] in the name dialog of the geofence details screen. */
    private fun AppDriver.typeGeofenceName(name: String) {
        click(R.id.nameTextView)
        var dialog: AlertDialog? = null
        assertTrue(waitFor { dialog = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().lastOrNull { it.isShowing }; dialog != null })
        views(dialog!!.window!!.decorView).filterIsInstance<EditText>().single().setText(name)
        dialog!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    /** Saves the geofence details screen and waits until it closes back to the geofences tab. */
    private fun AppDriver.saveGeofence() {
        click(R.id.saveButton)
        assertTrue("the details screen stays: ${describe()}", waitFor { top() is RootController })
    }

    private fun serverZone(name: String) = serverZones().singleOrNull { it["n"].asString == name }

    /** The geofence groups the stand-in server holds for resource 20. */
    private fun serverGroups(): List<JsonObject> {
        val spec = "{\"spec\":{\"itemsType\":\"avl_resource\",\"propName\":\"sys_name\",\"propValueMask\":\"*\",\"sortType\":\"\"},\"force\":1,\"flags\":1048577}"
        val resource = serverCall("core/search_items", spec, serverSid()).asJsonObject["items"].asJsonArray.single().asJsonObject
        return resource["zg"].asJsonObject.entrySet().map { it.value.asJsonObject }
    }

    @Test
    fun geofencesTabListsTheGeofencesAndSearchFiltersThem() {
        val driver = signedIn()
        driver.openGeofencesTab()
        assertEquals(listOf("Airport cargo", "Depot Mitte", "Potsdam yard", "West corridor"), driver.shownNames().sorted())
        driver.shownViews().filterIsInstance<EditText>().single { it.id == R.id.searchEditText }.setText("DEPOT")
        assertTrue(driver.describe(), driver.waitFor { driver.shownNames() == listOf("Depot Mitte") })
    }

    @Test
    fun groupsPageListsTheGroupsAndBothPagesKeepTheirHeight() {
        val driver = signedIn()
        driver.openGeofencesTab()
        driver.openPage(1)
        assertTrue(driver.describe(), driver.waitFor { driver.shownNames(R.id.dateTextView).sorted() == listOf("Airports", "Depots and yards") })
        driver.row("Depots and yards", R.id.dateTextView).performClick()
        assertTrue(driver.waitFor { driver.shownNames().sorted() == listOf("Depot Mitte", "Potsdam yard") })
        driver.openPage(0)
        assertTrue("the geofences page has no height: ${driver.describe()}", driver.waitFor { driver.shownNames().size == 4 })
    }

    @Test
    fun showingAGeofenceOnTheMapFromItsMenuMarksItVisible() {
        val driver = signedIn()
        driver.openGeofencesTab()
        val hidden = { views(driver.row("Airport cargo")).first { it.id == R.id.invisibleImageView }.visibility == View.VISIBLE }
        assertTrue(hidden())
        driver.choose(driver.row("Airport cargo"), R.id.item_show_on_map)
        assertTrue(driver.waitFor { !hidden() })
        driver.choose(driver.row("Airport cargo"), R.id.item_show_on_map)
        assertTrue(driver.waitFor { hidden() })

        // A group shows all its geofences together.
        driver.openPage(1)
        val groupHidden = { views(driver.row("Depots and yards", R.id.dateTextView)).first { it.id == R.id.invisibleImageView }.visibility == View.VISIBLE }
        assertTrue(groupHidden())
        driver.choose(driver.row("Depots and yards", R.id.dateTextView), R.id.item_show_on_map)
        assertTrue(driver.waitFor { !groupHidden() })
        driver.openPage(0)
        assertTrue(driver.waitFor { listOf("Depot Mitte", "Potsdam yard").none { name -> views(driver.row(name)).first { it.id == R.id.invisibleImageView }.visibility == View.VISIBLE } })
    }

    @Test
    fun tappingAGeofenceShowsItsAreaAndPerimeterAndItsMenuItsDescription() {
        val driver = signedIn()
        driver.openGeofencesTab()
        driver.row("Depot Mitte").performClick()
        val zone = serverZone("Depot Mitte")!!
        val area = String.format(Locale.getDefault(), "%.2f", zone["ar"].asDouble)
        assertTrue(driver.describe(), driver.waitFor { driver.shownViews().any { it.id == R.id.areaTextView && (it as TextView).text == area } })
        val perimeter = driver.activity.findViewById<TextView>(R.id.perimeterTextView).text.toString()
        assertEquals(String.format(Locale.getDefault(), "%.2f", zone["pr"].asDouble), perimeter)

        driver.choose(driver.row("Depot Mitte"), R.id.item_description)
        val screen = driver.waitForScreen(EditDescriptionController::class.java)
        val text = screen.view!!.findViewById<EditText>(R.id.descriptionEditText)
        assertEquals("Home depot", text.text.toString())
        assertTrue("the description opens read-only", !text.isEnabled)
    }

    @Test
    fun creatingAGeofenceRefusesAnEmptyNameAndAddsTheCircleOnTheServer() {
        val driver = signedIn()
        driver.openGeofencesTab()
        driver.click(R.id.createGeofenceButton)
        driver.waitForScreen(GeoFenceDetailsController::class.java)
        driver.typeGeofenceName("  ")
        driver.click(R.id.saveButton)
        val refusal = driver.activity.getString(R.string.error_required_field_cant_be_empty)
        assertTrue(driver.describe(), driver.waitFor { driver.describe().contains(refusal) })
        assertEquals(4, serverZones().size)

        driver.typeGeofenceName("Hub Nord")
        driver.saveGeofence()
        val created = serverZone("Hub Nord")!!
        assertEquals(3, created["t"].asInt)
        assertTrue(points(created).single().third > 0)
        assertTrue(driver.describe(), driver.waitFor { driver.shownNames().contains("Hub Nord") })
    }

    @Test
    fun editingAGeofenceRenamesItOnTheServerAndKeepsItsDescription() {
        val driver = signedIn()
        driver.openGeofencesTab()
        val before = serverZone("Depot Mitte")!!
        driver.choose(driver.row("Depot Mitte"), R.id.item_edit_geofence)
        driver.waitForScreen(GeoFenceDetailsController::class.java)
        assertTrue(driver.waitFor { driver.describe().contains("Home depot") })
        driver.typeGeofenceName("Depot Centre")
        driver.saveGeofence()
        val after = serverZone("Depot Centre")!!
        assertEquals(before["id"].asLong, after["id"].asLong)
        assertEquals("Home depot", after["d"].asString)
        assertEquals(points(before), points(after))
        assertTrue(driver.waitFor { driver.shownNames().contains("Depot Centre") })
    }

    @Test
    fun copyingAGeofenceAddsTheCopyOnTheServerBesideTheOriginal() {
        val driver = signedIn()
        driver.openGeofencesTab()
        driver.choose(driver.row("Depot Mitte"), R.id.item_resource_copy)
        driver.waitForScreen(GeoFenceDetailsController::class.java)
        assertTrue(driver.waitFor { driver.describe().contains("Home depot") })
        driver.typeGeofenceName("Depot Mitte 2")
        driver.saveGeofence()
        val source = serverZone("Depot Mitte")!!
        val copy = serverZone("Depot Mitte 2")!!
        assertTrue(copy["id"].asLong != source["id"].asLong)
        assertEquals(source["t"].asInt, copy["t"].asInt)
        assertEquals(points(source), points(copy))
        assertEquals("Home depot", copy["d"].asString)
    }

    @Test
    fun deletingAGeofenceFromTheListOrFromItsGroupRemovesItOnTheServer() {
        val driver = signedIn()
        driver.openGeofencesTab()
        driver.choose(driver.row("West corridor"), R.id.deleteMenuItem)
        assertTrue(driver.waitFor { "West corridor" !in driver.shownNames() })
        assertNull(serverZone("West corridor"))

        driver.openPage(1)
        driver.row("Depots and yards", R.id.dateTextView).performClick()
        driver.choose(driver.row("Potsdam yard"), R.id.deleteMenuItem)
        assertTrue(driver.waitFor { serverZone("Potsdam yard") == null })
        assertEquals(listOf(1L), serverGroups().single { it["n"].asString == "Depots and yards" }["zns"].asJsonArray.map { it.asLong })
    }

    @Test
    fun editingTheDescriptionFromTheMenuSavesItOnTheServer() {
        val driver = signedIn()
        driver.openGeofencesTab()
        driver.choose(driver.row("Depot Mitte"), R.id.item_description)
        val screen = driver.waitForScreen(EditDescriptionController::class.java)
        driver.click(R.id.editButton)
        screen.view!!.findViewById<EditText>(R.id.descriptionEditText).setText("Gate 2, ramp B")
        driver.click(R.id.saveButton)
        assertTrue(driver.waitFor { driver.top() is RootController })
        val zone = serverZone("Depot Mitte")!!
        assertEquals("Gate 2, ramp B", zone["d"].asString)
        assertEquals(3, zone["t"].asInt)
    }

    @Test
    fun zoomRangeChosenOnTheVisibilityScreenIsSavedWithTheGeofence() {
        val driver = signedIn()
        driver.openGeofencesTab()
        driver.choose(driver.row("Depot Mitte"), R.id.item_edit_geofence)
        driver.waitForScreen(GeoFenceDetailsController::class.java)
        assertTrue(driver.waitFor { driver.describe().contains("Home depot") })
        driver.click(R.id.visibilityTextView)
        val screen = driver.waitForScreen(EditVisibilityController::class.java)
        screen.view!!.findViewById<RangeSlider>(R.id.visibilitySlider).values = listOf(5f, 12f)
        driver.click(R.id.saveButton)
        driver.waitForScreen(GeoFenceDetailsController::class.java)
        assertTrue(driver.describe().contains(driver.activity.getString(R.string.geofence_visibility_range, 5, 12)))
        driver.saveGeofence()
        // The server counts zoom levels from 0, the app from 1.
        val zone = serverZone("Depot Mitte")!!
        assertEquals(4 to 11, zone["min"].asInt to zone["max"].asInt)
    }

    @Test
    fun creatingAGroupWithChosenGeofencesAddsItOnTheServer() {
        val driver = signedIn()
        driver.openGeofencesTab()
        driver.openPage(1)
        driver.row("Airports", R.id.dateTextView)
        driver.click(R.id.createGeofenceButton)
        val screen = driver.waitForScreen(GeoFencesGroupDetailsController::class.java)
        assertTrue(driver.waitFor { views(screen.view!!).filterIsInstance<CheckBox>().size == 4 })
        views(screen.view!!).filterIsInstance<CheckBox>().filter { it.text == "Depot Mitte" || it.text == "Airport cargo" }.forEach { it.performClick() }
        screen.view!!.findViewById<EditText>(R.id.descriptionEditText).setText("Circle zones")
        driver.click(R.id.saveButton)
        assertEquals(driver.activity.getString(R.string.error_required_field_cant_be_empty), screen.view!!.findViewById<EditText>(R.id.nameEditText).error)
        screen.view!!.findViewById<EditText>(R.id.nameEditText).setText("Circles")
        driver.click(R.id.saveButton)
        assertTrue(driver.waitFor { driver.top() is RootController })
        val group = serverGroups().single { it["n"].asString == "Circles" }
        assertEquals("Circle zones", group["d"].asString)
        assertEquals(listOf(1L, 3L), group["zns"].asJsonArray.map { it.asLong }.sorted())
        assertTrue(driver.waitFor { driver.shownNames(R.id.dateTextView).contains("Circles") })
    }

    @Test
    fun deletingAGroupRemovesItOnTheServerAndKeepsItsGeofences() {
        val driver = signedIn()
        driver.openGeofencesTab()
        driver.openPage(1)
        driver.choose(driver.row("Airports", R.id.dateTextView), R.id.action_delete)
        assertTrue(driver.waitFor { "Airports" !in driver.shownNames(R.id.dateTextView) })
        assertEquals(listOf("Depots and yards"), serverGroups().map { it["n"].asString })
        assertTrue(serverZone("Airport cargo") != null)
    }

    @Test
    fun notificationForAGeofenceOrAGroupOpensTheGeofenceFlowWithItChosen() {
        val driver = signedIn()
        driver.openGeofencesTab()
        driver.choose(driver.row("Depot Mitte"), R.id.item_add_notify)
        driver.waitForScreen(NotificationFlowController::class.java)
        assertTrue(driver.waitFor { composeTexts(driver).contains("Depot Mitte") })
        assertTrue(composeTexts(driver).contains(driver.activity.getString(R.string.notification_geofences_name)))
        driver.router.popCurrentController()
        driver.waitForScreen(RootController::class.java)

        // Group 1 and geofence 1 share an id: the flow must name the group.
        driver.openPage(1)
        driver.choose(driver.row("Depots and yards", R.id.dateTextView), R.id.item_add_notify)
        driver.waitForScreen(NotificationFlowController::class.java)
        assertTrue(driver.waitFor { composeTexts(driver).contains("Depots and yards") })
        assertTrue(!composeTexts(driver).contains("Depot Mitte"))
    }

    @Test
    fun zzDiag() {
        val driver = signedIn()
        driver.click(driver.activity.getString(R.string.menu_geofences))
        fun dump(tag: String) {
            val a = driver.activity
            val drag = a.findViewById<View>(R.id.slidingDrawer_dragLayout)
            val sl = a.findViewById<View>(R.id.slidingUpLayout)
            val vp = a.findViewById<View>(R.id.viewPager)
            val tl = a.findViewById<View>(R.id.tabLayout)
            val h = a.findViewById<View>(R.id.handle)
            val r = Rect()
            println("DIAG $tag clock=${android.os.SystemClock.uptimeMillis()} sl=${sl.height} dragTop=${(drag.layoutParams as ViewGroup.MarginLayoutParams).topMargin} drag=${drag.height} handle=${h.height} tl=${tl.height}/${tl.getGlobalVisibleRect(r)} vp=${vp.height} vpx=${(vp as androidx.viewpager.widget.ViewPager).currentItem} scroll=${vp.scrollX} names=${driver.shownNames()} groups=${driver.shownNames(R.id.dateTextView)}")
            views(vp).filter { it.id == R.id.recyclerView }.forEach { println("DIAG   rv h=${it.height} w=${it.width} vis=${it.getGlobalVisibleRect(Rect())} children=${(it as ViewGroup).childCount} items=${(it as RecyclerView).adapter?.itemCount} lr=${it.isLayoutRequested} att=${it.isAttachedToWindow}") }
        }
        driver.waitFor(100) { false }
        dump("open")
        driver.waitFor(2000) { false }
        dump("open+2s")
        driver.openPage(1)
        driver.waitFor(2000) { false }
        dump("page1")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        dump("page1+idleFor")
        driver.openPage(0)
        driver.waitFor(1000) { driver.shownNames().size == 4 }
        dump("page0")
        driver.row("Airport cargo").performClick()
        driver.waitFor(2000) { driver.shownViews().any { it.id == R.id.areaTextView } }
        dump("tapped")
        driver.waitFor(1000) { driver.shownViews().isEmpty() }
        dump("tapped+1s")
        driver.openPage(1)
        driver.waitFor(1000) { driver.shownViews().isEmpty() }
        dump("page0+idleFor")
    }
}

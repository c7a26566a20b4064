/*
 * Signs in to the app under Robolectric against a local server built from a JSON seed, then checks
 * what the app draws on the Map tab's VTM map: unit markers, their labels and clusters, the tile
 * and geofence layers and the device's own marker. Geofence tests create a circle from the map or
 * the Geofences tab, save it, and read it back from the server over a separate HTTP session. Every
 * test starts with signedIn, which must run first because it starts the server the app talks to,
 * and stopServer tears both down after each test. Helpers walk the Conductor router backstacks to
 * reach the attached map controller, and most steps poll with waitFor rather than waiting on app
 * callbacks.
 */
package com.jalberix.wialon.presentation

import android.Manifest
import android.location.LocationManager
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.recyclerview.widget.RecyclerView
import com.bluelinelabs.conductor.Controller
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.jalberix.vtm.AndroidMarker
import com.jalberix.vtm.TextureMapView
import com.jalberix.wialon.R
import com.jalberix.wialon.domain.entities.Location
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventObservable
import com.jalberix.wialon.presentation.geofences.geofencedetails.CircleGeoFence
import com.jalberix.wialon.presentation.geofences.geofencedetails.GeoFenceDetailsController
import com.jalberix.wialon.presentation.main.units.UnitController
import com.jalberix.wialon.presentation.map.MapContract
import com.jalberix.wialon.presentation.map.MapController
import com.jalberix.wialon.presentation.map.base.clustering.Cluster
import com.jalberix.wialon.presentation.map.base.entities.UnitMarker
import com.jalberix.wialon.presentation.map.base.unittrace.UnitTraceViewModel
import com.jalberix.wialon.presentation.map.base.vtm.VtmMapController
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.root.RootController
import com.jalberix.wialon.presentation.settings.mapsettings.MapSettingsController
import com.jalberix.wialon.presentation.support.navichooser.NavigationAppsChooserFragment
import com.jalberix.wialon.presentation.support.views.TitleSubtitleView
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlin.math.abs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.oscim.core.GeoPoint
import org.oscim.core.Tile
import org.oscim.layers.Layer
import org.oscim.layers.marker.ItemizedLayer
import org.oscim.layers.tile.MapTile
import org.oscim.layers.tile.TileLayer
import org.oscim.layers.tile.TileSet
import org.oscim.layers.tile.bitmap.BitmapTileLayer
import org.oscim.tiling.source.UrlTileSource
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import standin.StandInServer
import standin.defaultSeed

/**
 * Map and geofence jobs. The map jobs go through the Map tab's real VTM map (TextureMapView, with
 * the renderer stand-in of stubs/org/oscim/renderer) and read what the app put on it: its marker
 * and tile layers. The traces and a geofence shown on the map still read the trace view model and
 * the map presenter with a recording view.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SignInAccountManager::class])
class MapAndGeofenceJobsTest {
    /**
     * Assigned only in signedIn; stopServer and the helpers that build URLs from baseUrl read it
     * afterwards.
     */
    private lateinit var server: StandInServer

    /**
     * The JSON seed the server starts from. Tests derive variants from it by exact string
     * replacement, so those literal fragments must match its text character for character.
     */
    private val seed = defaultSeed()

    /**
     * The server is started before the driver is built, so the app signs in against this seed's
     * data.
     */
    private fun signedIn(seed: String = this.seed): AppDriver {
        server = AppDriver.serverFor(seed)
        return AppDriver().signedIn()
    }

    @After
    fun stopServer() {
        // Closes the app driver first, then stops the server.
        AppDriver.close()
        server.stop()
    }

    // ---------------------------------------------------------------- recording views

    private class MapView : MapContract.ContractView {
        /**
         * Stays null until the presenter calls onUnitsLoaded, so an empty list still counts as a
         * finished load.
         */
        var units: List<UnitModel>? = null
        override fun onLocationLoaded(location: Location) {}
        override fun reloadGeoFences() {}
        override fun showUserList(users: List<UnitModel>) {}
        override fun onUnitsLoaded(units: List<UnitModel>) { this.units = units }
        override fun onUpdateUnits(units: List<UnitModel>) {}
    }

    // ---------------------------------------------------------------- helpers

    private fun AppDriver.loadedUnits(): List<UnitModel> {
        val view = MapView()
        // The view is attached before onMapReady so the load it starts has a view to deliver the
        // units to.
        activity.component.mapPresenter.apply { attachView(view); onMapReady() }
        assertTrue("no units for the map: ${describe()}", waitFor { view.units != null })
        // Non-null here, because the assertion above fails unless the wait saw units arrive.
        return view.units!!
    }

    /**
     * The app's event bus as the unit trace view model holds it. A unit update is sent through it
     * by the periodic update loop, which the stand-in feeds only while a unit is driving.
     */
    private fun AppDriver.appEvents(): EventObservable =
        UnitTraceViewModel::class.java.getDeclaredField("eventSubscriber").apply { isAccessible = true }
            .get(activity.unitTraceViewModel) as EventObservable

    /** Taps the switch of the Compose row titled [title]. */
    private fun composeSwitch(driver: AppDriver, title: String) {
        // Pre-order list of a node and all its descendants.
        fun subtree(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { subtree(it) }
        var switch: SemanticsNode? = null
        check(driver.waitFor {
            // Finds the node whose text exactly equals the title, then searches its parent's
            // subtree for the first node with a click action, so the switch is found as a sibling
            // of the title. If the title node itself were clickable, it would come first in that
            // list and be the one chosen.
            switch = composeNodes(driver).firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == title } == true }
                ?.parent?.let(::subtree)?.firstOrNull { SemanticsActions.OnClick in it.config }
            switch != null
        }) { "no switch '$title': ${composeTexts(driver)}" }
        // Runs the click action directly through semantics rather than through a touch event.
        switch!!.config[SemanticsActions.OnClick].action!!.invoke()
        // A predicate that never holds, so this only lets the app run for 300 ms to apply the
        // change.
        driver.waitFor(300) { false }
    }

    // ---------------------------------------------------------------- the map screen

    /** Every controller on the screens' router, with those of their child routers. */
    private fun AppDriver.controllers(): List<Controller> {
        // Depth-first: each controller comes before the controllers on its child routers'
        // backstacks.
        fun all(c: Controller): List<Controller> = listOf(c) + c.childRouters.flatMap { r -> r.backstack.flatMap { all(it.controller) } }
        return router.backstack.flatMap { all(it.controller) }
    }

    /** The VTM map view of the map screen on show. */
    private fun AppDriver.mapView(): TextureMapView? =
        controllers().filterIsInstance<VtmMapController>().firstOrNull { it.isAttached }?.view?.findViewById(R.id.vtm_map_view)

    /** Opens the Map tab and waits until its map shows the units' markers. */
    private fun AppDriver.openMap(): TextureMapView {
        click("Map")
        var map: TextureMapView? = null
        // Looks the map view up again on every poll, because the attached map controller, and so
        // its view, can change while the tab opens. The loop ends only once at least one unit
        // marker is shown.
        check(waitFor { map = mapView(); map?.unitMarkers()?.isNotEmpty() == true }) { describe() }
        return map!!
    }

    /** Opens the map settings from the Settings tab, runs [change] there and goes back. */
    private fun AppDriver.changeMapSettings(change: () -> Unit) {
        click("Settings")
        // Opens the map settings screen by its localized title on the Settings tab.
        click(activity.getString(R.string.map_settings))
        waitForScreen(MapSettingsController::class.java)
        change()
        // Pops the settings screen, so the wait below passes once the root screen is back on top.
        router.popCurrentController()
        waitForScreen(RootController::class.java)
    }

    /**
     * Expects exactly one itemized layer (single throws otherwise), and every item on it must be
     * an AndroidMarker or the cast fails.
     */
    private fun TextureMapView.items() = map().layers().filterIsInstance<ItemizedLayer>().single().itemList.map { it as AndroidMarker }

    /** The units that have a marker of their own. */
    private fun TextureMapView.unitMarkers() = items().mapNotNull { it.data as? UnitMarker }

    /** The texts the markers show. */
    private fun TextureMapView.labels() = items().map { it.title }.filter { it.isNotEmpty() }.sorted()

    /** The drivers of each unit whose driver label the map shows. */
    private fun TextureMapView.driverLabels() = items().let { shown ->
        unitMarkers().filter { marker -> shown.any { it === marker.driverNames } }.associate { it.id to it.attachedDriverNames }
    }

    /** The ids of the units on the map, one for each marker of a unit and one for each unit of a cluster. */
    private fun TextureMapView.shownUnits() =
        items().flatMap { m -> (m.data as? UnitMarker)?.let { listOf(it.id) } ?: (m.data as? Cluster<*>)?.items?.map { (it as UnitMarker).id }.orEmpty() }.sorted()

    /** How many of the tiles [layer] shows now have come (their images loaded). */
    private fun loadedTiles(layer: TileLayer): Int {
        // getActiveTiles fills this set with the tiles the layer's manager currently shows.
        val tiles = TileSet()
        layer.manager.getActiveTiles(tiles)
        // Counts the tiles whose state is NEW_DATA, then releases the set's tiles back to the
        // manager once the count is taken.
        return (0 until tiles.cnt).count { tiles.tiles[it].state(MapTile.State.NEW_DATA.toInt()) }.also { tiles.releaseTiles() }
    }

    /** [layer]'s images are asked for at [path] of the sign-in's render address, and some have come. */
    private fun assertLoadedFromTheRenderServer(driver: AppDriver, layer: Layer, path: String) {
        // Any tile will do here, since only the prefix of the URL the source builds for it is
        // compared.
        val url = ((layer as BitmapTileLayer).tileSource as UrlTileSource).getTileUrl(Tile(1, 2, 3))
        // The prefix is the server's base URL plus "gis_render/" plus the layer's path, for
        // example "tile/" for the base map.
        assertTrue(url, url.startsWith(server.baseUrl + "gis_render/" + path))
        assertTrue(driver.waitFor { loadedTiles(layer) > 0 })
    }

    /** Waits until [map] stands still for a few frames (its moves done). */
    private fun AppDriver.settle(map: TextureMapView) {
        // The position string from the previous poll, compared with the current one to detect
        // movement.
        var before = ""
        var still = 0
        check(waitFor {
            val now = map.map().mapPosition.toString()
            // A poll counts as still only if no animation runs and the position equals the last
            // poll's. Any movement resets the count to 0, so moving at the 9th poll means ten more
            // still polls are needed.
            still = if (!map.map().animator().isActive && now == before) still + 1 else 0
            before = now
            // Ten consecutive still polls end the wait.
            still >= 10
        })
    }

    /** Holds a finger on the map at (x, y) until it counts as a long press; returns the point under it. */
    private fun AppDriver.longPress(map: TextureMapView, x: Float, y: Float): GeoPoint {
        // The map first settles (its move to the units), so the pressed point stays the same.
        settle(map)
        // Both events share this down time, so the map sees one gesture from press to release.
        val down = SystemClock.uptimeMillis()
        map.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        // Holds the finger for one second, longer than the platform's long-press timeout, before
        // lifting it.
        waitFor(1_000) { false }
        map.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
        // The geographic point under (x, y), read after the release; settle beforehand keeps it
        // the same point that was pressed.
        return map.map().viewport().fromScreenPoint(x, y)
    }

    /**
     * On the new geofence's screen, once its name is filled in and its map has settled: the map
     * points under the circle's centre and under its rim level with it. The circle shows whole
     * above the details panel.
     */
    private fun AppDriver.underCircle(): Pair<GeoPoint, GeoPoint> {
        val screen = waitForScreen(GeoFenceDetailsController::class.java).view!!
        // Waits until the name row's subtitle has text before reading the map, then settles the
        // map so the points below do not shift.
        check(waitFor { screen.findViewById<TitleSubtitleView>(R.id.nameTextView).binding.subtitleTextView.text.isNotEmpty() }) { describe() }
        val map = mapView()!!.also { settle(it) }
        val circle = screen.findViewById<CircleGeoFence>(R.id.circleGeofence)
        fun inWindow(view: View) = IntArray(2).also { view.getLocationInWindow(it) }
        // Window coordinates of the circle view and of the map view, used to convert a point
        // inside the circle view into map-local pixels.
        val (cx, cy) = inWindow(circle)
        val (mx, my) = inWindow(map)
        val centre = circle.getCenterPoint()
        // The circle's bottom edge (view top plus centre y plus radius) must not reach below the
        // top of the details panel.
        assertTrue("the circle is under the panel", cy + centre.y + circle.circleRadius <= inWindow(screen.findViewById(R.id.slidingUpPanel))[1])
        // Converts an x inside the circle view, at the centre's height, to a map point. For
        // example, with the circle view at window y 200, the map at y 100 and a centre y of 400,
        // the map-local y is 500.
        val at = { x: Float -> map.map().viewport().fromScreenPoint(cx - mx + x, cy - my + centre.y) }
        // The rim point lies one radius to the right of the centre, on the same horizontal line.
        return at(centre.x) to at(centre.x + circle.circleRadius)
    }

    /**
     * Saves the new geofence's screen and checks the circle the server added: centred at [centre]
     * (within [tolerance] degrees), its radius reaching [rim] (within a metre). Returns the radius.
     */
    private fun AppDriver.assertSavedAt(centre: GeoPoint, rim: GeoPoint, tolerance: Double): Double {
        // Records the ids that exist before saving, so the new zone is the only id not in this
        // list.
        val before = serverZones().map { it["id"].asLong }
        click(R.id.saveButton)
        check(waitFor { top() is RootController }) { describe() }
        // single fails unless exactly one zone is new and it has exactly one point. That point
        // holds x as longitude, y as latitude and r as the radius in metres.
        val (x, y, r) = points(serverZones().single { it["id"].asLong !in before }).single()
        assertEquals(centre.latitude, y, tolerance)
        assertEquals(centre.longitude, x, tolerance)
        // distanceBetween writes the distance in metres from the saved centre to the on-screen rim
        // point into the array's first slot.
        val distance = FloatArray(1).also { android.location.Location.distanceBetween(y, x, rim.latitude, rim.longitude, it) }[0]
        // The saved radius must equal that ground distance to within one metre.
        assertEquals(distance.toDouble(), r, 1.0)
        return r
    }

    private fun shownMenu(driver: AppDriver, timeoutMs: Long = 15_000): AlertDialog? {
        // The result of the wait is ignored; the dialog is read again below, so null means nothing
        // was showing when the timeout ran out.
        driver.waitFor(timeoutMs) { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        return (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }
    }

    /**
     * Menu entries as strings, in adapter order, taken from the adapter items' toString.
     */
    private fun items(menu: AlertDialog) = menu.listView.adapter.let { a -> (0 until a.count).map { a.getItem(it).toString() } }

    /**
     * Each entry of the zone's "p" array becomes a triple of x, y and r.
     */
    private fun points(zone: JsonObject) = zone["p"].asJsonArray.map { p -> p.asJsonObject.let { Triple(it["x"].asDouble, it["y"].asDouble, it["r"].asDouble) } }

    /** The geofences the stand-in server holds for resource 20, read in a session of its own. */
    private fun serverZones(): List<JsonObject> {
        fun call(svc: String, params: String, sid: String? = null): com.google.gson.JsonElement {
            // The params go URL-encoded as a form body, and the sid is appended only when one is
            // given.
            val body = "params=" + URLEncoder.encode(params, "UTF-8") + (sid?.let { "&sid=$it" } ?: "")
            // The service name goes in the query string; the response body is parsed as JSON
            // below.
            val connection = URL(server.baseUrl + "wialon/ajax.html?svc=$svc").openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            connection.outputStream.use { it.write(body.toByteArray()) }
            return connection.inputStream.use { JsonParser.parseString(String(it.readBytes())) }
        }
        // The login token is read from the seed at user.tokens[0].h, so it always matches the data
        // the server was started with.
        val token = JsonParser.parseString(seed).asJsonObject.getAsJsonObject("user").getAsJsonArray("tokens")[0].asJsonObject["h"].asString
        // The login reply's eid serves as the session id for the zone query.
        val sid = call("token/login", "{\"token\":\"$token\"}").asJsonObject["eid"].asString
        // Resource 20 is the resource whose geofences the tests create and whose rights they
        // change.
        return call("resource/get_zone_data", "{\"itemId\":20}", sid).asJsonArray.map { it.asJsonObject }
    }

    // ---------------------------------------------------------------- units on the map

    @Test
    fun mapTabShowsEveryUnitWithItsNameOnTilesOfTheSessionsRenderServer() {
        val driver = signedIn()
        val map = driver.openMap()
        val names = listOf("Car 03", "Trailer beacon 04", "Truck 01", "Van 02")
        // Exactly four unit markers, compared by name after sorting.
        assertEquals(names, map.unitMarkers().map { it.name }.sorted())
        // The names show once the map has the user's settings.
        assertTrue(map.labels().toString(), driver.waitFor { map.labels() == names })
        // Picks the marker with id 101 and checks that its position falls inside the expected
        // coordinate box.
        val truck = map.unitMarkers().single { it.id == 101L }
        assertTrue(truck.latitude in 52.3..52.6 && truck.longitude in 13.0..13.5)
        // The map centres on the units; its tiles come from the sign-in's render address.
        assertTrue("${map.map().mapPosition}", driver.waitFor { map.map().mapPosition.let { it.latitude in 52.3..52.6 && it.longitude in 13.0..13.6 } })
        // The base map's tiles must be requested under "tile/" of the render address, and some
        // must finish loading.
        assertLoadedFromTheRenderServer(driver, map.map().layers()[VtmMapController.TILE_LAYER], "tile/")
    }

    @Test
    fun searchingTheMapByNameOpensTheUnit() {
        val driver = signedIn()
        driver.openMap()
        val screen = driver.controllers().filterIsInstance<MapController>().single().view!!
        val search = screen.findViewById<EditText>(R.id.searchEditText)
        val list = screen.findViewById<RecyclerView>(R.id.unitsRecyclerView)
        // A units load that lands after typing empties the results until the query changes, as the
        // adapter says; the user then types again.
        var typed = 0L
        // Retypes whenever the list does not show exactly one row and at least two seconds have
        // passed since the last typing. Clearing the field first makes the query change even when
        // it already reads "VAN".
        assertTrue(driver.waitFor {
            if (list.childCount != 1 && System.currentTimeMillis() - typed > 2_000) {
                search.setText("")
                search.setText("VAN")
                typed = System.currentTimeMillis()
            }
            list.childCount == 1
        })
        driver.click("Van 02")
        val unit = driver.waitForScreen(UnitController::class.java)
        // The unit screen receives the chosen unit's id under the "UnitId" argument.
        assertEquals(102L, unit.args.getLong("UnitId"))
    }

    // ---------------------------------------------------------------- my location

    @Test
    fun myLocationAsksForThePermissionThenShowsTheDeviceOnTheMap() {
        val driver = signedIn()
        val map = driver.openMap()
        driver.click(R.id.myLocationButton)
        // The first tap only requests the permissions, fine location before coarse.
        val asked = shadowOf(driver.activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION), asked.requestedPermissions.toList())
        // The user allows it; the device stands at the Brandenburg Gate.
        shadowOf(driver.activity.application).grantPermissions(*asked.requestedPermissions)
        val locations = driver.activity.getSystemService(LocationManager::class.java)
        shadowOf(locations).simulateLocation(android.location.Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 52.5163; longitude = 13.3777; time = System.currentTimeMillis()
        })
        // The second tap, now that the permissions are granted, reads the simulated location.
        driver.click(R.id.myLocationButton)
        // The device's own marker is the item whose uid is -1.
        assertTrue(driver.waitFor { map.items().any { it.uid == -1 } })
        val me = map.items().single { it.uid == -1 }.geoPoint
        assertEquals(52.5163, me.latitude, 1e-6)
        assertEquals(13.3777, me.longitude, 1e-6)
        // The map moves to the device.
        assertTrue("${map.map().mapPosition}", driver.waitFor { map.map().mapPosition.let { abs(it.latitude - 52.5163) < 1e-3 && abs(it.longitude - 13.3777) < 1e-3 } })
    }

    // ---------------------------------------------------------------- long tap on the map

    @Test
    fun longTapWithGeofenceRightsCreatesAGeofenceCentredAtTheTappedPoint() {
        val driver = signedIn()
        // Two long-press points per run, width/2 by height/3 and then width/3 by height/2; on a
        // 1080 by 1920 map these are (540, 640) and (360, 960).
        listOf(2f to 3f, 3f to 2f).forEach { (shareX, shareY) ->
            // Back on the Map tab after the first save, the map shows the units again.
            val map = driver.openMap()
            // Each pass opens the map again, so the press lands on a freshly shown map.
            val point = driver.longPress(map, map.width / shareX, map.height / shareY)
            val menu = shownMenu(driver)
            assertEquals("the demo user may edit the geofences of resource 20",
                listOf(driver.activity.getString(R.string.map_create_geofence), driver.activity.getString(R.string.map_navigate_here)), menu?.let(::items))
            // The menu's first item: the geofence screen, at the tapped point.
            menu!!.listView.performItemClick(null, 0, 0)
            // 4e-5 degrees: about 4 m.
            driver.assertSavedAt(point, driver.underCircle().second, 4e-5)
        }
    }

    // ---------------------------------------------------------------- a new geofence's circle

    @Test
    fun aNewGeofencesCircleShowsOverTheMapAndIsSavedAsTheAreaUnderItAtTwoZooms() {
        val driver = signedIn()
        // The map first shows the units, so the geofence screens open over them.
        driver.openMap()
        // Starts at the largest value, so the first saved radius always passes the shrink check.
        var radius = Double.MAX_VALUE
        // The first pass saves at the opening zoom; the second zooms in once, where the same
        // on-screen circle covers less ground, so its radius in metres must come out smaller.
        listOf(false, true).forEach { zoomIn ->
            driver.click(driver.activity.getString(R.string.menu_geofences))
            driver.click(R.id.createGeofenceButton)
            if (zoomIn) {
                // Once the screen's map has come to the position it opens at, the user zooms in.
                driver.underCircle()
                driver.top()!!.view!!.findViewById<View>(R.id.zoomInButton)!!.performClick()
            }
            val (centre, rim) = driver.underCircle()
            // Keeps the current tile layer, so a later check can require the Geofences tab's map
            // to have a different layer instance.
            val tiles = driver.mapView()!!.map().layers()[VtmMapController.TILE_LAYER]
            val r = driver.assertSavedAt(centre, rim, 1e-6)
            // Back on the Geofences tab, its map loads its own tiles again.
            assertTrue(driver.waitFor { driver.mapView()?.map()?.layers()?.get(VtmMapController.TILE_LAYER).let { it is TileLayer && it !== tiles && loadedTiles(it) > 0 } })
            // Fails unless the zoomed-in radius is smaller than the previous one.
            assertTrue("$r m at the larger zoom, $radius m before", r < radius)
            radius = r
        }
    }

    @Test
    fun longTapWithoutGeofenceRightsOffersNavigationApps() {
        // The user may only view resource 20 (access level without the "edit other" bit).
        val viewOnly = seed.replace("\"id\": 20, \"nm\": \"demo\", \"mu\": 0, \"uacl\": -1", "\"id\": 20, \"nm\": \"demo\", \"mu\": 0, \"uacl\": 1")
        // Fails if the replaced fragment was not found and the seed came through unchanged.
        assertTrue(viewOnly != seed)
        val driver = signedIn(viewOnly)
        val map = driver.openMap()
        val point = driver.longPress(map, map.width / 2f, map.height / 3f)
        var sheet: NavigationAppsChooserFragment? = null
        assertTrue(driver.waitFor {
            // The navigation apps sheet is found by its fragment tag.
            sheet = driver.activity.supportFragmentManager.findFragmentByTag(NavigationAppsChooserFragment.TAG) as? NavigationAppsChooserFragment
            sheet != null
        })
        // The sheet's latitude and longitude arguments must match the pressed point.
        assertEquals(point.latitude, sheet!!.requireArguments().getDouble("ARG_LAT"), 1e-6)
        assertEquals(point.longitude, sheet!!.requireArguments().getDouble("ARG_LON"), 1e-6)
        // No alert menu may appear within half a second, which rules out the create-geofence menu.
        assertNull(shownMenu(driver, 500))
    }

    // ---------------------------------------------------------------- map settings

    @Test
    fun unitNamesSwitchedOffInTheMapSettingsLeaveTheMarkersWithoutNames() {
        val driver = signedIn()
        val shown = driver.openMap()
        // Before the change, all four markers carry a name label.
        assertTrue(driver.waitFor { shown.labels().size == 4 })
        driver.changeMapSettings { composeSwitch(driver, driver.activity.getString(R.string.map_settings_unit_names)) }
        val map = driver.openMap()
        // Gives the app a second to apply the settings before checking that the labels are absent.
        driver.waitFor(1_000) { false }
        assertEquals(4, map.unitMarkers().size)
        assertEquals(emptyList<String>(), map.labels())
    }

    @Test
    fun driverNamesSwitchedOnInTheMapSettingsLabelTheUnitsWithTheirDrivers() {
        val driver = signedIn()
        // At first, no unit shows a driver label.
        assertEquals(emptyMap<Long, List<String>>(), driver.openMap().driverLabels())
        driver.changeMapSettings { composeSwitch(driver, driver.activity.getString(R.string.map_settings_driver_names)) }
        val map = driver.openMap()
        // After the switch, only units 101 and 102 carry driver labels, each with one driver.
        val drivers = mapOf(101L to listOf("Anna Berg"), 102L to listOf("Jonas Weber"))
        assertTrue("${map.driverLabels()}", driver.waitFor { map.driverLabels() == drivers })
    }

    @Test
    fun groupingLeavesEachUnitOnceOnTheMapFromTheStartAndWhenSwitched() {
        // Grouping is on from the start: the map draws the units before it has the user's settings.
        val grouping = seed.replace(""""m_ml": "0"""", """"m_ml": "0", "m_gu": "1"""").also { check(it != seed) }
        val driver = signedIn(grouping)
        val all = listOf(101L, 102L, 103L, 104L)
        // Pass 0 uses the grouping from the seed, and passes 1 and 2 each tap the switch once
        // more, so grouping goes on, off, then on.
        repeat(3) { switched ->
            if (switched > 0) driver.changeMapSettings { composeSwitch(driver, driver.activity.getString(R.string.map_settings_group_units)) }
            driver.click("Map")
            var map: TextureMapView? = null
            // Ids come from unit markers and from cluster members alike, so the sorted list equals
            // all four only when each unit appears exactly once.
            val shown = driver.waitFor { map = driver.mapView(); map?.shownUnits() == all }
            assertTrue("${map?.shownUnits()}", shown)
            // No late drawing puts a unit on the map a second time (a redraw may empty it for a moment).
            val doubled = driver.waitFor(1_000) { map!!.shownUnits().let { it.toSet().size != it.size } }
            assertFalse("${map!!.shownUnits()}", doubled)
        }
    }

    @Test
    fun geofencesSwitchedOnInTheMapSettingsComeFromTheSessionsRenderServer() {
        val driver = signedIn()
        // Until the setting is switched on, the geofence slot does not hold a tile layer.
        assertTrue(driver.openMap().map().layers()[VtmMapController.GEOFENCES_LAYER] !is TileLayer)
        driver.changeMapSettings { composeSwitch(driver, driver.activity.getString(R.string.map_settings_geofences)) }
        val map = driver.openMap()
        assertTrue(driver.waitFor { map.map().layers()[VtmMapController.GEOFENCES_LAYER] is TileLayer })
        // Geofence images must be requested under "geofences/" of the render address, and some
        // must finish loading.
        assertLoadedFromTheRenderServer(driver, map.map().layers()[VtmMapController.GEOFENCES_LAYER], "geofences/")
    }

    // ---------------------------------------------------------------- unit traces

    @Test
    fun unitTracesRecordUnitUpdatesWhileTheTraceSettingIsOn() {
        val driver = signedIn()
        val traces = driver.activity.unitTraceViewModel
        // A fresh settings controller is injected only to obtain its view model, whose setter
        // switches the trace setting on.
        val mapSettings = MapSettingsController().also { driver.activity.component.inject(it) }.mapSettingsViewModel
        mapSettings.setUseUnitTrace(true, false)
        assertTrue(driver.waitFor { traces.canDrawUnitTrace() })
        // Sends one unit update through the event bus directly, so traces record without waiting
        // for the update loop.
        driver.appEvents().notify(Event.UNIT_UPDATE)
        val units = driver.loadedUnits()
        // Waits until there is one trace for each loaded unit.
        assertTrue(driver.waitFor { traces.unitTraces.size == units.size })
        units.forEach { unit ->
            val point = traces.loadUnitTrace(unit.id)!!.points.last()
            assertEquals(unit.position!!.latitude, point.latitude, 1e-6)
            assertEquals(unit.position!!.longitude, point.longitude, 1e-6)
        }
        // Switched off, the map stops drawing the traces.
        mapSettings.setUseUnitTrace(false, false)
        // Once switched off, the view model reports that traces can no longer be drawn.
        assertTrue(driver.waitFor { !traces.canDrawUnitTrace() })
    }
}

package com.jalberix.wialon.presentation

import android.os.Bundle
import android.view.InflateException
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.RouterTransaction
import com.google.android.material.slider.RangeSlider
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.jalberix.wialon.R
import com.jalberix.wialon.domain.entities.Location
import com.jalberix.wialon.domain.entities.Settings
import com.jalberix.wialon.domain.entities.geofences.GeoFenceDetails
import com.jalberix.wialon.domain.entities.geofences.GeoFencesGroup
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventObservable
import com.jalberix.wialon.presentation.geofences.geofencedetails.EditVisibilityController
import com.jalberix.wialon.presentation.geofences.geofencedetails.GeoFenceDetailsContract
import com.jalberix.wialon.presentation.geofences.geofencedetails.GeoFenceDetailsController
import com.jalberix.wialon.presentation.geofences.geofences.GeoFencesContract
import com.jalberix.wialon.presentation.geofences.geofencesgroups.GeoFencesGroupModel
import com.jalberix.wialon.presentation.geofences.geofencesgroups.GeoFencesGroupsContract
import com.jalberix.wialon.presentation.main.units.UnitController
import com.jalberix.wialon.presentation.main.visibility.ContentVisibilityItem
import com.jalberix.wialon.presentation.map.MapContract
import com.jalberix.wialon.presentation.map.SearchUnitsOnMapAdapter
import com.jalberix.wialon.presentation.map.base.BaseMapContract
import com.jalberix.wialon.presentation.map.base.entities.MapCameraPosition
import com.jalberix.wialon.presentation.map.base.unittrace.UnitTraceViewModel
import com.jalberix.wialon.presentation.model.GeoFenceWithVisibleState
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.notifications.flow.NotificationFlowController
import com.jalberix.wialon.presentation.root.RootController
import com.jalberix.wialon.presentation.settings.mapsettings.MapSettingsController
import com.jalberix.wialon.presentation.support.OnItemClickListener
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.StandInServer
import standin.defaultSeed

/**
 * Map and geofence jobs J33, J34, J36, J38, J42, J46, J49, J52. The map view (VTM) needs native GL
 * and can't be shown under Robolectric, so the map jobs drive the presenters and the view model
 * the map screens take from the activity's component, with a recording view in place of the map.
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

    private class GeoFencesView : GeoFencesContract.ContractView {
        var geoFences: List<GeoFenceWithVisibleState>? = null
        override fun onGeoFencesLoaded(geoFences: List<GeoFenceWithVisibleState>) { this.geoFences = geoFences }
        override fun detailsReady(geoFence: GeoFenceDetails) {}
        override fun hasAccess(resourcesWithAccess: Map<Long, Boolean>) {}
        override fun accessDenied() {}
        override fun hasNotificationAccess() {}
        override fun notificationAccessDenied() {}
        override fun onRestored(position: Int) {}
        override fun showOnMap(item: GeoFenceWithVisibleState) {}
        override fun onFailureLoadGeoFences() {}
        override fun itemDeleted(item: GeoFenceWithVisibleState) {}
        override fun onFailureDelete() {}
        override fun onFailureChangeVisibility() {}
    }

    private class GroupsView : GeoFencesGroupsContract.ContractView {
        var groups: List<GeoFencesGroupModel>? = null
        override fun onGeoFencesGroupsLoaded(geoFencesGroups: List<GeoFencesGroupModel>) { groups = geoFencesGroups }
        override fun detailsReady(geoFence: GeoFenceDetails) {}
        override fun hasAccess(resourcesWithAccess: Map<Long, Boolean>) {}
        override fun accessDenied() {}
        override fun hasNotificationAccess() {}
        override fun notificationAccessDenied() {}
        override fun showOnMap(item: GeoFenceWithVisibleState) {}
        override fun showOnMap(item: GeoFencesGroupModel) {}
        override fun onFailureLoadGeoFences() {}
        override fun itemDeleted(item: GeoFenceWithVisibleState) {}
        override fun itemDeleted(item: GeoFencesGroupModel) {}
        override fun onFailureDelete() {}
        override fun onFailureChangeVisibility() {}
    }

    private class DetailsView : GeoFenceDetailsContract.ContractView {
        var details: GeoFenceDetails? = null
        var saved: GeoFenceWithVisibleState? = null
        var failed = false
        override fun geoFenceCreated(geoFence: GeoFenceWithVisibleState, isFromNotification: Boolean) { saved = geoFence }
        override fun onFailure(isFromNotification: Boolean) { failed = true }
        override fun onResourceMeasureLoaded(measure: Int) {}
        override fun detailsReady(geoFence: GeoFenceDetails) { details = geoFence }
        override fun updateDescription(address: String) {}
        override fun showGroups(groups: List<GeoFencesGroup>) {}
        override fun geoFenceUpdated(geoFence: GeoFenceWithVisibleState, isFromNotification: Boolean) { saved = geoFence }
        override fun onGeoFenceCopyingFailure() { failed = true }
        override fun onGeoFenceCopied(geoFence: GeoFenceWithVisibleState) { saved = geoFence }
    }

    /** Stands where the geofence details screen is when it opens the zoom range screen. */
    class VisibilityHost : Controller(), EditVisibilityController.VisibilityListener {
        var range: Pair<Int, Int>? = null
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View = FrameLayout(inflater.context)
        override fun onVisibilityChanged(minVisibility: Int, maxVisibility: Int) { range = minVisibility to maxVisibility }
    }

    // ---------------------------------------------------------------- helpers

    private fun AppDriver.loadedUnits(): List<UnitModel> {
        val view = MapView()
        activity.component.mapPresenter.apply { attachView(view); onMapReady() }
        assertTrue("no units for the map: ${describe()}", waitFor { view.units != null })
        return view.units!!
    }

    /** The geofences list as the geofences tab loads it, with the presenter that loaded it. */
    private fun AppDriver.geoFencesList(): Pair<GeoFencesContract.Presenter, GeoFencesView> {
        val view = GeoFencesView()
        val presenter = activity.component.geoFencesPresenter().apply { attachView(view); isEnableSubscription(true) }
        assertTrue(waitFor { view.geoFences?.isNotEmpty() == true })
        return presenter to view
    }

    private fun AppDriver.geoFence(name: String) = geoFencesList().second.geoFences!!.single { it.name == name }

    private fun AppDriver.details(item: GeoFenceWithVisibleState): Pair<GeoFenceDetailsContract.Presenter, DetailsView> {
        val view = DetailsView()
        val presenter = activity.component.geoFenceDetailsPresenter().apply { attachView(view); loadGeoFenceDetails(item) }
        assertTrue(waitFor { view.details != null })
        return presenter to view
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
    private fun serverZones(): List<JsonObject> {
        fun call(svc: String, params: String, sid: String? = null): com.google.gson.JsonElement {
            val body = "params=" + URLEncoder.encode(params, "UTF-8") + (sid?.let { "&sid=$it" } ?: "")
            val connection = URL(server.baseUrl + "wialon/ajax.html?svc=$svc").openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            connection.outputStream.use { it.write(body.toByteArray()) }
            return connection.inputStream.use { JsonParser.parseString(String(it.readBytes())) }
        }
        val token = JsonParser.parseString(seed).asJsonObject.getAsJsonObject("user").getAsJsonArray("tokens")[0].asJsonObject["h"].asString
        val sid = call("token/login", "{\"token\":\"$token\"}").asJsonObject["eid"].asString
        return call("resource/get_zone_data", "{\"itemId\":20}", sid).asJsonArray.map { it.asJsonObject }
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

    // ---------------------------------------------------------------- J42: geofence visibility

    @Test
    fun showingAGeofenceAndAGroupMarksThemVisibleAndRefreshesTheMapLayer() {
        val driver = signedIn()
        val map = MapView()
        driver.activity.component.mapPresenter.apply { attachView(map); subscriberUnitUpdate() }
        val (presenter, view) = driver.geoFencesList()
        val airport = view.geoFences!!.single { it.name == "Airport cargo" }
        assertTrue(!airport.isVisible)
        presenter.makeGeoFenceVisible(airport, false, true)
        assertTrue(driver.waitFor { view.geoFences!!.single { it.name == "Airport cargo" }.isVisible })
        assertTrue(driver.waitFor { map.geoFenceLayerReloads > 0 })
        assertTrue(view.geoFences!!.filter { it.name != "Airport cargo" }.none { it.isVisible })

        // A group toggles all its geofences together, from the group's own state.
        val groupsView = GroupsView()
        val groups = driver.activity.component.geoFencesGroupsPresenter().apply { attachView(groupsView); isEnableSubscription(true) }
        assertTrue(driver.waitFor { groupsView.groups != null })
        val depots = groupsView.groups!!.single { it.name == "Depots and yards" }
        assertTrue(!depots.isVisible)
        groups.makeGeoFencesGroupVisible(depots, false)
        assertTrue(driver.waitFor { groupsView.groups!!.single { it.name == "Depots and yards" }.isVisible })
        assertTrue(groupsView.groups!!.single { it.name == "Depots and yards" }.child.all { it.isVisible })
        groups.makeGeoFencesGroupVisible(groupsView.groups!!.single { it.name == "Depots and yards" }, false)
        assertTrue(driver.waitFor { !groupsView.groups!!.single { it.name == "Depots and yards" }.isVisible })
        // Hiding the group leaves the geofence shown on its own.
        assertTrue(groupsView.groups!!.single { it.name == "Airports" }.isVisible)
    }

    // ---------------------------------------------------------------- J46: copy a geofence

    @Test
    fun copyingAGeofenceAddsTheCopyOnTheServerBesideTheOriginal() {
        val driver = signedIn()
        val yard = driver.geoFence("Potsdam yard")
        val (presenter, view) = driver.details(yard)
        val original = view.details!!
        // As the details screen saves a copy: the loaded geofence with the fields of the form.
        presenter.copyGeoFence(original.copy(name = "Potsdam yard 2", description = "Second gate", minVisibleZoom = 6, maxVisibleZoom = 15).also {
            it.points = original.points
            it.wParam = original.wParam
            it.type = original.type
            it.flags = original.flags
            it.icon = original.icon
        })
        assertTrue(driver.waitFor { view.saved != null || view.failed })
        val zones = serverZones()
        val source = zones.single { it["n"].asString == "Potsdam yard" }
        val copy = zones.single { it["n"].asString == "Potsdam yard 2" }
        assertTrue(copy["id"].asLong != source["id"].asLong)
        assertEquals(source["t"].asInt, copy["t"].asInt)
        assertEquals(points(source), points(copy))
        // The details screen closes on the copy it is told of.
        assertTrue("the app reports a failed copy", !view.failed)
        assertEquals("Potsdam yard 2", view.saved!!.name)
    }

    // ---------------------------------------------------------------- J49: zoom range

    @Test
    fun zoomRangeChosenOnTheVisibilityScreenIsSavedWithTheGeofence() {
        val driver = signedIn()
        val depot = driver.geoFence("Depot Mitte")
        val (presenter, view) = driver.details(depot)
        val details = view.details!!
        val host = VisibilityHost()
        driver.router.pushController(RouterTransaction.with(host))
        // The seed's range 0..19 reads as 1..20; the screen keeps to the zoom levels 1..19.
        presenter.editVisibility(details.minVisibleZoom, details.maxVisibleZoom, host)
        val screen = driver.waitForScreen(EditVisibilityController::class.java)
        val range = screen.view!!.findViewById<TextView>(R.id.visibilityValueTextView)
        assertEquals(driver.activity.getString(R.string.geofence_visibility_range, 1, 19), range.text.toString())
        val slider = screen.view!!.findViewById<RangeSlider>(R.id.visibilitySlider)
        slider.values = listOf(5f, 12f)
        screen.view!!.findViewById<Button>(R.id.saveButton).performClick()
        assertTrue(driver.waitFor { driver.top() === host })
        assertEquals(5 to 12, host.range)

        // The details screen saves the geofence with the range it got back.
        presenter.updateGeoFence(details, null, null, 5, 12, details.type ?: 3, details.icon, null, null)
        assertTrue(driver.waitFor { view.saved != null || view.failed })
        assertTrue(!view.failed)
        val reloaded = driver.details(depot).second.details!!
        assertEquals(5 to 12, reloaded.minVisibleZoom to reloaded.maxVisibleZoom)
        assertEquals("Depot Mitte", reloaded.name)
    }

    // ---------------------------------------------------------------- J52: notification for a geofence

    @Test
    fun notificationForAGeofenceOrAGroupOpensTheGeofenceFlowWithItChosen() {
        val driver = signedIn()
        val (presenter, list) = driver.geoFencesList()
        val depot = list.geoFences!!.single { it.name == "Depot Mitte" }
        presenter.createGeoFenceNotification(driver.activity, depot)
        driver.waitForScreen(NotificationFlowController::class.java)
        assertTrue(driver.waitFor { composeTexts(driver).contains("Depot Mitte") })
        assertTrue(composeTexts(driver).toString(), composeTexts(driver).contains(driver.activity.getString(R.string.notification_geofences_name)))
        driver.router.popCurrentController()
        driver.waitForScreen(RootController::class.java)

        // Group 1 and geofence 1 share an id: the flow must name the group.
        val groupsView = GroupsView()
        val groups = driver.activity.component.geoFencesGroupsPresenter().apply { attachView(groupsView); isEnableSubscription(true) }
        assertTrue(driver.waitFor { groupsView.groups != null })
        groups.createGeoFenceNotification(driver.activity, groupsView.groups!!.single { it.id == 1L })
        driver.waitForScreen(NotificationFlowController::class.java)
        assertTrue(driver.waitFor { composeTexts(driver).contains("Depots and yards") })
        assertTrue(!composeTexts(driver).contains("Depot Mitte"))
    }
}

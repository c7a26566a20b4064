/*
 * Wraps an AppMap engine and keeps the screen's wishes until that engine can take them.
 * onCreateView builds the buttons and the engine's child router, and bindAppMap wires the engine's
 * callbacks. onAppMapReady then sets appMapReady, applies stored padding, camera and switches, and
 * asks the presenter for settings. Settings flow through onSettingsLoaded into applySettings,
 * which picks the marker manager. Unit markers are kept in unitMarkers and handed to that manager
 * whenever they change. The manager reports the markers shown alone, which get traces and the
 * address.
 */
package com.jalberix.wialon.presentation.map.base

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.jalberix.wialon.R
import com.jalberix.wialon.data.UrlSource
import com.jalberix.wialon.data.constants.Layers
import com.jalberix.wialon.domain.entities.Location
import com.jalberix.wialon.domain.entities.Settings
import com.jalberix.wialon.domain.entities.UnitEvent
import com.jalberix.wialon.presentation.BaseController
import com.jalberix.wialon.presentation.MainActivity
import com.jalberix.wialon.presentation.map.base.clustering.ClusterIconGenerator
import com.jalberix.wialon.presentation.map.base.clustering.ClusterManager
import com.jalberix.wialon.presentation.map.base.entities.EventMarker
import com.jalberix.wialon.presentation.map.base.entities.MapCameraPosition
import com.jalberix.wialon.presentation.map.base.entities.UnitMarker
import com.jalberix.wialon.presentation.map.base.unittrace.UnitTrace
import com.jalberix.wialon.presentation.map.base.vtm.VtmMapController
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.support.setVisible
import com.jalberix.wialon.presentation.support.vectorDrawableToBitmap
import com.jalberix.wialon.presentation.support.views.AddressTextView
import com.jalberix.wialon.presentation.support.views.AntiAliasFloatingCompassButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/**
 * A map screen part that other screens put in a child router: it hosts the map engine (an
 * [AppMap] controller in its own child router), its buttons (zoom, my location, navigation apps,
 * compass), the address of the shown unit, and the user's map settings (layer, names, icons,
 * geofences, clustering, unit traces) from [BaseMapPresenter].
 *
 * Screens hand it unit and event markers and listen to its map, marker and ready callbacks. The
 * listeners and switches can be set both as properties and through their setters, as the screens
 * use both forms. Everything set before the map engine is ready is kept and applied in
 * [onMapReady].
 *
 * isCenterMap: the map re-centres its content when its padding changes.
 */
class BaseMapController(args: Bundle) :
    BaseController<BaseMapContract.ContractView, BaseMapContract.Presenter>(args),
    BaseMapContract.ContractView {

    /**
     * The flag travels in the args bundle, so a restored controller keeps it.
     */
    constructor(isCenterMap: Boolean) : this(bundleOf(KEY_IS_CENTER_MAP to isCenterMap))

    private val isCenterMap: Boolean = args.getBoolean(KEY_IS_CENTER_MAP)

    /**
     * appMapReady is false for every new engine until it reports ready; nearly every map call is
     * skipped or stored while it is false.
     */
    private var appMap: AppMap? = null
    private var appMapRouter: Router? = null
    private var appMapReady = false

    private var addressView: AddressTextView? = null
    private var compassButton: AntiAliasFloatingCompassButton? = null
    private var mapButtons: View? = null
    private var zoomInButton: View? = null
    private var zoomOutButton: View? = null
    private var navigationButton: View? = null

    /**
     * One main-thread scope serves both marker managers. The SupervisorJob keeps one failed job
     * from cancelling the others. The scope outlives view recreation and is cancelled only in
     * onDestroy.
     */
    private val uiScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var iconGenerator: ClusterIconGenerator<UnitMarker>? = null

    /** Groups the unit markers while clustering is on; null while it is off. */
    var clusterManager: ClusterManager? = null
        private set

    /** Puts every unit marker on the map alone while clustering is off. */
    private var markerManager: ClusterManager? = null

    private var settings: Settings? = null
    private var isClustering = false
    /**
     * loadedLayer and loadedSessionId record what tile layer is on the engine, so applySettings
     * rebuilds it only on change.
     */
    private var loadedLayer: Layers? = null
    private var loadedSessionId: String? = null

    /** The unit markers the screen handed over, by unit id, in the order they came. */
    private val unitMarkers = linkedMapOf<Long, UnitMarker>()
    /**
     * The traces on the map now, so removeTrace can take them all off.
     */
    private val drawnTraces = mutableListOf<UnitTrace>()
    private val unitTraceViewModelProvider = UnitTraceViewModelProvider(this)

    private var myLocationMarker: UnitMarker? = null
    /**
     * A one-shot flag: set by the my-location button, cleared by the next location.
     */
    private var centerOnMyLocation = false
    /**
     * The bearing the compass button was last turned to.
     */
    private var compassBearing = 0f
    private var mapPadding = intArrayOf(0, 0, 0, 0)
    /**
     * The last position set before the engine was ready; onAppMapReady applies it once.
     */
    private var pendingCameraPosition: MapCameraPosition? = null

    /** true once the map engine has reported it is ready. */
    val isAppMapInitialized: Boolean
        get() = appMapReady

    var onMapReadyListener: OnMapReadyListener? = null
        /**
         * The rename is needed because the explicit setOnMapReadyListener function would clash
         * with the setter's default JVM name; the other setters below are renamed for the same
         * reason.
         */
        @JvmName("assignOnMapReadyListener") set

    var onMapClickListener: OnMapClickListener? = null
        @JvmName("assignOnMapClickListener") set(value) {
            field = value
            // Forwarded at once to an existing engine; a later engine gets the stored value from
            // bindAppMap.
            appMap?.onMapClickListener = value
        }

    var onMapLongClickListener: OnMapLongClickListener? = BaseMapLongClickListener(this)
        @JvmName("assignOnMapLongClickListener") set(value) {
            field = value
            appMap?.onMapLongClickListener = value
        }

    var onMarkerClickListener: OnMarkerClickListener? = BaseMapMarkerClickListener()
        @JvmName("assignOnMarkerClickListener") set(value) {
            field = value
            appMap?.onMarkerClickListener = value
        }

    var mapEnable: Boolean = true
        @JvmName("assignMapEnable") set(value) {
            field = value
            // Before readiness, only the field changes; onAppMapReady hands it over.
            if (appMapReady) appMap?.mapEnable = value
        }

    var showNavButton: Boolean = false
        @JvmName("assignShowNavButton") set(value) {
            field = value
            // Without a view, only the field changes; onCreateView applies it.
            navigationButton?.let { setVisible(value, it) }
        }

    var showCurrentUnitAddress: Boolean = false
        @JvmName("assignShowCurrentUnitAddress") set(value) {
            field = value
            addressView?.let { setVisible(value, it) }
            if (value) showActiveUnitAddress()
        }

    /** Hides the zoom buttons whatever the user's zoom button setting is. */
    var disableZoomButton: Boolean = false
        @JvmName("assignDisableZoomButton") set(value) {
            field = value
            updateZoomButtons()
        }

    fun setOnMapReadyListener(listener: OnMapReadyListener?) {
        onMapReadyListener = listener
    }

    fun setOnMapClickListener(listener: OnMapClickListener?) {
        onMapClickListener = listener
    }

    fun setOnMapLongClickListener(listener: OnMapLongClickListener?) {
        onMapLongClickListener = listener
    }

    fun setOnMarkerClickListener(listener: OnMarkerClickListener?) {
        onMarkerClickListener = listener
    }

    fun setMapEnable(enable: Boolean) {
        mapEnable = enable
    }

    fun setShowNavButton(show: Boolean) {
        showNavButton = show
    }

    fun setShowCurrentUnitAddress(show: Boolean) {
        showCurrentUnitAddress = show
    }

    fun setDisableZoomButton(disable: Boolean) {
        disableZoomButton = disable
    }

    override fun createPresenter(): BaseMapContract.Presenter = component.baseMapPresenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        val view = inflater.inflate(R.layout.controller_base_map, container, false)
        addressView = view.findViewById(R.id.currentUnitAddress)
        compassButton = view.findViewById(R.id.compassButton)
        // A new compass view starts unrotated, so bearing tracking restarts from 0.
        compassBearing = 0f
        mapButtons = view.findViewById(R.id.mapButtons)
        zoomInButton = view.findViewById(R.id.zoomInButton)
        zoomOutButton = view.findViewById(R.id.zoomOutButton)
        navigationButton = view.findViewById(R.id.navigationButton)

        iconGenerator = ClusterIconGenerator(view.context)

        // The engine controller lives in its own child router and is kept across view recreation.
        val router = getChildRouter(ViewCompat.requireViewById<ViewGroup>(view, R.id.appMapContainer)).setPopsLastView(false)
        // After view recreation the router restores the existing engine, so only a fresh router
        // gets a new one.
        if (!router.hasRootController()) {
            router.setRoot(RouterTransaction.with(VtmMapController()).tag(TAG_APP_MAP))
        }
        // Reattaches the restored engine's view to the new container.
        router.rebindIfNeeded()
        appMapRouter = router
        // Even a kept engine must report ready again for the new view.
        appMapReady = false
        appMap = (router.getControllerWithTag(TAG_APP_MAP) as AppMap).also { bindAppMap(it) }

        zoomInButton?.setOnClickListener { appMap?.zoomIn() }
        zoomOutButton?.setOnClickListener { appMap?.zoomOut() }
        ViewCompat.requireViewById<View>(view, R.id.myLocationButton).setOnClickListener {
            // The location service reads the device's position only once the user has allowed it.
            if (ContextCompat.checkSelfPermission(view.context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // Without permission the tap only asks for it; locating starts on a later tap.
                activity?.let { ActivityCompat.requestPermissions(it, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION), 113) }
                return@setOnClickListener
            }
            presenter.postStartLocationAnalyticsEvent()
            // The next onLocationLoaded centres on the user marker once.
            centerOnMyLocation = true
            presenter.startLocationUpdate()
        }
        navigationButton?.setOnClickListener {
            val position = appMap?.takeIf { appMapReady }?.cameraPosition ?: return@setOnClickListener
            // The zoom is truncated, e.g. 12.8 becomes 12.
            presenter.goToNavigationAppsChooser(position.latitude, position.longitude, position.zoom.toInt())
        }
        // Turns the map back to north; updateCompass then hides the button.
        compassButton?.setOnClickListener { appMap?.changeCameraPositionBearing(0f) }

        // Applies switches set before the view existed.
        setVisible(showNavButton, navigationButton)
        setVisible(showCurrentUnitAddress, addressView)
        updateZoomButtons()
        return view
    }

    /**
     * The engine drops its listeners when its view goes, so they are set again for every view.
     */
    private fun bindAppMap(map: AppMap) {
        map.onMapReadyListener = object : OnMapReadyListener {
            // Readiness goes through onAppMapReady, which calls the screen's listener only after
            // the stored state is applied.
            override fun onMapReady() = onAppMapReady()
        }
        map.onMapClickListener = onMapClickListener
        map.onMapLongClickListener = onMapLongClickListener
        map.onMarkerClickListener = onMarkerClickListener
        map.onCameraChangeListener = object : OnCameraChangeListener {
            override fun onCameraChangeListener(latitude: Double, longitude: Double, zoom: Float, bearing: Float) {
                updateCompass()
            }
        }
        // Cleared for each engine; applySettings sets it again only while clustering is on.
        map.onMapUpdateListener = null
    }

    private fun onAppMapReady() {
        val map = appMap ?: return
        val context = activity ?: return
        appMapReady = true
        // The zoom range is set for every new engine view.
        map.setMinMaxZoom(AppMap.DEFAULT_MIN_ZOOM, AppMap.DEFAULT_MAX_ZOOM)
        map.mapEnable = mapEnable
        map.setMapPadding(mapPadding[0], mapPadding[1], mapPadding[2], mapPadding[3], isCenterMap)
        pendingCameraPosition?.let { map.setMapCameraPosition(it) }
        pendingCameraPosition = null
        // A new engine view has new layers: nothing of the old one is on it.
        loadedLayer = null
        loadedSessionId = null
        myLocationMarker = null
        drawnTraces.clear()
        // Reuses the view's generator, or makes one if the view is gone.
        val generator = iconGenerator ?: ClusterIconGenerator<UnitMarker>(context).also { iconGenerator = it }
        // With groupMarkers false every marker stands alone; this manager serves while clustering
        // is off.
        markerManager = ClusterManager(map, generator, uiScope, groupMarkers = false)
            .also { it.onSingleMarkersShown = ::onSingleMarkersShown }
        // Dropping it makes applySettings build a new one against this engine, since clustering
        // with a null manager counts as a change.
        clusterManager = null
        // Known settings are applied at once, which also renders the markers; without settings the
        // markers go through the plain manager.
        settings?.let { applySettings(it) } ?: renderUnitMarkers()
        // Settings are fetched again as they may have changed; the answer arrives in
        // onSettingsLoaded.
        presenter.loadSettings(isNotificationMap = false)
        onMapReadyListener?.onMapReady()
    }

    override fun onDestroyView(view: View) {
        // Stops drawing jobs that would reach the engine after its view is gone; uiScope itself
        // stays.
        clusterManager?.cancel()
        markerManager?.cancel()
        // Until the next engine view reports ready, gated calls do nothing or are stored.
        appMapReady = false
        addressView = null
        compassButton = null
        mapButtons = null
        zoomInButton = null
        zoomOutButton = null
        navigationButton = null
        super.onDestroyView(view)
    }

    override fun onDestroy() {
        uiScope.cancel()
        appMap?.cancelAsyncCacheInit()
        super.onDestroy()
    }

    //BaseMvpView
    override fun update(isActive: Boolean) {
        if (isActive) {
            // A map screen opened over this one took the engine's view (VtmMapController keeps one
            // view for the activity) and left this engine without one: a new engine takes it back.
            appMapRouter?.takeIf { view != null && it.getControllerWithTag(TAG_APP_MAP)?.view == null }?.let { router ->
                router.setRoot(RouterTransaction.with(VtmMapController()).tag(TAG_APP_MAP))
                // The new engine must report ready before it is used.
                appMapReady = false
                appMap = (router.getControllerWithTag(TAG_APP_MAP) as AppMap).also { bindAppMap(it) }
            }
            // Settings may have changed while the map was hidden.
            if (appMapReady) presenter.loadSettings(isNotificationMap = false)
        } else if (view != null) {
            // The presenter exists from the first view on.
            presenter.stopLocationUpdate()
        }
    }

    override fun onSettingsLoaded(settings: Settings) {
        this.settings = settings
        // Before readiness the settings are only kept; onAppMapReady applies them.
        if (appMapReady) applySettings(settings)
    }

    private fun applySettings(settings: Settings) {
        val map = appMap ?: return
        val context = activity ?: return
        // A null session id becomes empty, so it compares equal to an empty one already loaded.
        val sessionId = settings.sessionId.orEmpty()
        // An invalid layer id is replaced by a default, and an id Layers does not know falls back
        // to a fixed layer.
        val layer = Layers.fromInt(MapLayers.checkIsLayerIdValidOrDefault(settings.layerId, context))
            ?: Layers.JALBERIX_MAPS
        // The tile layer is built again only when the layer or the session changes.
        if (layer != loadedLayer || sessionId != loadedSessionId) {
            // E.g. reloaded settings with the same layer and session keep the tiles; a new session
            // rebuilds them.
            map.initMapLayer(layer, baseUrl, sessionId, settings.id)
            loadedLayer = layer
            loadedSessionId = sessionId
        }
        map.setShowUnitsName(settings.isDeviceNameAvailable)
        map.setShowDriversName(settings.isDriverNameAvailable)
        map.showTraffic(settings.isTrafficAvailable)
        if (settings.showGeoFences) map.showGeoFences(baseUrl, sessionId) else map.hideGeoFences()
        // The icon flag is set on the generator both managers share.
        iconGenerator?.isUseIcon = settings.isDeviceIconAvailable
        updateZoomButtons()

        // Either setting turns grouping on.
        val clustering = settings.isClustering || settings.groupUnits
        // The managers are rebuilt when the mode flips, or when clustering stays on but
        // onAppMapReady dropped the manager.
        if (clustering != isClustering || (clustering && clusterManager == null)) {
            isClustering = clustering
            // A drawing job still running would put the old manager's markers back after the clear.
            clusterManager?.run { cancel(); clear() }
            // The plain manager is emptied too, so its markers do not stay under the clusters;
            // renderUnitMarkers refills whichever manager is used.
            markerManager?.run { cancel(); clear() }
            clusterManager = if (clustering) {
                // Without a generator, applySettings returns here, before the listener, traces and
                // markers are handled.
                ClusterManager(map, iconGenerator ?: return, uiScope)
                    .also { it.onSingleMarkersShown = ::onSingleMarkersShown }
            } else null
            // Zoom changes regroup the markers only while clustering is on.
            map.onMapUpdateListener = if (clustering) BaseMapUpdateListener(this) else null
        }
        // Traces not allowed any more are taken off.
        if (!canDrawUnitTrace()) removeTrace()
        renderUnitMarkers()
    }

    private val baseUrl: String
        get() = UrlSource.gisRenderUrl

    private fun updateZoomButtons() {
        // E.g. with no settings yet and disableZoomButton false, the buttons show.
        val show = !disableZoomButton && (settings?.isShowZoomButton ?: true)
        setVisible(show, zoomInButton, zoomOutButton)
    }

    private fun updateCompass() {
        val map = appMap?.takeIf { appMapReady } ?: return
        val bearing = map.cameraPosition.bearing
        compassButton?.let { compass ->
            // rotate() turns relative to the last turn, so only the change is passed.
            compass.rotate(bearing - compassBearing)
            // The button hides while north is up.
            setVisible(bearing != 0f, compass)
        }
        // Kept even without a button view; onCreateView resets it for a new one.
        compassBearing = bearing
    }

    // Unit markers

    /**
     * null while the map engine is not there or the unit has no position.
     */
    fun createUnitMarker(unit: UnitModel, isActive: Boolean = false): UnitMarker? {
        // Needs an engine and an activity but not readiness; isActive is also set on the returned
        // marker.
        if (unit.position == null) return null
        val map = appMap?.takeIf { activity != null } ?: return null
        return map.createUnitMarker(unit, isActive).also { it.isActive = isActive }
    }

    /** Adds one unit marker, or replaces the marker of the same unit. */
    fun addUnitMarker(unitMarker: UnitMarker) {
        // A marker with a known id replaces the old one but keeps its place in the order.
        unitMarkers[unitMarker.id] = unitMarker
        renderUnitMarkers()
    }

    /** Shows exactly these unit markers. */
    fun addUnitMarkers(unitMarkers: List<UnitMarker>) {
        // The old set is dropped; for duplicate ids in the list the last one wins.
        this.unitMarkers.clear()
        unitMarkers.forEach { this.unitMarkers[it.id] = it }
        renderUnitMarkers()
    }

    /**
     * Moves the shown units to their new markers; units missing from the list leave the map.
     */
    fun updateUnitMarkers(unitMarkers: List<UnitMarker>) {
        // The whole set is replaced, so units left out of the list disappear.
        addUnitMarkers(unitMarkers)
    }

    fun centerOnUnitMarker(unitMarker: UnitMarker, withZoom: Boolean = true) {
        appMap?.takeIf { appMapReady }?.centerOnUnitMarker(unitMarker, withZoom)
    }

    val cameraPosition: MapCameraPosition?
        get() = appMap?.takeIf { appMapReady }?.cameraPosition

    /** A position set before the map engine is ready is applied once it is. */
    fun setMapCameraPosition(position: MapCameraPosition) {
        // Before readiness the last position set wins.
        appMap?.takeIf { appMapReady }?.setMapCameraPosition(position) ?: run { pendingCameraPosition = position }
    }

    fun centerOn(geoRect: com.jalberix.wialon.presentation.map.base.entities.GeoRect, padding: Int) {
        appMap?.takeIf { appMapReady }?.centerOn(geoRect, padding)
    }

    fun fromScreenLocation(x: Float, y: Float) = appMap?.takeIf { appMapReady }?.fromScreenLocation(x, y)

    fun centerOnUnitMarkers(unitMarkers: List<UnitMarker>) {
        appMap?.takeIf { appMapReady }?.centerOnUnitMarkers(unitMarkers)
    }

    private fun renderUnitMarkers() {
        // Before readiness markers are only stored; onAppMapReady or applySettings renders them
        // later.
        if (!appMapReady) return
        val markers = unitMarkers.values.toList()
        // The clustering manager is used when present, otherwise the plain one; before the first
        // ready there is neither.
        val manager = clusterManager ?: markerManager ?: return
        // The full list goes over each time, and the manager recomputes what to draw.
        manager.setItems(markers)
        manager.cluster()
    }

    /**
     * The manager passes the markers it draws alone; only those get traces.
     */
    private fun onSingleMarkersShown(markers: List<UnitMarker>) {
        drawUnitTraces(markers)
        showActiveUnitAddress()
    }

    private fun showActiveUnitAddress() {
        if (!showCurrentUnitAddress) return
        // The first active marker in insertion order gives the address.
        val marker = unitMarkers.values.firstOrNull { it.isActive } ?: return
        addressView?.setPosition(marker.latitude, marker.longitude)
    }

    // Unit traces

    private fun canDrawUnitTrace(): Boolean =
        activity is MainActivity && unitTraceViewModelProvider().canDrawUnitTrace()

    private fun drawUnitTraces(markers: List<UnitMarker>) {
        val map = appMap ?: return
        val context = activity ?: return
        // Old traces go first, so only the current lone markers keep traces.
        removeTrace()
        if (!canDrawUnitTrace()) return
        val viewModel = unitTraceViewModelProvider()
        val lineColor = ContextCompat.getColor(context, R.color.colorPrimary)
        val outlineColor = ContextCompat.getColor(context, R.color.white)
        markers.forEach { marker ->
            viewModel.loadUnitTrace(marker.id)?.let { trace ->
                map.drawUnitTrace(trace, lineColor, outlineColor)
                drawnTraces.add(trace)
            }
        }
    }

    override fun removeTrace() {
        // Works without an engine too; the list is cleared either way.
        val map = appMap
        drawnTraces.forEach { trace ->
            map?.removeUnitTrace(trace)
            // Each trace's polyline is cleared as it leaves the map.
            trace.polyline = null
        }
        drawnTraces.clear()
    }

    // Event markers

    fun createEventMarker(event: UnitEvent): EventMarker? =
        appMap?.takeIf { activity != null }?.createEventMarker(event)

    fun addEventMarker(eventMarker: EventMarker) {
        // Event markers are not stored, so ones added before readiness are lost.
        appMap?.takeIf { appMapReady }?.addEventMarker(eventMarker)
    }

    fun centerOnEventMarker(eventMarker: EventMarker) {
        appMap?.takeIf { appMapReady }?.centerOnEventMarker(eventMarker)
    }

    // Map

    /** Padding in pixels, left, top, right, bottom; kept until the map is ready. */
    fun setMapPadding(l: Int, t: Int, r: Int, b: Int) {
        mapPadding = intArrayOf(l, t, r, b)
        // The padding is stored first, so a later engine gets it in onAppMapReady.
        appMap?.takeIf { appMapReady }?.setMapPadding(l, t, r, b, isCenterMap)
    }

    fun updateGeoFencesLayer() {
        val settings = settings ?: return
        if (settings.showGeoFences) {
            // Nothing happens while geofences are hidden.
            appMap?.takeIf { appMapReady }?.updateGeoFencesLayer(baseUrl, settings.sessionId.orEmpty())
        }
    }

    override fun centerOnGreenwich() {
        appMap?.takeIf { appMapReady }?.centerOnGreenwich()
    }

    override fun onLocationLoaded(location: Location) {
        val map = appMap?.takeIf { appMapReady } ?: return
        val context = activity ?: return
        // The existing marker is moved; the first location, or a null update, creates a new one.
        val marker = myLocationMarker?.let { map.updateUserPosition(it, location) }
            ?: map.createUserMarker(location, vectorDrawableToBitmap(context, R.drawable.ic_my_location_marker))
        myLocationMarker = marker
        if (centerOnMyLocation) {
            centerOnMyLocation = false
            // Centres once per button tap; later locations only move the marker.
            map.centerOnUserMarker(marker)
        }
    }

    // Dialogs

    override fun showMapLongClickDialog(lat: Double, lon: Double, zoom: Int) {
        val context = activity ?: return
        AlertDialog.Builder(context)
            .setItems(arrayOf(context.getString(R.string.map_create_geofence), context.getString(R.string.map_navigate_here))) { _, which ->
                if (which == 0) {
                    // Item 0 creates a geofence at the pressed point; the other item opens
                    // navigation there.
                    presenter.goToCreateGeoFence(MapCameraPosition().apply {
                        latitude = lat
                        longitude = lon
                        this.zoom = zoom.toFloat()
                    })
                } else {
                    presenter.goToNavigationAppsChooser(lat, lon, zoom)
                }
            }
            .show()
    }

    override fun showNavigationApps(latitude: Double, longitude: Double, zoom: Int) {
        (activity as? MainActivity)?.showNavigationApps(latitude, longitude, zoom)
    }

    override fun showTooManyUnitsDialog() {
        val context = activity ?: return
        AlertDialog.Builder(context)
            .setMessage(R.string.map_too_many_units)
            .setPositiveButton(R.string.yes) { _, _ -> presenter.changeClusteringSettings() }
            .setNegativeButton(R.string.no, null)
            .show()
    }

    companion object {
        /**
         * Key of the isCenterMap flag in the args bundle.
         */
        private const val KEY_IS_CENTER_MAP = "BaseMapController.isCenterMap"
        /**
         * Finds the engine controller in the child router.
         */
        private const val TAG_APP_MAP = "AppMap"

        enum class MapType { MAP_GOOGLE, MAP_YANDEX, MAP_VTM }

        /**
         * The map engine the maps use. VtmMapController is the one [AppMap] engine of this build,
         * so every device gets the VTM map.
         */
        @Suppress("UNUSED_PARAMETER")
        fun getMapType(context: Context): MapType = MapType.MAP_VTM
    }
}

/*
 * Implements the app's map abstraction on a VTM map inside a Conductor screen. It keeps the map's
 * layer list in fixed slots: preload tiles, tiles, geofences, route background, route, speeding
 * route and markers, with a click layer appended last. onCreateView reuses a root view cached in
 * MainActivity and then calls initMap, which binds listeners, rebuilds the overlay slots and
 * reports readiness after a short delay. initMapLayer swaps the tile slots only after a background
 * disk-cache setup completes. Unit, user, cluster and event markers share one ItemizedLayer, and
 * route and trace lines are PathLayers placed at fixed positions in the list.
 */
package com.jalberix.wialon.presentation.map.base.vtm

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.bluelinelabs.conductor.Controller
import com.jalberix.vtm.AndroidMap
import com.jalberix.vtm.AndroidMarker
import com.jalberix.vtm.TextureMapView
import com.jalberix.vtm.tiling.UrlConnectionHttpEngine
import com.jalberix.wialon.R
import com.jalberix.wialon.data.constants.Layers
import com.jalberix.wialon.domain.entities.Location
import com.jalberix.wialon.domain.entities.Position
import com.jalberix.wialon.domain.entities.UnitEvent
import com.jalberix.wialon.presentation.MainActivity
import com.jalberix.wialon.presentation.main.units.history.createEventMarkerBitmap
import com.jalberix.wialon.presentation.map.base.AppMap
import com.jalberix.wialon.presentation.map.base.MapLayers
import com.jalberix.wialon.presentation.map.base.OnCameraChangeListener
import com.jalberix.wialon.presentation.map.base.OnMapClickListener
import com.jalberix.wialon.presentation.map.base.OnMapLongClickListener
import com.jalberix.wialon.presentation.map.base.OnMapMovedByGestureListener
import com.jalberix.wialon.presentation.map.base.OnMapReadyListener
import com.jalberix.wialon.presentation.map.base.OnMapUpdateListener
import com.jalberix.wialon.presentation.map.base.OnMarkerClickListener
import com.jalberix.wialon.presentation.map.base.OnMarkerDeleteOnMapListener
import com.jalberix.wialon.presentation.map.base.OnMarkerUpdateOnMapListener
import com.jalberix.wialon.presentation.map.base.cache.DiskLruCache
import com.jalberix.wialon.presentation.map.base.entities.EventMarker
import com.jalberix.wialon.presentation.map.base.entities.EventMarkerData
import com.jalberix.wialon.presentation.map.base.entities.EventType
import com.jalberix.wialon.presentation.map.base.entities.GeoRect
import com.jalberix.wialon.presentation.map.base.entities.MapCameraPosition
import com.jalberix.wialon.presentation.map.base.entities.UnitMarker
import com.jalberix.wialon.presentation.map.base.unittrace.UnitTrace
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.support.dpToPx
import com.jalberix.wialon.presentation.support.dpToPxFloat
import com.jalberix.wialon.presentation.support.getColorFromResource
import com.jalberix.wialon.presentation.support.textAsBitmap
import com.jalberix.wialon.presentation.support.vectorDrawableToBitmap
import java.io.File
import kotlin.math.log2
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.oscim.android.canvas.AndroidBitmap
import org.oscim.android.canvas.AndroidGraphics
import org.oscim.backend.canvas.Paint
import org.oscim.core.BoundingBox
import org.oscim.core.GeoPoint
import org.oscim.core.MapPosition
import org.oscim.layers.Layer
import org.oscim.layers.PathLayer
import org.oscim.layers.marker.ItemizedLayer
import org.oscim.layers.marker.MarkerInterface
import org.oscim.layers.marker.MarkerSymbol
import org.oscim.map.Map
import org.oscim.renderer.MapRenderer
import org.oscim.theme.styles.LineStyle
import org.oscim.tiling.source.bitmap.BitmapTileSource

/**
 * Conductor controller that owns one VTM map view and serves every AppMap call against it; most
 * methods dereference map with !!, so they may only run between initMap and view teardown.
 */
class VtmMapController : Controller(), AppMap {

    /**
     * Slot indices are positions in map.layers(); code that removes or inserts at one slot must
     * leave the earlier slots in place, or every later index points at the wrong layer.
     */
    companion object {
        /**
         * Layout id that also serves as the key for the cached root view in
         * MainActivity.controllers.
         */
        const val VIEW_ID = R.layout.controller_vtm_map
        /**
         * The slots run upward from 1; whatever holds index 0 of the layer list is never touched
         * here.
         */
        const val TILE_PRELOAD_LAYER = 1
        const val TILE_LAYER = 2
        const val GEOFENCES_LAYER = 3
        const val ROUTE_BACKGROUND_LAYER = 4
        const val ROUTE_LAYER = 5
        const val SPEEDINGS_LAYER = 6
        const val MARKERS_LAYER = 7


        /**
         * Route line widths in dp; initMap converts them to pixels, and the background line is
         * wider so it shows as a border around the route.
         */
        const val LINE_WIDTH_DP = 2f
        const val BORDERLINE_WIDTH_DP = 4f

        /**
         * Widths for unit trace segments; the outline is twice the line width so 1 dp of it shows
         * on each side.
         */
        const val UNIT_TRACE_LINE_WIDTH_DP = 2f
        const val UNIT_TRACE_BORDER_WIDTH_DP = 4f
        /**
         * Companion fields, so every instance of this controller shares them: the disk cache is
         * opened once and then reused, while tileCaches is replaced on each initCache with a view
         * named after the requested layer.
         */
        private var tileCaches: VtmLruCache? = null
        private var tileLruCache: DiskLruCache? = null
    }

    /**
     * Both are set in onCreateView/initMap and stay null before that.
     */
    private var mapView: TextureMapView? = null
    private var map: AndroidMap? = null
    /**
     * Shared by all marker kinds: unit icons, name and driver labels, user position, clusters and
     * event start/end points.
     */
    private var markersLayer: ItemizedLayer? = null
    /**
     * Read only when a marker is added or created, so changing them affects later markers and not
     * those already on the map.
     */
    private var isUseUnitName: Boolean = false
    private var isUseDriverName: Boolean = false

    /**
     * Single path overlays for event routes; setPoints replaces the whole path, so only one event
     * route is visible at a time. lateinit: touching them before initMap throws.
     */
    private lateinit var mRouteOverlay: PathLayer
    private lateinit var mrSpeedingRouteOverlay: PathLayer
    private lateinit var mRouteBgOverlay: PathLayer

    /**
     * Kept in pixels so visibleRegion and the fit-to-bounds methods can leave out the screen area
     * that other UI covers.
     */
    private var bottomMapPadding: Int = 0
    private var topMapPadding: Int = 0

    /**
     * Starts at -1 so that the first finished animation always counts as a zoom change and fires
     * onMapUpdate.
     */
    private var lastZoom: Float = -1f

    /**
     * Kept so onDestroyView can unbind exactly the listeners initMap bound.
     */
    private var inputListener: Map.InputListener? = null
    private var updateListener: Map.UpdateListener? = null

    /**
     * 100 * 1024 * 1024 = 104,857,600 bytes for the tile disk cache.
     */
    private val MAX_DISK_CACHE_BYTES = 100L * 1024 * 1024
    /**
     * Handles for the two coroutines that initMapLayer starts; cancelJobs stops only the ones
     * still active.
     */
    var cacheInitJob: Deferred<Unit>? = null
    var job: Job? = null
    /**
     * True when onCreateView inflated a fresh view; false when a cached view was reused, which
     * tells initMap to leave its tile slots alone.
     */
    var isfirst = true

    /**
     * Tile layers taken off the map by initMapLayer; they are detached only in
     * clearLayerResources, during view teardown.
     */
    var layersToDispose = mutableListOf<Layer>()

    override var onMapReadyListener: OnMapReadyListener? = null
    override var onMarkerClickListener: OnMarkerClickListener? = null
    override var onMapClickListener: OnMapClickListener? = null
    override var onMapUpdateListener: OnMapUpdateListener? = null
    override var onMapLongClickListener: OnMapLongClickListener? = null
    override var onCameraChangeListener: OnCameraChangeListener? = null
    override var onMapMovedByGestureListener: OnMapMovedByGestureListener? = null
    override var onMarkerUpdateOnMapListener: OnMarkerUpdateOnMapListener? = null
    override var onMarkerDeleteOnMapListener: OnMarkerDeleteOnMapListener? = null

    /**
     * The setter switches move, zoom and rotation gestures plus view clickability together; each
     * call is a no-op on the map while it is still null.
     */
    override var mapEnable: Boolean = true
        set(value) {
            map?.eventLayer?.enableMove(value)
            map?.eventLayer?.enableZoom(value)
            map?.eventLayer?.enableRotation(value)
            mapView?.apply { isClickable = value }

        }

    /**
     * Reuses the first view cached under VIEW_ID when one exists, so the map and its loaded tiles
     * survive the controller being recreated.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedViewState: Bundle?
    ): View {
        // Reset on each call because the controller instance may create its view more than once.
        isfirst = true
        val controllers = (activity as MainActivity).controllers
        // MainActivity.controllers maps a layout id to a set of views; only the first one is used.
        var root: View? = controllers[VIEW_ID]?.firstOrNull()
        if (root == null) {
            root = inflater.inflate(R.layout.controller_vtm_map, container, false)
        } else {
            // A view can have only one parent, so the cached view is detached from its previous
            // container before being returned for the new one.
            if (root.parent != null) {
                (root.parent as ViewGroup).removeView(root)
                root.requestLayout()
            }
            // A reused view already has tile slots filled, so initMap must not reset them.
            isfirst = false
        }

        // initMap needs mapView set first, because it builds the map from it.
        mapView = root!!.findViewById(R.id.vtm_map_view)
        initMap(root)

        return root
    }

    /**
     * Caches the attached view under VIEW_ID so that a later onCreateView can reuse it.
     */
    override fun onAttach(view: View) {
        super.onAttach(view)
        (activity as MainActivity).controllers[VIEW_ID] = mutableSetOf(view)
    }

    /**
     * The view is cached again before teardown; the listeners are cleared and unbound so the
     * reused view does not call back into this dead controller.
     */
    override fun onDestroyView(view: View) {
        (activity as MainActivity).controllers[VIEW_ID] = mutableSetOf(view)
        onMapReadyListener = null
        onMarkerClickListener = null
        onMapClickListener = null
        onMapLongClickListener = null
        onMapUpdateListener = null
        // Unbinding uses the stored instances; without this, each initMap on a reused view would
        // stack another pair of listeners.
        inputListener?.let { map?.input?.unbind(it) }
        updateListener?.let { map?.events?.unbind(it) }
        inputListener = null
        updateListener = null
        // The shared disk cache stays open: another map screen may still read its tiles from it.
        clearLayerResources()
        super.onDestroyView(view)
    }

    /**
     * animateZoom over 300 ms with factor 2 doubles the scale, which is one zoom level up since
     * zoom is log2 of the scale; zoomOut uses 0.5 for one level down.
     */
    override fun zoomIn() {
        map!!.animator().animateZoom(300, 2.0, 0.0f, 0.0f)
        map!!.updateMap(true)
    }

    override fun zoomOut() {
        map!!.animator().animateZoom(300, 0.5, 0.0f, 0.0f)
        map!!.updateMap(true)
    }

    /**
     * Animates to a fixed coordinate at zoom level 4 using a fresh MapPosition, so any current
     * bearing or tilt is not carried over.
     */
    override fun centerOnGreenwich() {
        val mapPosition = MapPosition()
        mapPosition.setPosition(51.493400, 0.009800)
        mapPosition.setZoomLevel(4)
        map!!.animator().animateTo(mapPosition)
        map!!.updateMap(true)
    }

    /**
     * Each of the three markers is removed, moved and added again so the layer picks up the new
     * point; whichever of data, text and driverNames is an AndroidMarker is re-added, whatever the
     * name flags are.
     */
    override fun moveUnitMarker(unitMarkerFrom: UnitMarker, position: Pair<Double, Double>) {
        if (unitMarkerFrom.data is AndroidMarker) {
            val androidMarker = unitMarkerFrom.data as AndroidMarker
            markersLayer?.removeItem(androidMarker)
            androidMarker.geoPoint = GeoPoint(position.first, position.second)
            markersLayer?.addItem(androidMarker)
        }
        if (unitMarkerFrom.text is AndroidMarker) {
            val androidMarker = unitMarkerFrom.text as AndroidMarker
            markersLayer?.removeItem(androidMarker)
            androidMarker.geoPoint = GeoPoint(position.first, position.second)
            markersLayer?.addItem(androidMarker)
        }
        if (unitMarkerFrom.driverNames is AndroidMarker) {
            val androidMarker = unitMarkerFrom.driverNames as AndroidMarker
            markersLayer?.removeItem(androidMarker)
            androidMarker.geoPoint = GeoPoint(position.first, position.second)
            markersLayer?.addItem(androidMarker)
        }
        // Listeners are told after all three parts have moved, then the map redraws once.
        onMarkerUpdateOnMapListener?.onMarkerUpdate(unitMarkerFrom)
        map!!.updateMap(true)
    }

    override fun centerOnZero() {
        val mapPosition = MapPosition()
        mapPosition.setPosition(0.0, 0.0)
        mapPosition.setZoomLevel(4)
        map!!.animator().animateTo(mapPosition)
        map!!.updateMap(true)
    }

    /**
     * Bearing is negated on the way out; setMapCameraPosition negates it back, so a read then
     * write round trip keeps the same rotation.
     */
    override val cameraPosition: MapCameraPosition get() {
        val currentPos = getCurrentMapPosition()
        val mapCameraPosition = MapCameraPosition()
        mapCameraPosition.bearing = -currentPos.bearing
        mapCameraPosition.latitude = currentPos.latitude
        mapCameraPosition.longitude = currentPos.longitude
        mapCameraPosition.zoom = zoom
        return mapCameraPosition
    }

    /**
     * The bearing is passed as given, without the negation that cameraPosition and
     * setMapCameraPosition apply.
     */
    override fun changeCameraPositionBearing(bearing: Float) {
        val currentMapPosition = getCurrentMapPosition()
        currentMapPosition.setBearing(bearing)
        map!!.animator().animateTo(currentMapPosition)
        map!!.updateMap(true)
    }

    override fun setShowUnitsName(show: Boolean) {
        isUseUnitName = show
    }

    override fun setShowDriversName(show: Boolean) {
        isUseDriverName = show
    }

    /**
     * Puts a fresh geofence tile layer, built without the disk cache, into GEOFENCES_LAYER,
     * replacing and detaching whatever was there; any exception is printed and the map stays as it
     * was at the point of failure.
     */
    override fun showGeoFences(baseUrl: String, sessionId: String) {
        try {
            val layers = map!!.layers()

            // userId is 0 for geofence tiles, and passing false for useCache keeps them from being
            // stored in or read from the disk cache.
            val layer = getTileLayer(Layers.JALBERIX_GEOFENCES, baseUrl, sessionId, 0, false)
            // to not accidentally remove wrong layer
            if (layers.size > GEOFENCES_LAYER) {
                val oldLayer = layers.get(GEOFENCES_LAYER)
                oldLayer.onDetach()
                layers.removeAt(GEOFENCES_LAYER)
            }

            // Inserting at the same index that was just cleared keeps the route and marker slots
            // after it in their positions.
            layers.add(GEOFENCES_LAYER, layer)
            // Firing a position event makes the new layer request tiles for the current view
            // without waiting for the user to move the map.
            map!!.events.fire(Map.POSITION_EVENT, getCurrentMapPosition())

            map!!.updateMap(true)

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Same swap as showGeoFences, except that the layer is built before the layer list is read.
     */
    override fun updateGeoFencesLayer(baseUrl: String, sid: String) {
        try {
            val layer = getTileLayer(Layers.JALBERIX_GEOFENCES, baseUrl, sid, 0, false)


            val layers = map!!.layers()
            if (layers.size > GEOFENCES_LAYER) {
                val oldLayer = layers.get(GEOFENCES_LAYER)
                oldLayer.onDetach()
                layers.removeAt(GEOFENCES_LAYER)
            }
            layers.add(GEOFENCES_LAYER, layer)
            map!!.events.fire(Map.POSITION_EVENT, getCurrentMapPosition())
            map!!.updateMap(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * An empty layer goes into the geofence slot, rather than leaving it out, so that every later
     * slot index stays valid.
     */
    override fun hideGeoFences() {
        try {
            val layers = map!!.layers()
            if (layers.size > GEOFENCES_LAYER) {
                val oldLayer = layers.get(GEOFENCES_LAYER)
                oldLayer.onDetach()
                layers.removeAt(GEOFENCES_LAYER)
            }
            layers.add(GEOFENCES_LAYER, VtmEmptyInitLayer(map!!))

            map!!.events.fire(Map.POSITION_EVENT, getCurrentMapPosition())
            map!!.updateMap(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * maxScale is stored as a scale, so log2 turns it back into a zoom level; after
     * setMinMaxZoom(…, 18) the scale is 2^19 - 1 and this returns just under 19.
     */
    override val maxZoomLevel: Float
        get() = log2(map!!.viewport().maxScale).toFloat()

    override val minZoomLevel: Float
        get() = map!!.viewport().minZoomLevel.toFloat()


    /**
     * Called from onCreateView on every view creation, for both fresh and reused views; everything
     * from GEOFENCES_LAYER upward is rebuilt each time.
     */
    private fun initMap(view: View) {

        val context = activity!!
        // Sets a global renderer background color, not just one for this map.
        MapRenderer.setBackgroundColor(context.getColorFromResource(R.color.mapViewBackgroundColor))
        map = mapView!!.map()

        // Runs on every input event and reports both a gesture move and the camera at its current
        // zoom; the tilt argument is always 0.
        inputListener = Map.InputListener { _, _ ->
            val currentPos = getCurrentMapPosition()
            val currentZoom = log2(currentPos.scale).toFloat()
            onMapMovedByGestureListener?.onMapMovedByGesture()
            onCameraChangeListener?.onCameraChangeListener(currentPos.latitude, currentPos.longitude, currentZoom, 0.0f)
        }.also { map!!.input.bind(it) }

        // Only ANIM_END is handled, so the camera is reported once an animation settles rather
        // than on each frame.
        updateListener = Map.UpdateListener { type, pos ->
            if (type == Map.ANIM_END) {
                val currentPos = getCurrentMapPosition()
                val currentZoom = log2(currentPos.scale).toFloat()
                // onMapUpdate fires only when the zoom level changed since the last settled
                // animation; a pure pan only reports the camera.
                if (lastZoom != currentZoom) {
                    onMapUpdateListener?.onMapUpdate()
                    lastZoom = currentZoom
                }

                onCameraChangeListener?.onCameraChangeListener(currentPos.latitude, currentPos.longitude, currentZoom, 0.0f)
            }
        }.also { map!!.events.bind(it) }
        // A fresh map gets empty placeholders in both tile slots, so that the slots exist before
        // initMapLayer fills them.
        if (isfirst) {
            try {
                map?.clearMap()
                // TILE_LAYER is removed before TILE_PRELOAD_LAYER; removing index 1 first would
                // shift the tile layer down to index 1 and leave it behind.
                if(map!!.layers().size > TILE_LAYER){
                    val tileLayer = map!!.layers().get(TILE_LAYER)
                    tileLayer.onDetach()
                    map!!.layers().removeAt(TILE_LAYER)
                }
                if(map!!.layers().size > TILE_PRELOAD_LAYER){
                    val tileLayer = map!!.layers().get(TILE_PRELOAD_LAYER)
                    tileLayer.onDetach()
                    map!!.layers().removeAt(TILE_PRELOAD_LAYER)
                }

                // The preload slot is inserted first so that index TILE_LAYER is valid for the
                // next add.
                val emptyInitLayer = VtmEmptyInitLayer((map!!))
                val emptyInitLayerPreload = VtmEmptyInitLayer(map!!)

                map!!.layers().add(TILE_PRELOAD_LAYER, emptyInitLayerPreload)

                map!!.layers().add(TILE_LAYER, emptyInitLayer)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        // Drops every overlay from GEOFENCES_LAYER to the end, the old click layer included, so
        // they can be rebuilt fresh; the tile slots below stay.
        val layers = map!!.layers()
        layers.subList(GEOFENCES_LAYER, map!!.layers().size).clear()

        // Default symbol for items that do not set their own.
        val drawable = AndroidGraphics.drawableToBitmap(resources, R.drawable.ic_marker_drivers)
        // The cast in onItemSingleTapUp assumes every item added to this layer is an
        // AndroidMarker; any other MarkerInterface would throw a ClassCastException on tap.
        val markerItem = MarkerSymbol(drawable, MarkerSymbol.HotspotPlace.CENTER, true)

        // TODO: Figure out ugly hack with type parameter of ItemizedLayer
        markersLayer = ItemizedLayer(map!!, ArrayList<MarkerInterface>(), markerItem, object : ItemizedLayer.OnItemGestureListener<MarkerInterface> {
            // Returning true claims the tap, so lower layers, the click layer among them, do not
            // handle it as a map click.
            override fun onItemSingleTapUp(index: Int, item: MarkerInterface): Boolean {
                onMarkerClickListener?.onMarkerClick((item as AndroidMarker).data)
                return true
            }

            override fun onItemLongPress(index: Int, item: MarkerInterface): Boolean {
                return true
            }
        })

        // Route widths: 2 dp for the line and 4 dp for the white border under it; the speeding
        // overlay uses the same width in red.
        val lineWidthPx = dpToPx(LINE_WIDTH_DP)
        val backgroundLineWidthPx = dpToPx(BORDERLINE_WIDTH_DP)

        val lineStyle = LineStyle(ContextCompat.getColor(activity!!.applicationContext, R.color.colorPrimary), lineWidthPx.toFloat(), Paint.Cap.ROUND)
        val lineStyleBackground = LineStyle(ContextCompat.getColor(activity!!.applicationContext, R.color.white), backgroundLineWidthPx.toFloat(), Paint.Cap.ROUND)
        val redLineStyle = LineStyle(ContextCompat.getColor(activity!!.applicationContext, R.color.colorRed), lineWidthPx.toFloat(), Paint.Cap.ROUND)
        // Created once per initMap and kept in fields so that addEventMarker and removeEventMarker
        // can reuse them.
        mRouteOverlay = PathLayer(map!!, lineStyle)
        mrSpeedingRouteOverlay = PathLayer(map!!, redLineStyle)
        mRouteBgOverlay = PathLayer(map!!, lineStyleBackground)


        // Appended after every slot, so it sits last in the list.
        val clickLayer = VtmMapClickLayer(this, map!!)

        layers.apply {
            // The geofence slot starts as an empty PathLayer, so the slot exists until a geofence
            // call replaces it.
            add(GEOFENCES_LAYER, PathLayer(this@VtmMapController.map!!, lineStyle))
            add(ROUTE_BACKGROUND_LAYER, mRouteBgOverlay)
            add(ROUTE_LAYER, mRouteOverlay)
            add(SPEEDINGS_LAYER, mrSpeedingRouteOverlay)
            add(MARKERS_LAYER, markersLayer)
            // Appended without an index: the click layer always ends up last.
            add(clickLayer)
        }

        // The markers layer was just created, so this only confirms it starts empty.
        markersLayer?.removeAllItems()

        // Readiness is posted 100 ms later rather than sent at once, so listeners run after the
        // layers are added and the first update is requested.
        view.postDelayed({
            onMapReadyListener?.onMapReady()
        }, 100)
        map!!.updateMap(true)
    }
    /**
     * Because shl binds weaker than +, the shift is by maxZoom + 1: maxZoom 18 gives 2^19 - 1 =
     * 524287, the largest scale still below level 19.
     */
    override fun setMinMaxZoom(minZoom: Int, maxZoom: Int) {
        map!!.viewport().setMinZoomLevel(minZoom)
        map!!.viewport().setMaxScale((1 shl maxZoom + 1) - 1.0)
    }
    /**
     * Zoom is log2 of the scale, so scale 65536 reads as 16.0 and fractional values occur between
     * levels.
     */
    override val zoom: Float get() {
        return log2(getCurrentMapPosition().scale).toFloat()
    }

    /**
     * Forwards activity pause and resume to the map view.
     */
    override fun onActivityPaused(activity: Activity) {
        super.onActivityPaused(activity)
        mapView?.onPause()
    }
    override fun onActivityResumed(activity: Activity) {
        super.onActivityResumed(activity)
        mapView?.onResume()
    }

    /**
     * Bounds come from the map's own bounding box with 0 passed as the argument; padding is not
     * applied here, unlike visibleRegion.
     */
    override val latLngBounds: GeoRect
        get() {
            val borders = map!!.getBoundingBox(0)

            return GeoRect(com.jalberix.wialon.presentation.map.base.entities.Position(borders.minLatitude, borders.minLongitude),
                    com.jalberix.wialon.presentation.map.base.entities.Position(borders.maxLatitude, borders.maxLongitude))
        }

    /**
     * Opens the tile cache under externalCacheDir/vtiles with app version 1, one value per entry
     * and a 100 MiB limit; it returns null if opening throws.
     */
    private fun openDiskCache(c: Context): DiskLruCache? {
        try {

            return DiskLruCache.open(File(c.externalCacheDir, "vtiles"), 1, 1, MAX_DISK_CACHE_BYTES)
        } catch (ex: Exception) {
            Log.e("TAG", "Couldn't open disk cache.")
        }

        return null
    }
    /**
     * Detaches tile layers that initMapLayer took off the map, then empties the list so no layer
     * is detached twice.
     */
    private fun clearLayerResources() {
        for (layer in layersToDispose) {
            layer.onDetach()
        }
        layersToDispose.clear()
    }

    /**
     * Runs on the IO dispatcher; the disk cache is opened only once per process, and each call
     * wraps it in a VtmLruCache named after the requested layer.
     */
    private fun initCache(mapLayer: Layers) {
        try {
            // If opening failed, the next call tries again, because tileLruCache is still null.
            if (tileLruCache == null) {
                tileLruCache = openDiskCache(activity!!.applicationContext)
            }

            if (tileLruCache != null) {
                // tileCaches stays at its previous value when the disk cache could not be opened.
                tileCaches = VtmLruCache(mapLayer.name, tileLruCache!!)
            }
        } catch (e: Exception) {
        }
    }

    override fun cancelAsyncCacheInit() {
        cancelJobs()
    }

    /**
     * Cancelling cacheInitJob while job is awaiting it makes await throw a cancellation, which
     * ends that job too.
     */
    private fun cancelJobs() {
        if (cacheInitJob != null && cacheInitJob!!.isActive) {
            cacheInitJob!!.cancel()
        }

        if (job != null && job!!.isActive) {
            job!!.cancel()
        }
    }

    /**
     * Replaces the tile slots with layers for mapLayer, after the disk cache is ready; userId goes
     * into the tile path and clear is not read.
     */
    override fun initMapLayer(mapLayer: Layers, baseUrl: String, sessionId: String, userId: Long, clear: Boolean) {
        // Earlier requests are cancelled first, so if switching layers quickly only the last one
        // ends up applied.
        cancelJobs()
        // The cache is set up on the IO dispatcher so disk access stays off the main thread.
        cacheInitJob = GlobalScope.async(Dispatchers.IO) {
            initCache(mapLayer)
        }
        // Layer changes run on the main dispatcher after the cache job, so getTileLayer sees the
        // new tileCaches.
        job = GlobalScope.launch(Dispatchers.Main) {
            // A null cacheInitJob skips the wait; it is set just above, so in practice the wait
            // always happens.
            cacheInitJob?.await()

            try {
                val layers = map?.layers()
                val tileLayer: Layer
                val mapSource: Layer
                // Built before anything is removed, so an exception while building leaves the
                // current layers on the map.
                tileLayer = getTileLayer(mapLayer, baseUrl, sessionId, userId)


                // clearMap runs before the swap; the old layers only go to layersToDispose rather
                // than being detached at once.
                map!!.clearMap()

                // layers is the same live list, so the second size check sees the list after the
                // first removal.
                when (layers!!.size > TILE_LAYER) {
                    true -> {val tLayer = map!!.layers().get(TILE_LAYER)
                        layersToDispose.add(tLayer)
                        map!!.layers().removeAt(TILE_LAYER)}
                    false -> {}
                }
                // TILE_LAYER goes first, for the same reason as in initMap: removing index 1 first
                // would shift the tile layer into that slot.
                when (layers.size > TILE_PRELOAD_LAYER) {
                    true -> {val tLayer = map!!.layers().get(TILE_PRELOAD_LAYER)
                        layersToDispose.add(tLayer)
                        map!!.layers().removeAt(TILE_PRELOAD_LAYER)}
                    false -> {}
                }


                // Built on every call but used only for layers other than JALBERIX_MAPS.
                val emptyInitLayer = VtmEmptyInitLayer((map!!))
                mapSource = when (mapLayer) {
                    // Only JALBERIX_MAPS fills the preload slot, with a density-1 copy of the same
                    // source. Other maps get an empty layer there.
                    Layers.JALBERIX_MAPS -> getTileLayer(mapLayer, baseUrl, sessionId, userId, false, true)

                    else ->  emptyInitLayer
                }
                // Preload before tile, so index TILE_LAYER exists for the second add.
                map!!.layers().add(TILE_PRELOAD_LAYER, mapSource)

                // The new tile layer sits above the preload layer in the list.
                map!!.layers().add(TILE_LAYER, tileLayer)

                map!!.updateMap(true)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }



    }



    /**
     * Builds one bitmap tile layer; useCache attaches the shared tileCaches, and useLowDensity
     * fixes the density at 1 for the preload copy.
     */
    private fun getTileLayer(mapLayer: Layers, baseUrl: String, sid: String = "", userId: Long, useCache: Boolean = true, useLowDensity: Boolean = false): BitmapTileLayer {


        // The density goes into the tile path, so each screen density asks for its own tile
        // variant.
        val density = if (useLowDensity) 1f else resources!!.displayMetrics.density

        // The source name joins the layer name and sid, so tiles for different sessions are kept
        // apart.
        val url = MapLayers(mapLayer).getUrl(baseUrl)
        val builder = BitmapTileSource.builder()

                .url(url)
                .name(mapLayer.name + "_" + sid)
                .tilePath(MapLayers(mapLayer).getTilePath(sid, density, userId))
                .httpFactory(UrlConnectionHttpEngine.OkHttpFactory())

        // The default URL formatter is replaced so that a single-character tilePath part can stand
        // for a tile coordinate.
        val oScimSource = builder.build()
        // Builds the path part by part from source.tilePath.
        oScimSource.setUrlFormatter { source, tile ->
            val path = StringBuilder()
            for (p in source.tilePath) {
                // Only one-character parts can be placeholders: X, Y and Z become the URL form of
                // the tile coordinates, and G becomes 17 minus the URL zoom, so a URL zoom of 5
                // gives 12.
                if (p.length == 1) {
                    when (p[0]) {
                        'X' -> {path.append(source.tileXToUrlX(tile.tileX)); continue}
                        'Y' -> {path.append(source.tileYToUrlY(tile.tileY)); continue}
                        'Z' -> {path.append(source.tileZToUrlZ(tile.zoomLevel.toInt())); continue}
                        'G' -> {path.append(17 - source.tileZToUrlZ(tile.zoomLevel.toInt())); continue}
                    }
                }
                // Any part that is not a placeholder, including a one-letter one, is copied
                // verbatim; continue above skips this line for placeholders.
                path.append(p)
            }
            path.toString()
        }

        // Left unset when the cache could not be opened or useCache is false, as for geofence
        // tiles.
        if (tileCaches != null && useCache)
            oScimSource.setCache(tileCaches)

        // Each call returns a new layer, so callers must place it in a slot themselves.
        return BitmapTileLayer(map!!, oScimSource)
    }

    /**
     * Builds the unit's icon, name and driver markers without adding any to the map; addUnitMarker
     * does that later.
     */
    override fun createUnitMarker(unit: UnitModel, isActive: Boolean): UnitMarker {


        val marker = UnitMarker.createMarker(unit)
        // This marker gets its bitmap in addUnitMarker.
        marker.data = AndroidMarker(unit.id, "", "", GeoPoint(marker.latitude, marker.longitude))
        // The name label is anchored at x 0.5 and y -1.8, which places it clear of the icon rather
        // than on top of it.
        marker.text = AndroidMarker(unit.id, marker.name, "", GeoPoint(marker.latitude, marker.longitude)).apply { setMarker(MarkerSymbol(AndroidBitmap(textAsBitmap(marker.name, activity!!.resources.displayMetrics.density, activity!!.getColorFromResource(R.color.date_text))), 0.5f, -1.8f, true)) }
        // An empty or null driver list leaves driverNames unset, so no driver label is made.
        marker.attachedDriverNames?.takeIf { it.isNotEmpty() }?.let {
            marker.driverNames = AndroidMarker(unit.id, "", "", GeoPoint(marker.latitude, marker.longitude)).apply {
                // One driver shows that driver's name; three show "3 " plus the drivers string.
                val name = when (it.size) {
                    1 -> it.first()
                    else -> "${it.size} ${activity?.getString(R.string.drivers)}"
                }
                val iconTextBitmap = textAsBitmap(name, activity!!.resources.displayMetrics.density, activity!!.getColorFromResource(R.color.date_text))
                // When unit names are shown, the driver label moves to -2.8 so that it sits above
                // the name label.
                setMarker(MarkerSymbol(AndroidBitmap(iconTextBitmap), 0.5f, if (isUseUnitName) -2.8f else -1.8f, true))
            }
        }
        return marker
    }
    /**
     * Removes each trace layer by identity, which works even though the slot indices shifted when
     * the trace was drawn.
     */
    override fun removeUnitTrace(unitTrace: UnitTrace) {
        val vtmPolylineList = unitTrace.polyline as? VtmPolylineList
        vtmPolylineList?.let {
            vtmPolylineList.polylineList?.let {
                it.forEach {
                    map?.layers()?.remove(it)
                }
            }
        }
        map?.updateMap(true)
    }
    /**
     * Draws each trace segment as an outline plus a line, unless there are no segments or the zoom
     * is below 13; in those cases unitTrace.polyline is left as it was.
     */
    override fun drawUnitTrace(unitTrace: UnitTrace, lineColor: Int, outlineColor: Int) {
        if (unitTrace.segments.isEmpty()) return
        if (zoom < 13f) return

        val polylines = ArrayList<PathLayer>()
        // Opacity starts at 255 and drops by 17 per segment: 255, 238, 221 and so on.
        var alpha = 255
        for (track in unitTrace.segments.values) {
            val geoPoints = track.map { GeoPoint(it.latitude, it.longitude) }
            val backgroundPolyline = PathLayer(map!!, LineStyle(ColorUtils.setAlphaComponent(outlineColor, alpha),
                                                                                       dpToPxFloat(UNIT_TRACE_BORDER_WIDTH_DP),
                                                                                       Paint.Cap.BUTT)).apply { setPoints(geoPoints) }
            val polyline = PathLayer(map!!, LineStyle(ColorUtils.setAlphaComponent(lineColor, alpha),
                                                                                  dpToPxFloat(UNIT_TRACE_LINE_WIDTH_DP),Paint.Cap.BUTT)).apply { setPoints(geoPoints) }
            // each next segment is drawn more transparent
            alpha -= 17
            polylines.add(polyline)
            polylines.add(backgroundPolyline)
            // Both are inserted at MARKERS_LAYER, pushing the marker layer up, so traces stay
            // under markers; the outline goes in second, so it ends up below its line.
            map?.layers()?.apply {
                add(MARKERS_LAYER, polyline)
                add(MARKERS_LAYER, backgroundPolyline)
            }
        }
        map?.updateMap(true)

        // Stored so removeUnitTrace can find these layers again.
        unitTrace.polyline = VtmPolylineList(polylines)
    }

    /**
     * Makes the user marker with id -1 and adds it to the map at once, unlike createUnitMarker.
     */
    override fun createUserMarker(currentLocation: Location, myLocationBitmap: Bitmap): UnitMarker {
        // The last two arguments of UnitMarker are passed as empty strings.
        val unitMarker = UnitMarker(-1, currentLocation.latitude, currentLocation.longitude, "", "")
        val marker = AndroidMarker(-1, "", "", GeoPoint(unitMarker.latitude, unitMarker.longitude))
        marker.setMarker(MarkerSymbol(AndroidBitmap(myLocationBitmap),
                MarkerSymbol.HotspotPlace.CENTER, true))
        unitMarker.data = marker
        markersLayer?.addItem(unitMarker.data as AndroidMarker)
        map!!.updateMap(true)

        return unitMarker
    }

    /**
     * Moves the marker's point in place without calling updateMap, so it appears at the next
     * redraw.
     */
    override fun updateUserPosition(myLocationMarker: UnitMarker, currentLocation: Location): UnitMarker {
        myLocationMarker.latitude = currentLocation.latitude
        myLocationMarker.longitude = currentLocation.longitude
        // The is check alone already rules out null.
        if (myLocationMarker.data != null && myLocationMarker.data is AndroidMarker) {
            (myLocationMarker.data as AndroidMarker).geoPoint = GeoPoint(currentLocation.latitude, currentLocation.longitude)
        }
        return myLocationMarker
    }

    /**
     * Removes whichever of the three parts is an AndroidMarker; a part that was never added is
     * simply not found in the layer.
     */
    override fun removeUnitMarker(unitMarker: UnitMarker) {
        if (unitMarker.data is AndroidMarker) {
            markersLayer?.removeItem(unitMarker.data as AndroidMarker)
        }
        if (unitMarker.text is AndroidMarker) {
            markersLayer?.removeItem(unitMarker.text as AndroidMarker)
        }
        if (unitMarker.driverNames is AndroidMarker) {
            markersLayer?.removeItem(unitMarker.driverNames as AndroidMarker)
        }
        onMarkerDeleteOnMapListener?.onMarkerDelete(unitMarker)
        map!!.updateMap(true)
    }

    /**
     * The cluster marker gets id 0 and no symbol; addUnitMarker gives it its bitmap.
     */
    override fun createClusterMarker(latitude: Double, longitude: Double): UnitMarker {
        val marker = UnitMarker.createCluster(latitude, longitude)
        // Only data is set, so a cluster has no text or driver label.
        marker.data = AndroidMarker(0, "", "", GeoPoint(marker.latitude, marker.longitude))
        return marker
    }

    /**
     * Does nothing unless data is an AndroidMarker; otherwise the passed bitmap becomes the icon,
     * anchored at its center.
     */
    override fun addUnitMarker(unitMarker: UnitMarker, bitmapDescriptor: Bitmap) {
        if (unitMarker.data != null && unitMarker.data is AndroidMarker) {

            val marker = (unitMarker.data as AndroidMarker)
            marker.setMarker(MarkerSymbol(AndroidBitmap(bitmapDescriptor),
                    MarkerSymbol.HotspotPlace.CENTER, false))
            // Replacing the marker's data with clusterData changes what a tap passes on to
            // onMarkerClick.
            marker.data = unitMarker.clusterData
            markersLayer?.addItem(marker)
            // Labels are added only when their flag is set at the moment of this call.
            if (unitMarker.text is AndroidMarker && isUseUnitName) {
                markersLayer?.addItem(unitMarker.text as AndroidMarker)
            }
            val driverNames = unitMarker.driverNames
            if (driverNames is AndroidMarker && isUseDriverName) {
                markersLayer?.addItem(driverNames)
            }
            onMarkerUpdateOnMapListener?.onMarkerUpdate(unitMarker)
            map!!.updateMap(true)
        }
    }

    /**
     * Bearing is negated to undo the cameraPosition negation; the zoom is truncated to an Int, so
     * 15.8 becomes 15.
     */
    override fun setMapCameraPosition(mapCameraPosition: MapCameraPosition) {
        val currentPos = getCurrentMapPosition()
        currentPos.setBearing(-mapCameraPosition.bearing)
        currentPos.setPosition(mapCameraPosition.latitude, mapCameraPosition.longitude)
        currentPos.setZoomLevel(mapCameraPosition.zoom.toInt())
        map!!.animator().animateTo(currentPos)
        map!!.updateMap(true)
    }

    /**
     * An empty list leaves the camera where it is.
     */
    override fun centerOnUnitMarkers(unitMarkers: List<UnitMarker>) {
        if (unitMarkers.isEmpty()) return

        val geoPoints = ArrayList<GeoPoint>()
        for (unitMarker in unitMarkers) {
            geoPoints.add(GeoPoint(unitMarker.latitude, unitMarker.longitude))
        }

        // A single marker is centred directly with 16.0 passed, without animation, since a
        // bounding box needs more than one point.
        if (unitMarkers.size < 2) {
            map!!.setCenter(geoPoints[0].latitude, geoPoints[0].longitude, 16.0)
            mapView!!.setPadding(dpToPx(50f), dpToPx(50f), dpToPx(50f), dpToPx(50f))
            map!!.updateMap(true)
            return
        }
        // With two or more markers, the box is fitted into the view minus 50 dp, and the zoom is
        // capped at 16.
        val box = BoundingBox(geoPoints)

        mapView!!.setPadding(dpToPx(50f), dpToPx(50f), dpToPx(50f), dpToPx(50f))

        val pos = MapPosition()
        // The padding is taken off only once here, while centerOnEventMarker takes it off on both
        // sides.
        val w = mapView!!.width - dpToPx(50f)
        val h = mapView!!.height - dpToPx(50f)
        pos.setByBoundingBox(box, w, h)
        // The cap keeps nearby markers from zooming in too far; a fit giving 18 ends at 16.
        if (pos.zoomLevel > 16) {
            pos.setZoomLevel(16)
        }
        // Animation runs for 1000 ms.
        map!!.animator().animateTo(1000, pos)
        map!!.updateMap(true)
    }

    /**
     * Moves the visible center by the padding difference; with height 2000, t = 200 and b = 600
     * the offset is 0.1 - 0.3 = -0.2. l, r and isNeedCenter are not read.
     */
    override fun setMapPadding(l: Int, t: Int, r: Int, b: Int, isNeedCenter: Boolean) {
        // map.height must be non-zero, which it is only once the view is laid out.
        val bottomPercent = b / map!!.height.toFloat()
        val topPercent = t / map!!.height.toFloat()
        topMapPadding = t
        bottomMapPadding = b
        // Only the vertical center moves; the horizontal offset stays 0.
        map?.viewport()?.setMapViewCenter(0f, topPercent - bottomPercent)
        // Setting the current position again and firing a position event makes the map redraw with
        // the new center.
        map!!.setMapPosition(getCurrentMapPosition())
        map!!.events.fire(Map.POSITION_EVENT, getCurrentMapPosition())
        map!!.updateMap(true)

        // The camera is read again after the update so listeners get the new center.
        val currentPos = getCurrentMapPosition()
        val currentZoom = log2(currentPos.scale).toFloat()

        onCameraChangeListener?.onCameraChangeListener(currentPos.latitude, currentPos.longitude, currentZoom, 0.0f)

    }

    /**
     * Picks the marker shape by event type: trips and totals get start and end markers with a
     * route, speeding gets a red route, and everything else gets one point.
     */
    override fun createEventMarker(event: UnitEvent): EventMarker {
        // The same event is passed as both trip and speeding arguments.
        return when {
            EventType.fromInt(event.type) == EventType.TRIP || EventType.fromInt(event.type) == EventType.TOTAL -> createTwoPointsEventMarker(event)
            EventType.fromInt(event.type) == EventType.SPEEDING -> createSpeedingMarker(event, event)
            else -> createOnePointEventMarker(event)
        }
    }

    /**
     * The route is just the two end points; the second marker and the route are kept only when
     * calculateDistance returns more than 60.
     */
    private fun createIgnitionMarker(event: UnitEvent): EventMarker {
        val startPosition = Position(event.from?.latitude!!, event.from?.longitude!!, 0.0, 0, 0, 0, 0L, 0L)
        val endPosition = Position(event.to?.latitude!!, event.to?.longitude!!, 0.0, 0, 0, 0, 0L, 0L)

        val position = GeoPoint(startPosition.latitude, startPosition.longitude)
        val startMarker = AndroidMarker("", "", position)
        val drawableStart = vectorDrawableToBitmap(activity!!.applicationContext, R.drawable.outline_power_settings_new_24)
        startMarker.setMarker(MarkerSymbol(AndroidBitmap(drawableStart), .5f, .9f, true))

        val position1 = GeoPoint(endPosition.latitude, endPosition.longitude)
        val endMarker = AndroidMarker("","", position1)
        val drawableEnd = vectorDrawableToBitmap(activity!!.applicationContext, R.drawable.outline_power_settings_new_off_24)
        endMarker.setMarker(MarkerSymbol(AndroidBitmap(drawableEnd), .5f, .9f, true))

        val route = arrayListOf(GeoPoint(startPosition.latitude, startPosition.longitude),
                GeoPoint(endPosition.latitude, endPosition.longitude))

        // At 60 or less, only the start marker is kept.
        val data = when (calculateDistance(startPosition, endPosition) > 60){
            true -> {
                EventMarkerData(startMarker, endMarker, route)
            }
            else -> {
                EventMarkerData(startMarker)
            }
        }

        return EventMarker(data = data)
    }

    /**
     * The track must not be empty, because first() and last() throw on an empty list; the trip
     * argument is not read.
     */
    private fun createSpeedingMarker(trip: UnitEvent, speeding: UnitEvent): EventMarker {
        // Both markers use the same speeding icon, anchored at 0, 0.
        val startPosition = speeding.track.first()
        val endPosition = speeding.track.last()
        val first = GeoPoint(startPosition.latitude, startPosition.longitude)
        val startMarker = AndroidMarker("",  "", first)

        val drawableStart = vectorDrawableToBitmap(activity!!.applicationContext, R.drawable.map_vector_speedings)
        startMarker.setMarker(MarkerSymbol(AndroidBitmap(drawableStart), 0f, 0f, true))

        val last = GeoPoint(endPosition.latitude, endPosition.longitude)
        val endMarker = AndroidMarker("", "", last)
        val drawableEnd = vectorDrawableToBitmap(activity!!.applicationContext, R.drawable.map_vector_speedings)
        endMarker.setMarker(MarkerSymbol(AndroidBitmap(drawableEnd), 0f, 0f, true))
        val route: MutableList<GeoPoint> = mutableListOf()
        speeding.track.forEach {
            val geoPoint = GeoPoint(it.latitude, it.longitude)
            route.add(geoPoint)
        }

        // The track goes in as the fourth argument, the speeding route, with null as route, so
        // addEventMarker draws it in red.
        val data = EventMarkerData(startMarker, endMarker, null, route)
        return EventMarker(data = data)
    }

    /**
     * Uses the from position, which must be non-null, since the !! casts throw otherwise.
     */
    private fun createOnePointEventMarker(e: UnitEvent): EventMarker {
        var lat = e.from!!.latitude!!
        var lon = e.from!!.longitude!!

        // Theft and fueling events use latDiff and lonDiff instead, but only when both are set.
        if ((EventType.fromInt(e.type) == EventType.THEFT || EventType.fromInt(e.type) == EventType.FUELING)) {
            if (e.latDiff != null && e.lonDiff != null) {
                lat = e.latDiff!!
                lon = e.lonDiff!!
            }
        }
        val position = GeoPoint(lat, lon)
        val startMarker = AndroidMarker("", "", position)
        val drawable = createEventMarkerBitmap(activity!!.applicationContext, e)
        // Anchored at the bitmap's bottom center, so the pin's tip marks the point.
        startMarker.setMarker(MarkerSymbol(AndroidBitmap(drawable), MarkerSymbol.HotspotPlace.BOTTOM_CENTER, true))
        val data = EventMarkerData(startMarker)
        return EventMarker(data = data)
    }

    /**
     * The track must be non-empty; start and end get on and off power icons, and the whole track
     * becomes the route.
     */
    private fun createTwoPointsEventMarker(event: UnitEvent): EventMarker {
        val startPosition = event.track.first()
        val endPosition = event.track.last()

        val position = GeoPoint(startPosition.latitude, startPosition.longitude)
        val startMarker = AndroidMarker("",  "", position)
        val drawableStart = vectorDrawableToBitmap(activity!!.applicationContext, R.drawable.outline_power_settings_new_24)
        startMarker.setMarker(MarkerSymbol(AndroidBitmap(drawableStart), .5f, .9f, true))

        val position1 = GeoPoint(endPosition.latitude, endPosition.longitude)
        val endMarker = AndroidMarker("", "", position1)
        val drawableEnd = vectorDrawableToBitmap(activity!!.applicationContext, R.drawable.outline_power_settings_new_off_24)
        endMarker.setMarker(MarkerSymbol(AndroidBitmap(drawableEnd), .5f, .9f, true))
        val route: MutableList<GeoPoint> = mutableListOf()
        event.track.forEach {
            val geoPoint = GeoPoint(it.latitude, it.longitude)
            route.add(geoPoint)
        }
        // Passed as route, so addEventMarker draws it with both the background and the main
        // overlay.
        val data = EventMarkerData(startMarker, endMarker, route)

        return EventMarker(data)
    }

    /**
     * Returns null when the map is not yet built or the point cannot be converted.
     */
    override fun fromScreenLocation(x: Float, y: Float): com.jalberix.wialon.presentation.map.base.entities.Position? {
        val p = map?.viewport()?.fromScreenPoint(x, y)
        return if (p != null) com.jalberix.wialon.presentation.map.base.entities.Position(p.latitude, p.longitude) else null
    }

    /**
     * Map coordinates are truncated to Ints for an Android Point.
     */
    override fun toScreenLocation(latitude: Double, longitude: Double): Point {
        val screen = org.oscim.core.Point()
        val geoPoint = GeoPoint(latitude, longitude)
        map!!.viewport().toScreenPoint(geoPoint, screen)
        // The fractional part of the screen position is dropped.
        return Point(screen.x.toInt(), screen.y.toInt())
    }

    /**
     * Takes the viewport box, converts it and trims it by the share of the view that the paddings
     * cover.
     */
    override val visibleRegion: GeoRect get() {
        val bbox = map!!.viewport().getBBox(null, 0)
        // After conversion, y is used as latitude and x as longitude.
        bbox.map2mercator()
        // With a view 2000 px high and 200 px top padding, 10% of the box height is taken from the
        // top.
        val top = bbox.height * (topMapPadding.toFloat() / mapView!!.height)
        val bottom = bbox.height * (bottomMapPadding.toFloat() / mapView!!.height)
        // The trim is linear in the converted values.
        bbox.ymin += bottom
        bbox.ymax -= top

        return GeoRect(com.jalberix.wialon.presentation.map.base.entities.Position(bbox.ymin, bbox.xmin),
                com.jalberix.wialon.presentation.map.base.entities.Position(bbox.ymax, bbox.xmax))
    }

    /**
     * startMarker must be an AndroidMarker, or the cast throws; endMarker is added only when
     * present.
     */
    override fun addEventMarker(eventMarker: EventMarker) {
        val data = eventMarker.data
        // Shared with unit markers, so event markers follow the same tap handling.
        markersLayer?.addItem(data.startMarker as AndroidMarker)
        if (data.endMarker != null) markersLayer?.addItem(data.endMarker as AndroidMarker)
        // if is two points marker, let's draw route
        if (data.route != null) {
            // Route paths replace whatever the overlays showed, so a second route event hides the
            // first.
            mRouteOverlay.setPoints(data.route as List<GeoPoint>)
            mRouteBgOverlay.setPoints(data.route as List<GeoPoint>)
        }
        // The red speeding overlay is set separately, so a marker may show both kinds of path.
        if (data.speedingRoute != null) mrSpeedingRouteOverlay.setPoints(data.speedingRoute as List<GeoPoint>)

        map!!.updateMap(true)
    }

    /**
     * Does nothing when the start marker, or an end marker that is set, is not an AndroidMarker.
     */
    override fun centerOnEventMarker(eventMarker: EventMarker) {
        if (eventMarker.data.startMarker !is AndroidMarker) {
            return
        }
        val startEvent = eventMarker.data.startMarker as AndroidMarker
        val pos = MapPosition()

        // one point event marker
        if (eventMarker.data.endMarker == null) {
            // A one-point marker is centred at zoom 16.
            pos.setPosition(startEvent.geoPoint.latitude, startEvent.geoPoint.longitude)
            pos.setZoomLevel(16)
        } else {
            if (eventMarker.data.endMarker !is AndroidMarker) {
                return
            }
            // For two points, the box covers both markers plus the route or, failing that, the
            // speeding route.
            val geoPoints = ArrayList<GeoPoint>()
            geoPoints.add(startEvent.geoPoint)
            geoPoints.add((eventMarker.data.endMarker as AndroidMarker).geoPoint)
            // The route is checked first; the speeding route is added only when route is null.
            if (eventMarker.data.route != null) {
                geoPoints.addAll(eventMarker.data.route as List<GeoPoint>)
            }else if(eventMarker.data.speedingRoute != null) {
                geoPoints.addAll(eventMarker.data.speedingRoute as List<GeoPoint>)
            }
            val box = BoundingBox(geoPoints)
            // 50 dp is taken off each side, and the top and bottom map padding off the height as
            // well.
            pos.setByBoundingBox(box, mapView!!.width - dpToPx(50f) * 2, mapView!!.height - dpToPx(50f) * 2 - (topMapPadding + bottomMapPadding))
        }

        map!!.animator().animateTo(pos)
        map!!.updateMap(true)
    }

    /**
     * Removes the event's markers; the three path overlays are cleared only when the marker has a
     * route.
     */
    override fun removeEventMarker(eventMarker: EventMarker) {
        if (eventMarker.data.startMarker is AndroidMarker) markersLayer?.removeItem(eventMarker.data.startMarker as AndroidMarker)
        if (eventMarker.data.endMarker != null &&  eventMarker.data.endMarker is AndroidMarker) markersLayer?.removeItem(eventMarker.data.endMarker as AndroidMarker)
        // Clearing also empties the speeding overlay, so a route shown by another marker goes too.
        if (eventMarker.data.route != null) {
            mRouteOverlay.clearPath()
            mRouteBgOverlay.clearPath()
            mrSpeedingRouteOverlay.clearPath()
        }
        map!!.updateMap(true)
    }

    /**
     * With zoom, it centres at level 16 at once; without zoom it waits 600 ms, then centres at the
     * current zoom.
     */
    override fun centerOnUserMarker(marker: UnitMarker, withZoom: Boolean) {
        // map.mapPosition gives a position to modify; nothing happens while map is null.
        if (withZoom) {
            map?.mapPosition?.let {
                it.setPosition(marker.latitude, marker.longitude)
                it.setZoomLevel(16)
                animateMapToPosition(it)
            }
        } else {
            // Handler() binds to the calling thread's Looper, so this must be called on a thread
            // that has one, such as the main thread.
            Handler().postDelayed({
                map?.mapPosition?.let {
                    it.setPosition(marker.latitude, marker.longitude)
                    animateMapToPosition(it)
                }
            }, 600)
        }
    }

    /**
     * Keeps the current zoom unless withZoom asks for level 16.
     */
    override fun centerOnUnitMarker(unitMarker: UnitMarker, withZoom: Boolean) {
        val pos = map!!.mapPosition
        pos.setPosition(unitMarker.latitude, unitMarker.longitude)
        if (withZoom) {
            pos.setZoomLevel(16)
        }
        animateMapToPosition(pos)
    }

    /**
     * Fits the rect with padding px on each side and minus the top and bottom padding, capped at
     * zoom 16.
     */
    override fun centerOn(georect: GeoRect, padding: Int) {
        val box = BoundingBox(
                listOf(GeoPoint(georect.southwest.latitude, georect.southwest.longitude),
                        GeoPoint(georect.northeast.latitude, georect.northeast.longitude)))

        val mapPosition = MapPosition()

        // The two corners are enough, because BoundingBox spans them.
        mapPosition.setByBoundingBox(box, mapView!!.width - padding * 2, mapView!!.height - (topMapPadding + bottomMapPadding) - padding * 2)
        // The cap keeps small rects from zooming in too far.
        if (mapPosition.zoomLevel > 16) {
            mapPosition.setZoomLevel(16)
        }
        map!!.animator().animateTo(mapPosition)
    }

    /**
     * Returns a fresh copy each time; when map is null it is a default MapPosition.
     */
    private fun getCurrentMapPosition(): MapPosition {
        val p = MapPosition()
        // Filled from the viewport, so it reflects any animation already in progress.
        map?.viewport()?.getMapPosition(p)
        return p
    }

    /**
     * Both calls are skipped while map is null.
     */
    private fun animateMapToPosition(pos: MapPosition) {
        map?.animator()?.animateTo(pos)
        map?.updateMap(true)
    }
}

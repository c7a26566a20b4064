/*
 * Declares what the app needs from a map engine: camera and zoom control, listener slots for map
 * and marker events, marker handling, unit traces, map layers and geofences. Markers come from the
 * create methods and are then passed to the add, move, center or remove calls. A few members have
 * bodies: a distance calculation, plus no-op traffic and cache-cancel hooks that an implementation
 * may override.
 */
package com.jalberix.wialon.presentation.map.base

import android.graphics.Bitmap
import android.graphics.Point

import androidx.annotation.ColorInt

import com.jalberix.wialon.data.constants.Layers
import com.jalberix.wialon.domain.entities.Location
import com.jalberix.wialon.domain.entities.Position
import com.jalberix.wialon.domain.entities.UnitEvent
import com.jalberix.wialon.presentation.map.base.entities.EventMarker
import com.jalberix.wialon.presentation.map.base.entities.GeoRect
import com.jalberix.wialon.presentation.map.base.entities.MapCameraPosition
import com.jalberix.wialon.presentation.map.base.entities.UnitMarker
import com.jalberix.wialon.presentation.map.base.unittrace.UnitTrace
import com.jalberix.wialon.presentation.model.UnitModel

interface AppMap {
    val cameraPosition: MapCameraPosition
    var onMapReadyListener: OnMapReadyListener?
    var onCameraChangeListener: OnCameraChangeListener?
    var onMapClickListener: OnMapClickListener?
    var onMapLongClickListener: OnMapLongClickListener?
    var onMarkerClickListener: OnMarkerClickListener?
    var onMarkerUpdateOnMapListener: OnMarkerUpdateOnMapListener?
    var onMarkerDeleteOnMapListener: OnMarkerDeleteOnMapListener?
    var mapEnable: Boolean
    var onMapUpdateListener: OnMapUpdateListener?
    var onMapMovedByGestureListener: OnMapMovedByGestureListener?
    val minZoomLevel: Float
    val maxZoomLevel: Float
    val zoom: Float
    val visibleRegion: GeoRect

    fun setMapCameraPosition(mapCameraPosition: MapCameraPosition)
    fun zoomIn()
    fun zoomOut()
    fun addUnitMarker(unitMarker: UnitMarker, bitmapDescriptor: Bitmap)
    /**
     * Default arguments on interface methods are inherited and cannot be redeclared by
     * implementations, so a call through AppMap that omits isActive passes false.
     */
    fun createUnitMarker(unit: UnitModel, isActive: Boolean = false): UnitMarker
    fun createUserMarker(currentLocation: Location, myLocationBitmap: Bitmap): UnitMarker
    fun createClusterMarker(lat: Double, lon: Double): UnitMarker
    fun removeUnitMarker(unitMarker: UnitMarker)
    /**
     * The result is nullable, so callers must handle getting no marker back.
     */
    fun updateUserPosition(myLocationMarker: UnitMarker, currentLocation: Location): UnitMarker?
    fun moveUnitMarker(unitMarkerFrom: UnitMarker, position: Pair<Double, Double>)
    fun toScreenLocation(latitude: Double, longitude: Double): Point
    /**
     * Returns the presentation-layer Position, not the domain Position that calculateDistance
     * takes, and the result may be null.
     */
    fun fromScreenLocation(x: Float, y: Float): com.jalberix.wialon.presentation.map.base.entities.Position?
    fun createEventMarker(event: UnitEvent): EventMarker
    fun addEventMarker(eventMarker: EventMarker)
    fun removeEventMarker(eventMarker: EventMarker)
    fun setMinMaxZoom(minZoom: Int, maxZoom: Int)
    fun centerOnUnitMarker(unitMarker: UnitMarker, withZoom: Boolean = true)
    fun centerOnUserMarker(marker: UnitMarker, withZoom: Boolean = true)
    fun centerOnEventMarker(eventMarker: EventMarker)
    fun centerOnUnitMarkers(unitMarkers: List<UnitMarker>)
    fun centerOnZero()
    fun centerOnGreenwich()
    fun setMapPadding(l: Int, t: Int, r: Int, b: Int, isNeedCenter: Boolean = false)
    fun drawUnitTrace(unitTrace: UnitTrace, @ColorInt lineColor: Int, @ColorInt outlineColor: Int)
    fun removeUnitTrace(unitTrace: UnitTrace)
    fun changeCameraPositionBearing(bearing: Float)
    fun setShowUnitsName(show: Boolean)
    fun setShowDriversName(show: Boolean)
    fun centerOn(geoRect: GeoRect, padding: Int)
    val latLngBounds: GeoRect
    fun initMapLayer(mapLayer: Layers,
                     baseUrl: String,
                     sessionId: String,
                     userId: Long,
                     clear: Boolean = false)

    /**
     * Does nothing unless an implementation overrides it, so it can be called on any map.
     */
    fun cancelAsyncCacheInit() {}
    /**
     * Returns metres via android.location.Location.distanceTo; the provider names are only labels.
     * Two points one degree of latitude apart at the equator come out near 110 km.
     */
    fun calculateDistance(startPoint: Position, endPoint: Position): Float {
        val locationA = android.location.Location("point A")
        locationA.latitude = startPoint.latitude
        locationA.longitude = startPoint.longitude

        val locationB = android.location.Location("point B")
        locationB.latitude = endPoint.latitude
        locationB.longitude = endPoint.longitude

        return locationA.distanceTo(locationB)
    }

    fun showGeoFences(baseUrl: String, sessionId: String)
    fun updateGeoFencesLayer(baseUrl: String, sid: String)
    fun hideGeoFences()

    /**
     * Empty by default, so a map that does not override it ignores traffic requests.
     */
    fun showTraffic(value: Boolean) {
    }

    /**
     * Zoom levels shared by maps; the centering zoom of 16 and the geofence cap of 17 both lie
     * inside the default range of 3 to 18.
     */
    companion object {
        const val DEFAULT_MIN_ZOOM = 3
        const val DEFAULT_MAX_ZOOM = 18
        const val NO_DATA_UNIT_ZOOM = 4
        const val UNIT_TRACE_ZOOM = 13
        const val DEFAULT_CENTER_ON_ZOOM = 16
        const val DEFAULT_GEOFENCES_MAX_ZOOM = 17
    }
}

/*
 * Wraps a Google MapView in a Conductor controller. onCreateView builds the view and restores its
 * saved state, and attach and detach drive start and resume, then pause and stop. onSaveViewState
 * stores the view's state under its own key, and onDestroyView destroys the view.
 */
package com.jalberix.wialon.presentation.map.base.google

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bluelinelabs.conductor.Controller
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView

/**
 * Hosts a Google MapView and hands out its [googleMap] once the SDK has it ready (null before
 * that and after the view is gone). The MapView gets the lifecycle calls the SDK asks for from the
 * controller's own lifecycle.
 */
class GoogleMapController : Controller() {

    var googleMap: GoogleMap? = null
        private set

    private var mapView: MapView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        val view = MapView(container.context)
        // Reads the nested bundle that onSaveViewState writes; it is null on first creation.
        view.onCreate(savedViewState?.getBundle(KEY_MAP_VIEW_STATE))
        // The map arrives later through this callback, so callers must expect googleMap to be null
        // right after the view is returned.
        view.getMapAsync { map -> googleMap = map }
        mapView = view
        return view
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        mapView?.onStart()
        mapView?.onResume()
    }

    override fun onDetach(view: View) {
        // Runs before the super call and in the reverse order of onAttach.
        mapView?.onPause()
        mapView?.onStop()
        super.onDetach(view)
    }

    override fun onSaveViewState(view: View, outState: Bundle) {
        super.onSaveViewState(view, outState)
        val mapState = Bundle()
        mapView?.onSaveInstanceState(mapState)
        outState.putBundle(KEY_MAP_VIEW_STATE, mapState)
    }

    override fun onDestroyView(view: View) {
        mapView?.onDestroy()
        mapView = null
        // Cleared together with mapView so a map whose view was destroyed is no longer handed out.
        googleMap = null
        super.onDestroyView(view)
    }

    companion object {
        private const val KEY_MAP_VIEW_STATE = "GoogleMapController.mapViewState"
    }
}

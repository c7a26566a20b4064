/*
 * When a camera animation finishes closer than zoom 16, this animates back out to 16; cancellation
 * does nothing.
 */
package com.jalberix.wialon.presentation.map.base.google

import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import kotlin.jvm.internal.Ref

class CenterOnUnitMarkersCallback (
    private val map: GoogleMap,
    private val cu: Ref.ObjectRef<CameraUpdate>,
    private val controller: GoogleMapController
) : GoogleMap.CancelableCallback {
    override fun onFinish() {
        // do not stay zoomed in closer than the default center-on zoom
        if (map.cameraPosition.zoom > 16f) {
            // The update is written into the shared reference for its holder, and nothing animates
            // if the controller's map is null.
            cu.element = CameraUpdateFactory.zoomTo(16f)
            controller.googleMap?.animateCamera(cu.element)
        }
    }

    override fun onCancel() {
    }
}

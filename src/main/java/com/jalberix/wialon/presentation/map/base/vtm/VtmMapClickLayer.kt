/*
 * Passes VTM map taps to VtmMapController's listeners; long clicks become latitude/longitude with
 * the zoom truncated to Int.
 */
package com.jalberix.wialon.presentation.map.base.vtm

import com.jalberix.vtm.AndroidMap
import org.oscim.event.MotionEvent
import org.oscim.map.Map

class VtmMapClickLayer(private val controller: VtmMapController, map: AndroidMap) :
    VtmClickLayer(
        map as Map
    ) {

    override fun onMapLongClick(e: MotionEvent) {
        // No callback fires when the screen point cannot be converted.
        controller.fromScreenLocation(e.x, e.y)?.let { position ->
            controller.onMapLongClickListener?.onMapLongClick(
                position.latitude, position.longitude, controller.zoom.toInt()
            )
        }
    }

    override fun onMapClick(e: MotionEvent) {
        controller.onMapClickListener?.onMapClick()
        super.onMapClick(e)
    }
}

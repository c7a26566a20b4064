/*
 * Base layer for map click handling; subclasses override onMapClick and onMapLongClick, which both
 * do nothing by default.
 */
package com.jalberix.wialon.presentation.map.base.vtm

import org.oscim.event.Gesture
import org.oscim.event.GestureListener
import org.oscim.event.MotionEvent
import org.oscim.layers.Layer
import org.oscim.map.Map

/**
 * Turns VTM's tap and long-press gestures into onMapClick and onMapLongClick. Taps are not
 * consumed, so the layers above (markers) still see them.
 */
open class VtmClickLayer(map: Map) : Layer(map), GestureListener {

    override fun onGesture(g: Gesture, e: MotionEvent): Boolean {
        when (g) {
            is Gesture.LongPress -> {
                onMapLongClick(e)
                // Returning true consumes the long press, so other gesture listeners do not handle
                // it too.
                return true
            }
            is Gesture.Tap -> onMapClick(e)
        }
        // Every other gesture, a tap included, returns false.
        return false
    }

    open fun onMapClick(e: MotionEvent) {}

    open fun onMapLongClick(e: MotionEvent) {}
}

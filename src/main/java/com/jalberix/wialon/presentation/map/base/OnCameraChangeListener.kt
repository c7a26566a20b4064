/*
 * Callback contract through which a map engine reports camera moves.
 */
package com.jalberix.wialon.presentation.map.base

/** Told of each camera move, with the new centre, zoom and bearing. */
interface OnCameraChangeListener {
    fun onCameraChangeListener(latitude: Double, longitude: Double, zoom: Float, bearing: Float)
}

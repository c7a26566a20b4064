/*
 * Callback contract for long presses, reporting the point and integer zoom.
 */
package com.jalberix.wialon.presentation.map.base

/** Told of a long press on the map, with its point and the whole zoom level. */
interface OnMapLongClickListener {
    fun onMapLongClick(lat: Double, lon: Double, zoom: Int)
}

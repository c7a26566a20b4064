/*
 * Callback contract that passes a tapped marker's attached data, untyped.
 */
package com.jalberix.wialon.presentation.map.base

/** Told of a tap on a marker, with the data the marker carries. */
interface OnMarkerClickListener {
    fun onMarkerClick(data: Any?)
}

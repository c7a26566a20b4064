/*
 * Callback contract for plain taps on the map background.
 */
package com.jalberix.wialon.presentation.map.base

/** Told of a tap on the map outside markers. */
interface OnMapClickListener {
    fun onMapClick()
}

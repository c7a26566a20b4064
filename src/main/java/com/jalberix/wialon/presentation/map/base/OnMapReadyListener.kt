/*
 * Callback contract signalling that the map engine can now be used.
 */
package com.jalberix.wialon.presentation.map.base

/** Told once the map engine has finished setting up. */
interface OnMapReadyListener {
    fun onMapReady()
}

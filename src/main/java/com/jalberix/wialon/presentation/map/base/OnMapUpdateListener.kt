/*
 * Callback contract for zoom level changes; it carries no arguments.
 */
package com.jalberix.wialon.presentation.map.base

/** Told when the map has changed its zoom level. */
interface OnMapUpdateListener {
    fun onMapUpdate()
}

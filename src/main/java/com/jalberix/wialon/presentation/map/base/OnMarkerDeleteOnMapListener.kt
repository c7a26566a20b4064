/*
 * Callback contract that reports each unit marker removed from the map to a listener.
 */
package com.jalberix.wialon.presentation.map.base

import com.jalberix.wialon.presentation.map.base.entities.UnitMarker

/** Told when a unit marker has been taken off the map. */
interface OnMarkerDeleteOnMapListener {
    fun onMarkerDelete(unitMarker: UnitMarker)
}

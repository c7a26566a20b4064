/*
 * Callback contract that reports each unit marker placed or moved on the map to a listener.
 */
package com.jalberix.wialon.presentation.map.base

import com.jalberix.wialon.presentation.map.base.entities.UnitMarker

/** Told when a unit marker has been placed or moved on the map. */
interface OnMarkerUpdateOnMapListener {
    fun onMarkerUpdate(unitMarker: UnitMarker)
}

/*
 * Callback contract for map moves caused by a user gesture.
 */
package com.jalberix.wialon.presentation.map.base

/** Told when the user moves the map with a gesture. */
interface OnMapMovedByGestureListener {
    fun onMapMovedByGesture()
}

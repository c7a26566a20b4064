/*
 * Declares the callback that receives a picked colour as an int.
 */
package com.jalberix.wialon.presentation.geofences.geofencedetails

/**
 * Told the colour picked in a ColorSelectorView.
 */
interface OnColorChangedListener {
    fun colorChanged(color: Int)
}

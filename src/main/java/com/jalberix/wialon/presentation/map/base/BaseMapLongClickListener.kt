/*
 * Forwards map long-clicks unchanged to the controller's presenter, which decides what happens
 * next.
 */
package com.jalberix.wialon.presentation.map.base

class BaseMapLongClickListener(private val controller: BaseMapController) : OnMapLongClickListener {
    override fun onMapLongClick(lat: Double, lon: Double, zoom: Int) {
        controller.presenter.onMapLongClick(lat, lon, zoom)
    }
}

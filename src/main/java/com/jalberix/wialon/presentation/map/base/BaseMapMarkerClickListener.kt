/*
 * Marker click handler that ignores every click, whatever data comes with it.
 */
package com.jalberix.wialon.presentation.map.base

class BaseMapMarkerClickListener : OnMarkerClickListener {
    override fun onMarkerClick(data: Any?) {}
}

/*
 * Wraps a list of Google Maps polylines in a data class value.
 */
package com.jalberix.wialon.presentation.map.base.google

import com.google.android.gms.maps.model.Polyline

data class GooglePolylineList(
    val polylineList: List<Polyline>
)

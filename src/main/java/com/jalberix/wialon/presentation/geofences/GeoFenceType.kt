/*
 * Three geofence shapes, each pairing a numeric type code with its drawable icon.
 */
package com.jalberix.wialon.presentation.geofences

import com.jalberix.wialon.R

enum class GeoFenceType(val value: Int, val drawableRes: Int) {
    LINE(1, R.drawable.geo_line),
    POLYGON(2, R.drawable.geo_polygon),
    CIRCLE(3, R.drawable.geo_circle)
}

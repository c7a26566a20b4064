/*
 * Mutable holder for a camera state; every field is zero until it is set.
 */
package com.jalberix.wialon.presentation.map.base.entities

/**
 * Where the map camera stands: centre in degrees, zoom level and bearing in degrees.
 */
class MapCameraPosition {
    var latitude: Double = 0.0
    var longitude: Double = 0.0
    var zoom: Float = 0f
    var bearing: Float = 0f
}

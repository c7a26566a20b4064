/*
 * Coordinate contract that lets spatial indexes place objects by latitude and longitude.
 */
package com.jalberix.wialon.presentation.map.base.clustering

/** A point that a quad tree can place by its coordinates. */
interface QuadTreePoint {
    val latitude: Double
    val longitude: Double
}

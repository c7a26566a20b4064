package com.jalberix.wialon.presentation.map.base.entities

/**
 * A point on the map in degrees, as map engines hand it back (see AppMap.fromScreenLocation).
 */
data class Position(val latitude: Double, val longitude: Double)

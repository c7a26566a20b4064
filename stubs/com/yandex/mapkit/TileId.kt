// Stand-in for Yandex MapKit, which no registry serves: written from this project's callers (no map renderer).
package com.yandex.mapkit

/** A map tile's column, row and zoom, as read by presentation/map/base/yandex/GeoFenceTileProvider. */
class TileId(val x: Int, val y: Int, val z: Int)

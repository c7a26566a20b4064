// Stand-in for Yandex MapKit, which no registry serves: written from this project's callers (no map renderer).
package com.yandex.mapkit.map

/** A polyline placed on a map; the callers only keep references to it. */
interface PolylineMapObject

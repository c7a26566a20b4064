// Stand-in for Yandex MapKit, which no registry serves: written from this project's callers (no map renderer).
package com.yandex.mapkit.tiles

import com.yandex.mapkit.TileId
import com.yandex.mapkit.Version

/** Gives the URL of a map tile. */
interface UrlProvider {
    fun formatUrl(tileId: TileId, version: Version): String
}

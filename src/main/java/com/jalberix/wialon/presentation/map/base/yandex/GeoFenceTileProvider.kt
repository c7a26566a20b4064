/*
 * Builds MapKit tile URLs for a geofence layer by appending a brace-delimited path template to a
 * base URL and substituting tile coordinates for single-letter placeholders. The template is split
 * once, at construction, and formatUrl walks those pieces on every call.
 */
package com.jalberix.wialon.presentation.map.base.yandex

import com.jalberix.wialon.presentation.map.base.MapLayers
import com.yandex.mapkit.TileId
import com.yandex.mapkit.Version
import com.yandex.mapkit.tiles.UrlProvider
import java.net.MalformedURLException

class GeoFenceTileProvider(
    baseUrl: String,
    sid: String = ""
) : UrlProvider {

    private val url = MapLayers.getGeoFenceUrl(baseUrl)
    /**
     * Splitting on either brace turns "a/{X}/{Y}" into "a/", "X", "/", "Y", "", so each
     * placeholder becomes its own one-character piece.
     */
    private val tilePath = MapLayers
        .getGeoFenceTilePath(sid)
        .split("\\{|\\}".toRegex())

    override fun formatUrl(tileId: TileId, version: Version): String {
        val sb = StringBuilder()
        sb.append(url)
        tilePath.forEach {
            if (it.length == 1) {
                val char = it[0]
                when {
                    char == 'X' -> sb.append(tileId.x)
                    char == 'Y' -> sb.append(tileId.y)
                    char == 'Z' -> sb.append(tileId.z)
                    // Here the value is 17 minus the zoom, so zoom 5 writes 12.
                    char == 'G' -> sb.append(17 - tileId.z)
                    else -> sb.append(it)
                }
            } else {
                sb.append(it)
            }
        }
        return try {
            sb.toString()
        } catch (e: MalformedURLException) {
            throw AssertionError(e)
        }
    }
}

/*
 * Turns a Layers value into the base address and tile path a tile source joins, and turns layer
 * ids into the picker list, a checked choice and a display name. The base never ends in a slash
 * and every path starts with one, so joining them gives exactly one slash between them.
 */
package com.jalberix.wialon.presentation.map.base

import android.content.Context
import android.content.res.Resources
import com.jalberix.wialon.R
import com.jalberix.wialon.data.constants.Layers

/**
 * Tile addresses of the map layers a tile-based engine draws, and the layer list offered in the
 * map settings. baseUrl is the session's render address (the login's gis_render); tile paths use
 * the placeholders {X}, {Y}, {Z} and {G} (17 minus the zoom) that the tile sources fill in.
 */
class MapLayers(private val layer: Layers) {

    /**
     * OSM tiles always come from the fixed public server, whatever baseUrl is. For other layers a
     * null baseUrl becomes an empty string and all trailing slashes go, so "a/b//" gives "a/b".
     */
    fun getUrl(baseUrl: String?): String = when (layer) {
        Layers.OSM -> OSM_URL
        else -> baseUrl.orEmpty().trimEnd('/')
    }

    /**
     * Every layer except OSM and the geofence overlay takes its tiles from the session server per
     * user. For userId 5, sid "abc" and density 2.0 the path is
     * "/tile/{X}_{Y}_{G}/5.png?sid=abc&density=2.0".
     */
    fun getTilePath(sid: String, density: Float, userId: Long): String = when (layer) {
        Layers.OSM -> "/{Z}/{X}/{Y}.png"
        Layers.JALBERIX_GEOFENCES -> getGeoFenceTilePath(sid)
        else -> "/tile/{X}_{Y}_{G}/$userId.png?sid=$sid&density=$density"
    }

    companion object {
        private const val OSM_URL = "https://tile.openstreetmap.org"

        /**
         * Unlike getUrl, this needs a non-null baseUrl; trailing slashes are dropped the same way.
         */
        fun getGeoFenceUrl(baseUrl: String): String = baseUrl.trimEnd('/')

        fun getGeoFenceTilePath(sid: String): String = "/geofences/{X}_{Y}_{G}.png?sid=$sid"

        /**
         * Every layer a user can pick, in the order of Layers; the geofence overlay is no map.
         */
        fun getAvailableLayersId(resources: Resources): List<Int> =
            Layers.values().filter { it != Layers.JALBERIX_GEOFENCES }.map { it.layer }

        /**
         * A null id, the geofence layer's id or any id that is not in the picker list all fall
         * back to JALBERIX_MAPS.
         */
        fun checkIsLayerIdValidOrDefault(id: Int?, context: Context): Int =
            id?.takeIf { it in getAvailableLayersId(context.resources) } ?: Layers.JALBERIX_MAPS.layer

        /**
         * Engine layers get fixed product names, and every other layer shows the app name string.
         */
        fun getLayerName(id: Int, resources: Resources): String = when (Layers.fromInt(id)) {
            Layers.GOOGLE_MAPS -> "Google Maps"
            Layers.GOOGLE_MAPS_SATELLITE -> "Google Satellite"
            Layers.GOOGLE_MAPS_TERRAIN -> "Google Terrain"
            Layers.GOOGLE_MAPS_HYBRID -> "Google Hybrid"
            Layers.OSM -> "OpenStreetMap"
            Layers.YANDEX -> "Yandex Maps"
            else -> resources.getString(R.string.app_name)
        }
    }
}

package com.jalberix.wialon.presentation.map.base.vtm

import org.oscim.map.Map
import org.oscim.tiling.TileSource

/**
 * The VTM bitmap tile layer the map controller puts in its tile slots.
 */
class BitmapTileLayer(map: Map, tileSource: TileSource) :
    org.oscim.layers.tile.bitmap.BitmapTileLayer(map, tileSource)

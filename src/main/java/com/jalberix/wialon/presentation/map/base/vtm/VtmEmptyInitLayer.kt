package com.jalberix.wialon.presentation.map.base.vtm

import org.oscim.layers.Layer
import org.oscim.map.Map

/**
 * A layer that draws nothing; it holds a slot in map.layers() so later indices keep their places.
 */
class VtmEmptyInitLayer(map: Map) : Layer(map)

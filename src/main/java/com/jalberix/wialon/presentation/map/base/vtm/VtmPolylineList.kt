/*
 * Wraps a list of VTM path layers as one data-class value.
 */
package com.jalberix.wialon.presentation.map.base.vtm

import org.oscim.layers.PathLayer

data class VtmPolylineList (
    val polylineList: List<PathLayer>
)

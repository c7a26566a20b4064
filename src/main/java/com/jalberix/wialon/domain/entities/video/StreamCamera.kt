package com.jalberix.wialon.domain.entities.video

/**
 * A unit camera (id is its channel) and whether it and the map are shown.
 */
data class StreamCamera(
    val id: Int,
    val name: String,
    var isVisible: Boolean = true,
    var isMapVisibleOnFullScreen: Boolean = false
)

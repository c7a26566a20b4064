package com.jalberix.wialon.domain.entities.video

/**
 * The per-unit choice of shown cameras and whether the map is shown.
 */
data class UnitStreamsSettings(
    var isMainMapVisible: Boolean = true,
    val camerasList: MutableList<StreamCamera> = mutableListOf()
)

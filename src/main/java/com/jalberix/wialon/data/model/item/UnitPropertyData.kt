package com.jalberix.wialon.data.model.item

import com.jalberix.wialon.data.model.VideoTimelineModel

/**
 * Custom properties of a unit. imageRotation is 1 when the icon turns with the course, 0 when not.
 */
data class UnitPropertyData(
        var imageRotation: Int? = null,
        var videoTimeline: VideoTimelineModel? = null)

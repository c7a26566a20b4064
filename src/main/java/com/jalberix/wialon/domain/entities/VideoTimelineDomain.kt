package com.jalberix.wialon.domain.entities

import java.io.Serializable
import java.util.TimeZone

/**
 * A unit's recorded video; times are in seconds.
 */
data class VideoTimelineDomain(
    val updateTime: Long,
    val startTime: Long,
    val endTime: Long,
    val timelineSegments: List<TimelineSegmentDomain>
) : Serializable {
    /**
     * Zone for showing the times; null means the device's zone.
     */
    var timeZone: TimeZone? = null
}

package com.jalberix.wialon.domain.entities

/**
 * One recorded video interval, in seconds.
 */
data class TimelineSegmentDomain(
    val startTime: Long,
    val endTime: Long
)

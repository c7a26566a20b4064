package com.jalberix.wialon.domain.entities

import java.io.Serializable

/**
 * One recorded video interval, in seconds.
 */
data class TimelineSegmentDomain(
    val startTime: Long,
    val endTime: Long
) : Serializable

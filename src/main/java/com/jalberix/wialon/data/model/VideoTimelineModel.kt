package com.jalberix.wialon.data.model

/**
 * The video timeline custom property of a unit, for its first channel; times in seconds.
 */
data class VideoTimelineModel(
        val update_time: Long,
        val start_time: Long,
        val end_time: Long,
        val timelines: List<Timeline>)

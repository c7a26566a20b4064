/*
 * A video file's url with its tags; each Tag gives an event's time, type, camera channel, duration
 * and name, all nullable.
 */
package com.jalberix.wialon.domain.entities.video

/**
 * A recorded video file and its tags; times are in seconds.
 */
data class VideoFilesDomain(
    val url: String?,
    val tags: List<Tag>
) {
    data class Tag(
        val eventTime: Long?,
        val type: String?,
        val channel: Int?,
        val duration: Long?,
        val name: String?
    )
}

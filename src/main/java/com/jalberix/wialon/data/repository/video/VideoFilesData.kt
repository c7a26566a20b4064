package com.jalberix.wialon.data.repository.video

/**
 * A video file of a unit: its url and tags.
 */
class VideoFilesData(
        val url: String,
        val tags: List<VideoFilesTagsData>
)
